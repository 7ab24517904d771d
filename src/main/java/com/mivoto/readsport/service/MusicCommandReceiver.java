/*
 * Carries out music commands sent as an integer "cmd" extra: 1 toggles play/pause, 2 and 3 skip to
 * previous and next, 4 and 5 step the music volume. Track keys are synthesized as a key-down
 * followed by a key-up media key event. controlMusic hands them to
 * AudioManager.dispatchMediaKeyEvent; sendKeyCodeSafety uses that path on KitKat and later and
 * otherwise falls back to sending ACTION_MEDIA_BUTTON broadcasts. sendKeyCodeViaAudioManager is a
 * variant that also reports whether music ends up playing.
 */
package com.mivoto.readsport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.mivoto.readsport.ProductList.utils.LogUtil;

public class MusicCommandReceiver extends BroadcastReceiver {
    private final static String TAG = MusicCommandReceiver.class.getSimpleName();

    /**
     * 音量增大
     */
    private void increaseVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Moves the music stream one step; FLAG_SHOW_UI shows the system volume panel and
            // FLAG_PLAY_SOUND plays the feedback tone. At the maximum or minimum the level stays
            // where it is.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 音量减小
     */
    private void decreaseVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 发送按键的广播
     */
    static void sendKeyEventBroadcast(Context context, int keyCode){
        LogUtil.log(TAG, "sendCustomBroadcast for ACTION_DOWN.. keyCode: "+keyCode);

        // Each intent is an anonymous Intent subclass whose initializer block adds the KeyEvent
        // extra; down is sent before up, as a real button press would be. The null permission lets
        // any receiver of ACTION_MEDIA_BUTTON get them.
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON) {
            {
                putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            }
        };
        context.sendBroadcast(downIntent, null );
        LogUtil.log(TAG, "sendCustomBroadcast for ACTION_UP.. keyCode: "+keyCode);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON) {
            {
                putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        };
        context.sendBroadcast(upIntent, null );
    }

    //音乐控制
    public static void controlMusic(Context context, int cmd) {
        long eventtime = SystemClock.uptimeMillis();

        // Both events share one uptime timestamp, and changeAction copies the down event with only
        // its action switched to ACTION_UP, so the pair reads as a single quick press with repeat
        // count 0.
        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, cmd, 0);
        dispatchMediaKeyToAudioService(context, downEvent);

        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(context, upEvent);
    }

    /**
     * True when music was already playing, or when it is playing 1200 ms after the key. The sleep
     * blocks the caller. Below KitKat no key is sent, but the check still runs.
     */
    static boolean sendKeyCodeViaAudioManager(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        LogUtil.log(TAG, "sendKeyCodeByAudioManager.. audioManager: "+audioManager);

        if (audioManager != null) {
            try {
                // Playing state is sampled before the key so a key that starts playback can be
                // told apart from music that was already on.
                boolean isActiveBefore = audioManager.isMusicActive();
                long eventTime = SystemClock.uptimeMillis();
                KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    audioManager.dispatchMediaKeyEvent(downEvent);

                    // This up event is built without the down and event times that the down event
                    // carries.
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                    audioManager.dispatchMediaKeyEvent(upEvent);
                }

                if(!isActiveBefore) {
                    Thread.sleep(1200);
                    boolean isActive = audioManager.isMusicActive();
                    LogUtil.log(TAG, "sendKeyCodeByAudioManager.. isActiveBefore: "+isActiveBefore+", isActiveAfter: "+isActive);
                    return isActive;
                }
                LogUtil.log(TAG, "sendKeyCodeByAudioManager.. isActiveBefore: true");
                return true;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when AudioManager is unavailable or an exception, including an interrupted
        // sleep, is caught.
        return false;
    }

    public static void dispatchMediaKeyToAudioService(Context context, KeyEvent event) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Exceptions are printed and the key is dropped; the caller gets no result either
                // way.
                audioManager.dispatchMediaKeyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendKeyCodeSafety(Context context, int keyCode){
        // The broadcast fallback runs only when the key cannot be dispatched through AudioManager.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean flag = audioManager != null
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
        if (flag) {
            controlMusic(context, keyCode);
        }
        LogUtil.log(TAG, " sendKeyCodeSafet successy： "+flag);
        if(!flag) {
            sendKeyEventBroadcast(context, keyCode);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "cmd" extra reads as 0, which reaches default and does nothing.
        int key = intent.getIntExtra("cmd", 0);
        LogUtil.log("cmd:", key+" ");
        switch (key) {
            case 1://暂停播放:85
                // Play/pause goes straight to controlMusic, without the broadcast fallback that
                // previous and next get through sendKeyCodeSafety.
                controlMusic(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case 2://上一首
                sendKeyCodeSafety(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case 3://下一首
                sendKeyCodeSafety(context, KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case 4://增加音量
                increaseVolume(context);
                break;
            case 5://减小音量
                decreaseVolume(context);
                break;
            default:
                break;
        }
    }
}

/*
 * Runs audio playback as a bound Android service over a list of MusicInfo entries, using one
 * static MediaPlayer with static equalizer and visualizer effects. Clients get the instance
 * through MusicServiceBinder, load tracks with setMusicList, register MusicPlayCallback listeners,
 * then drive playback with playOrPause, nextMusic, beforeMusic or playMusic, which all lead into
 * playPath. When a track ends, the completion listener picks the next one by playMode: 0 plays the
 * next track, 1 repeats the current one, 2 picks at random. A Handler runs two one-second loops:
 * progressRunnable reports position to callbacks, and message 99 counts a sleep timer that pauses
 * playback. Media-button broadcasts map onto the same methods.
 */
package com.mivoto.readsport.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.MusicInfo;
import com.mivoto.readsport.intf.MusicPlayCallback;
import com.mivoto.readsport.ui.homepage.sleep.UtilPlays;
import com.mivoto.readsport.utils.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayService extends Service {

    /**
     * Static, so it outlives a single service instance; obtainMediaPlayer creates it lazily, and
     * onDestroy releases and nulls it, after which methods that dereference it need onCreate to
     * run again.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Listeners told of track start, progress, pause and error; setOnMusciStart ignores
     * duplicates, and null entries are skipped on every iteration.
     */
    private List<MusicPlayCallback> callbacks = new ArrayList<>();
    /**
     * 0 advances in order, 1 replays playFilePath, 2 picks a random index; onCreate loads it from
     * saved settings.
     */
    private int playMode = 0;
    /**
     * Index into Config.TimeCount that selects the sleep-timer limit, counted in one-second ticks.
     */
    private int countDown = 0;
    /**
     * Set by stopPlay, or by the first playOrPause, so that the next playOrPause loads the file
     * through playPath instead of calling start() on a reset player.
     */
    private boolean isStopped = false;
    private String filePath;
    private static Visualizer visualizer;
    private static Equalizer equalizer;
    /**
     * Position in musicList of the current track; next and previous wrap it using musicCount.
     */
    private int currentIndex;
    String playFilePath;
    /**
     * Snapshot of musicList.size() taken in setMusicList; the index bounds checks use it, so the
     * list must be set again after it changes.
     */
    private int musicCount = 0;
    /**
     * Set by the error listener to swallow the completion callback that follows an error, then
     * cleared by that callback.
     */
    boolean suppressCompletion = false;
    List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Sleep-timer ticks since the timer last started; one tick is about one second.
     */
    int countElapsed = 0;
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!suppressCompletion) {
                switch (playMode) {
                    case 0:
                        nextMusic();
                        break;
                    case 1:
                        playFileOf(MusicPlayService.this,playFilePath);
                        break;
                    case 2:
                        playRandomOf(MusicPlayService.this);
                        break;

                }
            } else {
                suppressCompletion = false;
            }


        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            for (MusicPlayCallback callback : callbacks) {
                if (callback != null) {
                    callback.onPlayComplete();

                }
            }
            // Returning false from onError makes MediaPlayer call the completion listener next;
            // this flag makes that call only clear itself instead of advancing to another track.
            suppressCompletion = true;
            return false;

        }
    };
    /**
     * Reposts itself every second for as long as it is queued and reports position and duration in
     * seconds only while playing; callers remove it before posting so that only one loop runs.
     */
    Runnable progressRunnable = new Runnable() {

        @Override

        public void run() {
            if (isPlaying()) {
                for (MusicPlayCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onProgressUpdate(getCurrent(), getDuration());

                    }
                }
            }
            handler.postDelayed(this, 1000);
        }

    };
    boolean countStarted = false;
    /**
     * Message 99 is the sleep-timer tick. Each tick increments countElapsed and reschedules itself
     * until the count passes Config.TimeCount[countDown]; then the chain stops and playback
     * pauses. With a limit of 3, ticks raise the count to 1, 2 and 3, and the fourth tick reaches
     * 4, so playback pauses about four seconds after the timer starts.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 99) {
                LogUtil.log("musicplayservice",countElapsed+"");
                countElapsed++;
                countStarted = true;
                if (countElapsed > Config.TimeCount[countDown]) {
                    handler.removeMessages(99);
                    countStarted = false;
                    if (isPlaying()) {
                        playOrPause();
                    }
                    return;
                }
                handler.sendEmptyMessageDelayed(99, 1000);
            }
        }
    };



    /**
     * Lazily creates an Equalizer on audio session 0, the global output mix, so it shapes all
     * output and not only this player.
     */
    private static Equalizer obtainEqualizer() {


        if (equalizer == null) {


            equalizer = new Equalizer(0, 0);


        }


        return equalizer;


    }





    private static synchronized MediaPlayer obtainMediaPlayer() {


        if (mediaPlayer == null) {


            mediaPlayer = new MediaPlayer();


        }


        return mediaPlayer;


    }



    /**
     * The Visualizer on session 0 likewise captures the global output mix.
     */
    private static Visualizer obtainVisualizer() {


        if (visualizer == null) {


            visualizer = new Visualizer(0);


        }


        return visualizer;


    }



    /**
     * Loads and starts a file synchronously: reset clears the previous source, prepare blocks
     * until the file is ready, then start plays it. Listeners get onProgressUpdate(playMode,
     * currentIndex) as a track-start signal, and isStopped is cleared. Failures are only printed,
     * so callers cannot tell whether playback began.
     */
    private void playPath(String filePath) {

        if (TextUtils.isEmpty(filePath)) {

            return;

        }


        try {

            // Stored before loading, so getFile and deleteMusicFile refer to this track even if
            // loading fails.
            this.filePath = filePath;

            mediaPlayer.reset();

            if (this.filePath == null || this.filePath.equals("")) {

                return;


            }

            mediaPlayer.setDataSource(this.filePath);



            mediaPlayer.prepare();

            mediaPlayer.start();





            System.out.println("play  mPlayMode: " + playMode);



            for (MusicPlayCallback callback : callbacks) {



                if (callback != null) {



                    callback.onProgressUpdate(playMode, currentIndex);



                }



            }



            isStopped = false;



        } catch (IllegalArgumentException e) {



            e.printStackTrace();



        } catch (SecurityException e) {



            e.printStackTrace();



        } catch (IllegalStateException e) {



            e.printStackTrace();



        } catch (IOException e) {



            e.printStackTrace();



        }



    }


    /**
     * Chooses a uniform index in 0..musicCount-1; with musicCount 0 nothing plays.
     */
    private void playRandom() {



        if (musicCount > 0) {



            currentIndex = new Random().nextInt(musicCount);



            playFilePath = this.musicList.get(currentIndex).getUrl();



            playPath(playFilePath);



        }



    }



    //  音效特效



    private void initAudioEffects() {



        // Releases any existing effects before recreating them, because restartPlay calls this
        // again after the first setup.
        if (null != visualizer) {



            visualizer.release();



            visualizer = null;



        }



        if (null != equalizer) {



            equalizer.release();



            equalizer = null;



        }



        obtainVisualizer();



        obtainEqualizer();



        // Static flag, so onCreate sets up effects once per process; restartPlay rebuilds them
        // regardless.
        eqSetupNeeded = false;



        equalizer.setEnabled(true);



        visualizer.setEnabled(true);



    }



    /**
     * Steps backwards with wrap-around, or picks a random track in mode 2. With five tracks and
     * currentIndex 0, the index drops to -1 and wraps to 4. The progress loop is restarted
     * afterwards in every case.
     */
    public void beforeMusic() {



        if (playMode == 2) {



            playRandom();



        } else {



            int cSize = musicCount;



            if (cSize > 0) {



                currentIndex--;



                if (currentIndex < 0) {



                    currentIndex = --cSize;



                }



                playFilePath = musicList.get(currentIndex).getUrl();



                playPath(playFilePath);



            }



        }





        handler.removeCallbacks(progressRunnable);



        handler.post(progressRunnable);



    }



    /**
     * Deletes the current file from storage and advances to the next track; returns false without
     * advancing when the file does not exist.
     */
    public Boolean deleteMusicFile() {



        File file = new File(filePath);

        if (file.exists()) {

            file.delete();

            nextMusic();

            return true;

        }



        return false;



    }



    static boolean eqSetupNeeded = true;



    /**
     * Does nothing until both the player and the equalizer exist.
     */
    public void enableAudioEq(boolean on) {



        if (null != mediaPlayer && null != equalizer) {



            equalizer.setEnabled(on);



        }



    }

    public int getCountDown() {
        return countDown;
    }

    /**
     * Position truncated to whole seconds: 125500 ms gives 125.
     */
    public int getCurrent() {
        return mediaPlayer.getCurrentPosition() / 1000;
    }


    public int getDuration() {
        return mediaPlayer.getDuration() / 1000;
    }

    public File getFile() {
        return new File(filePath);
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isCountStart() {
        return countStarted;
    }

    /**
     * Returns false instead of throwing once onDestroy has nulled the shared player.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    public boolean isvisiable(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    /**
     * Advances with wrap-around, or picks a random track in mode 2, and does nothing for an empty
     * list. With five tracks, index 4 becomes 5 and resets to 0. This is also the completion
     * action for mode 0.
     */
    public void nextMusic() {
        System.out.println("play nextMusic: " + playMode);
        if (musicList == null || musicList.size() == 0) {
            return;
        }
        if (playMode == 2) {
            playRandom();
        } else {
            currentIndex++;
            if (currentIndex >= musicCount) {
                currentIndex = 0;
            }
            playFilePath = musicList.get(currentIndex).getUrl();
            playPath(playFilePath);
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void getMyAudioinfo(int[] vData) {
    }

    public void stopEqAndVistual() {
    }

    /**
     * Asynchronous counterpart to playPath, used by restartPlay: the prepared listener starts the
     * player and sends callbacks the track-start signal.
     */
    void prepareAndPlay() {
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                for (MusicPlayCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onProgressUpdate(playMode, currentIndex);
                    }
                }
                isStopped = false;
            }
        });


    }


    @Override

    public IBinder onBind(Intent intent) {

        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new MusicServiceBinder();


    }
    //  初始化服务
    @Override

    public void onCreate() {




        super.onCreate();



        obtainMediaPlayer();


        mediaPlayer.setOnCompletionListener(completionListener);



        mediaPlayer.setOnErrorListener(errorListener);





        if (eqSetupNeeded) {



            initAudioEffects();



        }



        countElapsed = 0;



        // Restores the saved play mode and sleep-timer index, defaulting to 0.
        playMode = UtilPlays.getPlayMode(getApplicationContext(), 0);


        countDown = UtilPlays.getCountDown(getApplicationContext(), 0);



        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);



        // Registers MediaControlReceiver for hardware media buttons and
        // ActivityMediaControlReceiver for the app's own media-button broadcast; onDestroy
        // unregisters both.
        mediaReceiverName = new ComponentName(this, MediaControlReceiver.class);


        audioManager.registerMediaButtonEventReceiver(mediaReceiverName);


        activityMediaReceiver = new ActivityMediaControlReceiver();


        IntentFilter iFilter = new IntentFilter("com.lp.app.ACTION_MEDIA_BUTTON");


        registerReceiver(activityMediaReceiver, iFilter);



    }



    ComponentName mediaReceiverName;


    AudioManager audioManager;


    ActivityMediaControlReceiver activityMediaReceiver;



    @Override

    public void onDestroy() {



        this.completionListener = null;



        this.errorListener = null;



        callbacks.clear();



        if (null != activityMediaReceiver) {



            unregisterReceiver(activityMediaReceiver);



        }



        if (null != audioManager && null != mediaReceiverName) {



            audioManager.unregisterMediaButtonEventReceiver(mediaReceiverName);



        }



        // Stops playback and clears pending progress posts and sleep-timer ticks before releasing
        // the shared player, so no queued work runs against the released instance.
        mediaPlayer.stop();



        handler.removeCallbacksAndMessages(null);



        mediaPlayer.release();



        mediaPlayer = null;



        super.onDestroy();



    }



    /**
     * Sets play mode and index after bounds checks, then plays the current playFilePath; unlike
     * playMusic(int), it neither reads the URL at index nor restarts the progress loop.
     */
    public void playMusic(int playMode, int index) {



        if (index < 0) {



            return;



        } else if (index >= musicCount) {



            return;



        }



        if (this.playMode != playMode) {



            this.playMode = playMode;



        }



        currentIndex = index;



        playPath(playFilePath);









    }



    /**
     * Plays the track at position after a bounds check against musicCount, restarting the progress
     * loop first.
     */
    public void playMusic(int position) {



        if (position < 0 || position >= musicCount) {



            return;



        }



        handler.removeCallbacks(progressRunnable);


        handler.post(progressRunnable);


        currentIndex = position;


        playFilePath = musicList.get(currentIndex).getUrl();

        playPath(playFilePath);

    }

    /**
     * Toggles playback. On the first call, with no file yet, it restores the saved index, clamps
     * it to the last track (saved 7 with 5 tracks gives 4) and marks the player stopped, so the
     * file is loaded through playPath. If the file is missing from disk, it returns without doing
     * anything.
     */
    public void playOrPause() {



        if (mediaPlayer == null || musicList == null || musicList.size() == 0) {



            return;


        }



        if (filePath == null) {

            currentIndex = UtilPlays.getPlayIndex(getApplicationContext(), 0);

            if (currentIndex >= musicList.size()) {

                currentIndex = musicList.size() - 1;

            }

            playFilePath = musicList.get(currentIndex).getUrl();

            filePath = playFilePath;

            isStopped = true;

        }



        if (!new File(filePath).exists()) {



            return;


        }



        if (isStopped) {

            handler.removeCallbacks(progressRunnable);



            handler.post(progressRunnable);
            playPath(playFilePath);



            return;



        }



        // Pausing stops the progress loop and notifies callbacks. Resuming starts the sleep timer
        // only if it is not already counting, so pause and resume do not reset a running
        // countdown.
        if (mediaPlayer.isPlaying()) {

            mediaPlayer.pause();


            handler.removeCallbacks(progressRunnable);



            for (MusicPlayCallback callback : callbacks) {
                if (callback != null) {
                    callback.pause();
                }
            }



        } else {
            if (!countStarted) {
                countElapsed = 0;
                handler.removeMessages(99);
                handler.sendEmptyMessageDelayed(99, 1000);
            }
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            mediaPlayer.start();


        }


    }

    public void reMoveMusicStart(MusicPlayCallback callBack) {
        if (callbacks.contains(callBack)) {
            callbacks.remove(callBack);
        }

    }

    /**
     * Rebuilds the audio effects and reloads playFilePath asynchronously through prepareAndPlay;
     * does nothing when no path is set.
     */
    public void restartPlay() {
        initAudioEffects();
        if (TextUtils.isEmpty(playFilePath)) {
            return;
        }

        filePath = playFilePath;
        mediaPlayer.reset();

        if (filePath == null || filePath.equals("")) {

            return;
        }

        try {
            mediaPlayer.setDataSource(filePath);
            prepareAndPlay();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes position straight to MediaPlayer.seekTo, which takes milliseconds, while getCurrent
     * and getDuration report seconds.
     */
    public void seekToPosition(int position) {
        mediaPlayer.seekTo(position);
    }

    /**
     * Saves the new timer index and restarts the count from zero; pending message 99 is removed
     * first so that only one tick chain runs.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
        UtilPlays.saveCountDown(getApplicationContext(), countDown);
        countElapsed = 0;
        handler.removeMessages(99);
        handler.sendEmptyMessageDelayed(99, 1000);
    }

    /**
     * value is scaled by 100 into millibels, so 3 becomes 300 mB; both the index and the result
     * are cast to short, and equalizer errors are printed and ignored.
     */
    public void setEqualizerBandLevel(int index, int value) {
        try {
            if (mediaPlayer != null && equalizer != null) {
                equalizer.setBandLevel((short) index, (short) (value * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list by reference and records its size.
     */
    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
        musicCount = musicList.size();
    }

    public void setOnMusciStart(MusicPlayCallback callBack) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
    }

    public void setPlayFilePath(String playFilePath) {
        this.playFilePath = playFilePath;
    }

    public void setPlayMode(int playMode) {
        if (playMode >= 0 && playMode < 3) {
            this.playMode = playMode;
            System.out.println("play  setPlayMode mPlayMode: " + this.playMode);
        }
    }


    /**
     * Pauses and clears filePath, so the next playOrPause restores the saved index and reloads the
     * track from the start.
     */
    public void stopMusicPlayer() {
        mediaPlayer.pause();
        filePath = null;
    }


    /**
     * Stops and resets the player and marks it stopped, so the next playOrPause reloads the file
     * instead of calling start() on a reset player.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            isStopped = true;
            handler.removeCallbacks(progressRunnable);
        }
    }


    public boolean
    getDisplayData(int[] mDataParent) {

        return false;
    }



    public class MusicServiceBinder extends Binder {



        public MusicPlayService getService() {



            return MusicPlayService.this;



        }



    }






    /**
     * Handles the app-internal media-button broadcast. Only key-up events with a nonzero event
     * time act. HEADSETHOOK and PAUSE act only while playing, so they only pause; PLAY acts only
     * when not playing; PLAY_PAUSE always toggles.
     */
    public class ActivityMediaControlReceiver extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {

            // App 内接收广播，简介媒体

            if ("com.lp.app.ACTION_MEDIA_BUTTON".equals(intent.getAction())) {

                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);



                if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.getEventTime() == 0) {



                    return;



                }



                Log.v("简介媒体按键监听器", "接收到按键" + keyEvent);





                switch (keyEvent.getKeyCode()) {



                    case KeyEvent.KEYCODE_MEDIA_STOP: {



                        stopPlay();



                        break;



                    }



                    case KeyEvent.KEYCODE_HEADSETHOOK: {



                        if (mediaPlayer.isPlaying()) {



                            playOrPause();



                        }



                        break;



                    }



                    case KeyEvent.KEYCODE_MEDIA_NEXT: {



                        nextMusic();



                        break;



                    }



                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {



                        beforeMusic();



                        break;



                    }



                    case KeyEvent.KEYCODE_MEDIA_PAUSE: {

                        if (mediaPlayer.isPlaying()) {



                            playOrPause();



                        }

                        break;



                    }



                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {



                        playOrPause();



                        break;



                    }



                    case KeyEvent.KEYCODE_MEDIA_PLAY: {



                        if (!mediaPlayer.isPlaying()) {

                            playOrPause();


                        }


                        break;


                    }

                }

            }

        }

    }



    /**
     * Static helpers the completion listener uses: mode 1 replays the same path and mode 2 picks a
     * random track.
     */
    static void playFileOf(MusicPlayService musicPlayService, String playFilePath) {



        musicPlayService.playPath(playFilePath);



    }



    static void playRandomOf(MusicPlayService musicPlayService) {



        musicPlayService.playRandom();



    }





}

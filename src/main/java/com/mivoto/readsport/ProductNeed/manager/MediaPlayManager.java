/*
 * Lazily created singleton that picks a voice-prompt player from the app's current language and
 * forwards playback calls to it. init reads the language and the stored AudioConfig, releases any
 * earlier player, and builds a ChinesePlayer for "zh" or an EnPlayer for anything else. All
 * playback methods except updateAutoConfig do nothing until init has run.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.impl.ChinesePlayer;
import com.mivoto.readsport.device.impl.EnPlayer;
import com.mivoto.readsport.device.manager.IPlayer;
import com.mivoto.readsport.entity.rope.AudioConfig;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.Utils;

public class MediaPlayManager {

    IPlayer player;
    static MediaPlayManager instance;

    private MediaPlayManager() {

    }

    public static MediaPlayManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayManager.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building another instance after the first thread already did.
                if (instance == null)
                    instance = new MediaPlayManager();
            }
        }
        return instance;
    }

    AudioConfig audioConfig;

    public void init() {
        Context context = MyApplication.getAppContext();
        String currentLang = Utils.getCurrentLanguage(context);
        audioConfig = DeviceSharedPf.getInstance(context).getAudioConfig();
        // The old player is released before it is replaced, so calling init again, for example
        // after a language change, frees it before swapping in a new one.
        if (player != null) player.release();
        if ("zh".equals(currentLang)) {
            player = new ChinesePlayer(audioConfig);
        } else {
            player = new EnPlayer(audioConfig);
        }
    }

    public void updateAutoConfig(AudioConfig audioConfig) {
        // Unlike the other methods this has no null check, so calling it before init throws a
        // NullPointerException; the argument goes only to the player and does not replace the
        // audioConfig field.
        player.updateConfig(audioConfig);
    }

    public void pause() {
        // Pause maps to the player's reset; playPause is the method that plays the suspend prompt.
        if (player != null) player.reset();
    }

    public void play(Context context, int countDown, int count, int standardArea) {

        if (player != null)
            player.playJumpProgress(context, countDown, count, standardArea);
    }

    public void playComeon() {
        if (player != null)
            player.playComeOn();
    }

    public void playContinue() {
        if (player != null)
            player.playContinue();
    }

    public void playCurrentFromRopeDevice() {
        if (player != null)
            player.playStart();
    }

    public void playEnd() {
        if (player != null)
            player.playEnd();
    }

    public void playGreat() {
        if (player != null)
            player.playGreat();
    }

    public void playPause() {
        if (player != null)
            player.playSuspend();
    }

    public void release() {

        // The reference is kept after release, so later calls still reach the released player
        // until init replaces it.
        if (player != null)
            player.release();
    }


    public void setVolumn(float left, float rigth) {
        if (player != null)
            player.setVolume(left, rigth);
    }

    public void stop() {
        if (player != null)
            player.stop();
    }

}

/*
 * Keeps one alarm-stream MediaPlayer in a static field and loops it: when a play ends, a
 * main-thread handler restarts it after the pause. playRing releases any earlier player first, and
 * release cancels pending restarts, so isPlaying stays true from a successful start until release.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a ring again and again, with a pause between plays, until release (the find-phone alert).
 */
public class RingtonePlayUtil {
    private static MediaPlayer player;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isPlaying() {
        return player != null;
    }

    public static void playRing(Context context, Uri uri, int pauseMillis) {
        release();
        MediaPlayer mediaPlayer = MediaPlayer.create(context, uri, null,
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build(), 0);
        if (mediaPlayer == null) {
            return;
        }
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(mp -> handler.postDelayed(() -> {
            // A restart queued for a player that has since been released or replaced is ignored.
            if (player == mp) {
                mp.start();
            }
        }, pauseMillis));
        mediaPlayer.start();
    }

    public static void release() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

/*
 * Reads and writes the music player's settings in one private SharedPreferences file. Each getter
 * returns the caller's default when its key has never been written, and only the countdown has a
 * writer in this class.
 */
package com.mivoto.readsport.ui.homepage.sleep;

import android.content.Context;
import android.content.SharedPreferences;

/** The music player's saved settings: play mode, track index and sleep countdown. */
public class UtilPlays {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("music_play", Context.MODE_PRIVATE);
    }

    public static int getPlayMode(Context context, int defaultMode) {
        return prefs(context).getInt("playMode", defaultMode);
    }

    public static int getPlayIndex(Context context, int defaultIndex) {
        return prefs(context).getInt("playIndex", defaultIndex);
    }

    public static int getCountDown(Context context, int defaultCountDown) {
        return prefs(context).getInt("countDown", defaultCountDown);
    }

    public static void saveCountDown(Context context, int countDown) {
        // apply() commits the memory copy at once and writes the file in the background, so a
        // getter called right after sees the new value.
        prefs(context).edit().putInt("countDown", countDown).apply();
    }
}

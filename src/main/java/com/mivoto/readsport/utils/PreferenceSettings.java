package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key-value settings: download ids of the firmware update and the saved heart-rate model.
 */
public class PreferenceSettings {
    private static PreferenceSettings instance;
    private final SharedPreferences sp;

    private PreferenceSettings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("preference_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceSettings(context);
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    /** When the saved heart-rate model was last updated, in milliseconds; 0 if never. */
    public long getLast_Seen() {
        return sp.getLong("last_seen", 0);
    }
}

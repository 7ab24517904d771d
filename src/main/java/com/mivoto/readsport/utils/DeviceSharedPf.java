/*
 * Singleton over the private preferences file "device_settings". It offers generic string, boolean
 * and int access, the voice settings stored as Gson JSON, and three counters that default to 0.
 * Each write uses apply, so it is saved in the background, but a read made right afterwards
 * already sees the new value.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.rope.AudioConfig;

/**
 * Device-side settings: the rope's voice settings and page layout, reminder switches and the
 * counters the call and message reminders use to tell apart calls with and without a number.
 */
public class DeviceSharedPf {
    /**
     * Key for the rope page layout, which is read and written through getString and setString.
     */
    public static final String RopePageCongKey = "rope_page_config";
    private static DeviceSharedPf instance;
    private final SharedPreferences sp;

    private DeviceSharedPf(Context context) {
        // The application context is used so the static instance never keeps an activity alive.
        sp = context.getApplicationContext().getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed to
     * later calls is ignored.
     */
    public static synchronized DeviceSharedPf getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSharedPf(context);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Reminder switches are on until turned off. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

        public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    /** The stored voice settings, or the defaults of AudioConfig.init. */
    public AudioConfig getAudioConfig() {
        String json = sp.getString("audio_config", null);
        if (json != null) {
            return new Gson().fromJson(json, AudioConfig.class);
        }
        // When nothing is stored, a fresh config with init applied is returned, but it is not
        // saved until setAudioConfig is called.
        AudioConfig config = new AudioConfig();
        config.init();
        return config;
    }

    public void setAudioConfig(AudioConfig config) {
        sp.edit().putString("audio_config", new Gson().toJson(config)).apply();
    }

    public int getPhoneNullConut() {
        return sp.getInt("phone_null_count", 0);
    }

    public void setPhoneNullCount(int count) {
        sp.edit().putInt("phone_null_count", count).apply();
    }

    public int getSmsNullConut() {
        return sp.getInt("sms_null_count", 0);
    }

    public void setSmsNullConut(int count) {
        sp.edit().putInt("sms_null_count", count).apply();
    }

    public int getNlServiceToNoticeCount() {
        return sp.getInt("nl_notice_count", 0);
    }

    public void setNlServiceToNoticeCount(int count) {
        sp.edit().putInt("nl_notice_count", count).apply();
    }
}

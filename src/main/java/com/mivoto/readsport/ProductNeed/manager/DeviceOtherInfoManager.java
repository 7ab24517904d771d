/*
 * Keeps per-family band settings in one SharedPreferences file by prefixing every key with the
 * current family name, so families share the file without clashing. Call
 * getLocalDeviceOtherSettingInfo first. After that, the singleton reads and writes that family
 * until it is called again, and each write is a background apply of a single key.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The band's other settings (clock format, wrist lighting, do not disturb, sedentary reminder,
 * heart monitoring, screen), stored per band family as the band reports them or the user sets
 * them; the SDKs send them to the band. Times are minutes after midnight.
 */
public class DeviceOtherInfoManager {
    private static DeviceOtherInfoManager instance;
    private final SharedPreferences prefs;
    /**
     * Shared by every caller of the singleton, so switching families affects all later reads and
     * writes.
     */
    private String factory = "";

    private DeviceOtherInfoManager(Context context) {
        // Uses the application context so that the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences("band_settings", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceOtherInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceOtherInfoManager(context);
        }
        return instance;
    }

    /** Makes the family's stored settings the ones read and written. */
    public void getLocalDeviceOtherSettingInfo(String factory) {
        // Only selects the prefix and loads nothing, because every getter reads the preferences
        // directly.
        this.factory = factory;
    }

    private boolean getBoolean(String key, boolean def) {
        // With factory "A", key "_longSit" reads "A_longSit". If that key was never written, def
        // is returned.
        return prefs.getBoolean(factory + key, def);
    }

    private int getInt(String key, int def) {
        return prefs.getInt(factory + key, def);
    }

    /**
     * Each put commits on its own with apply(), which writes to disk in the background.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(factory + key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(factory + key, value).apply();
    }

    public boolean is12HourFormat() {
        // Defaults to 24-hour format when never set.
        return getBoolean("_12hour", false);
    }

    public void setIs12HourFormat(boolean is12Hour) {
        put("_12hour", is12Hour);
    }

    public void setEnableOdmWrist(boolean enable) {
        put("_wrist", enable);
    }

    public void setOdmLeftWrist(boolean left) {
        put("_wristLeft", left);
    }

    /**
     * Start and end are separate keys, so setting both means two separate writes.
     */
    public void setWristStartTime(int minutes) {
        put("_wristStart", minutes);
    }

    public void setWristEndTime(int minutes) {
        put("_wristEnd", minutes);
    }

    public void setDisturbRemind(boolean enable) {
        put("_disturb", enable);
    }

    public void setOdmWuraoStartTime(int minutes) {
        put("_disturbStart", minutes);
    }

    public void setOdmWuraoEndTime(int minutes) {
        put("_disturbEnd", minutes);
    }

    public boolean isLongSitRemind() {
        return getBoolean("_longSit", false);
    }

        public void setLongSitRemind(boolean enable) {
        put("_longSit", enable);
    }

    public int getLongSitStartTime() {
        // Default is 9 * 60 = 540, that is 09:00.
        return getInt("_longSitStart", 9 * 60);
    }

    public void setLongSitStartTime(int minutes) {
        put("_longSitStart", minutes);
    }

    public int getLongSitEndTime() {
        // Default is 1080 minutes, that is 18:00.
        return getInt("_longSitEnd", 18 * 60);
    }

    public void setLongSitEndTime(int minutes) {
        put("_longSitEnd", minutes);
    }

    public void setLongSitRepeat(int repeat) {
        put("_longSitRepeat", repeat);
    }

    public int getLongSitTime() {
        // Default gap between reminders is 60 minutes.
        return getInt("_longSitGap", 60);
    }

        public void setLongSitTime(int gapMinutes) {
        put("_longSitGap", gapMinutes);
    }

    public void setAutoHeartTest(boolean enable) {
        put("_autoHeart", enable);
    }

    public int getHeartMonitorType() {
        // Returns 0 when never set.
        return getInt("_heartType", 0);
    }

    public void setHeartMonitorType(int type) {
        put("_heartType", type);
    }

    /** The upper heart rate limit of the reminder. */
    public int isHeartHightReminder() {
        // Returns the stored rate as an int, not a boolean, and 0 when never set.
        return getInt("_heartHigh", 0);
    }

    public void setHeartHightReminder(int rate) {
        put("_heartHigh", rate);
    }

    /** The lower heart rate limit of the reminder. */
    public int isHeartLowReminder() {
        return getInt("_heartLow", 0);
    }

    public void setHeartLowReminder(int rate) {
        put("_heartLow", rate);
    }

    public boolean isHeartAbnormalReminder() {
        // Off by default, unlike the rate limits, which are numbers.
        return getBoolean("_heartAbnormal", false);
    }

    public void setHeartAbnormalReminder(boolean enable) {
        put("_heartAbnormal", enable);
    }

    public void setLightScreenTime(int seconds) {
        put("_screenTime", seconds);
    }

    public void setLightValue(int value) {
        put("_light", value);
    }

    public void setLockWatch(boolean lock) {
        put("_lock", lock);
    }

    public void setTiwenMeasure(boolean enable) {
        put("_temperature", enable);
    }
}

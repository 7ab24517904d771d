package com.mivoto.readsport.ProductList.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.SleepAwake;

/**
 * What the band syncs have done so far: the day each kind of data was last synced, the last
 * exercise stamp per band address, and what the RTK band reported about itself.
 */
public class MySharedPf {
    private static final String FIRST_DAY = "2000-01-01";
    /** Exercise stamp (little-endian hex seconds) synced from when nothing is stored. */
    private static final String FIRST_EXERCISE = "6096f95a";
    private static MySharedPf instance;
    private final SharedPreferences sp;

    private MySharedPf(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    public static synchronized MySharedPf getInstance(Context context) {
        if (instance == null) {
            instance = new MySharedPf(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private String get(String key, String def) {
        return sp.getString(key, def);
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    /** Sets the sync day of every kind of data, so the next sync starts from there. */
    public void setLastSyncDate(String date) {
        sp.edit().putString("sport_sync_date", date).putString("step_sync_date", date)
                .putString("sleep_sync_date", date).putString("heart_sync_date", date)
                .putString("body_temp_sync_date", date).putString("wrist_temp_sync_date", date).apply();
    }

    public void setSportSyncDate(String date) {
        putString("sport_sync_date", date);
    }

    public String getSportSyncDate() {
        return get("sport_sync_date", FIRST_DAY);
    }

    public void setStepSyncDate(String date) {
        putString("step_sync_date", date);
    }

    public String getStepSyncDate() {
        return get("step_sync_date", FIRST_DAY);
    }

    public void setSleepSyncDate(String date) {
        putString("sleep_sync_date", date);
    }

    public String getSleepSyncDate() {
        return get("sleep_sync_date", FIRST_DAY);
    }

    public void setHeartSyncDate(String date) {
        putString("heart_sync_date", date);
    }

    public String getHeartSyncDate() {
        return get("heart_sync_date", FIRST_DAY);
    }

    public void setBodyTempSyncDate(String date) {
        putString("body_temp_sync_date", date);
    }

    public String getBodyTempSyncDate() {
        return get("body_temp_sync_date", FIRST_DAY);
    }

    public void setWristTempSyncDate(String date) {
        putString("wrist_temp_sync_date", date);
    }

    public String getWristTempSyncDate() {
        return get("wrist_temp_sync_date", FIRST_DAY);
    }

    /** The stamp of the last exercise synced from the band with this address. */
    public void setExerciseSyncTime(String mac, String stamp) {
        putString(mac, stamp);
    }

    public String getExerciseSyncTime(String mac) {
        return get(mac, FIRST_EXERCISE);
    }

    public void setLastExerciseStamp(String stamp) {
        putString("last_exercise_stamp", stamp);
    }

    /** Where today's sleep sync stopped; null clears it. */
    public void setSleepAwake(SleepAwake sleepAwake) {
        putString("sleep_awake", sleepAwake == null ? null : new Gson().toJson(sleepAwake));
    }

    public SleepAwake getSleepAwake() {
        String json = get("sleep_awake", null);
        return json == null ? null : new Gson().fromJson(json, SleepAwake.class);
    }

    // What the RTK band reported: band number, firmware version, bracelet types and features.

    public void setBandNo(String bandNo) {
        putString("rtk_band_no", bandNo);
    }

    public String getBandNo() {
        return get("rtk_band_no", "");
    }

    public void setVersion(String version) {
        putString("rtk_version", version);
    }

    public String getVersion() {
        return get("rtk_version", "");
    }

    public void setBraceletType(String braceletType) {
        putString("rtk_bracelet_type", braceletType);
    }

    public void setBraceletChildType(String braceletChildType) {
        putString("rtk_bracelet_child_type", braceletChildType);
    }

    public void setSupportBlood(boolean supportBlood) {
        sp.edit().putBoolean("rtk_support_blood", supportBlood).apply();
    }

    public void setSupportGps(boolean supportGps) {
        sp.edit().putBoolean("rtk_support_gps", supportGps).apply();
    }

    public void setUsePhoneGps(boolean usePhoneGps) {
        sp.edit().putBoolean("rtk_use_phone_gps", usePhoneGps).apply();
    }

    /** The RTK text encoding: "00" one-byte GB2312, "10" two-byte. */
    public String getTextEncoding() {
        return get("rtk_ziku", "00");
    }

    /** The day the RTK band's ten-minute history was last read to its end. */
    public void setTenDataSyncDate(String date) {
        putString("rtk_ten_data_date", date);
    }
}

/*
 * Stores per-file download-success flags in the private "fitness" SharedPreferences file through
 * one lazily created instance, with each key prefixed by "file_".
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储Fitness所需数据
 */

public class FitnessSpUtils {

    private String sp_name = "fitness";
    private SharedPreferences sharedPreferences;
    private static FitnessSpUtils instance;
    private final SharedPreferences.Editor mEditor;

    private FitnessSpUtils(Context context) {
        this.sharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
    }

    /**
     * The instance is bound to whichever context first creates it; contexts passed on later calls
     * are ignored.
     */
    public static FitnessSpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessSpUtils(context);
        }
        return instance;
    }



    /**
     * 获取文件是否成功下载成功
     */
    public boolean isFileDownSuccess(String key) {
        // Reads "file_" plus the key, so key "a" maps to "file_a". It returns false when the flag
        // was never set.
        boolean isSuccess = sharedPreferences.getBoolean("file_" + key, false);
        return isSuccess;
    }

    /**
     * 设置文件是否下载成功
     */
    public void setFileDownSuccess(String key, boolean isSuccess) {
        // Uses a fresh editor and commit, which writes synchronously before returning.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("file_" + key, isSuccess);
        edit.commit();
    }


}

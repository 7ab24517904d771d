package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.FunctionEntity;
import com.mivoto.readsport.entity.LanguageFile;
import com.mivoto.readsport.entity.LanguagePicture;

/**
 * What is known about each watch model's language files and functions (JSON kept under
 * "language_file_", "language_picture_" and "function_" plus the model), and which firmware
 * update tips the user turned off.
 */
public class LanguageFileUtils {
    private static LanguageFileUtils instance;
    private final SharedPreferences sp;

    private LanguageFileUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("language_files", Context.MODE_PRIVATE);
    }

    public static synchronized LanguageFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageFileUtils(context);
        }
        return instance;
    }

    private <T> T read(String key, Class<T> type) {
        String json = sp.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    /** Keeps what the server sent under key ("function_", "language_file_" or "language_picture_" plus the model). */
    public void save(String key, Object data) {
        sp.edit().putString(key, new Gson().toJson(data)).apply();
    }

    public FunctionEntity getFunction(String model) {
        return read("function_" + model, FunctionEntity.class);
    }

    public LanguageFile getFileLanguage(String model) {
        return read("language_file_" + model, LanguageFile.class);
    }

    public LanguagePicture getFileLanguagePicture(String model) {
        return read("language_picture_" + model, LanguagePicture.class);
    }

    /** Whether to show the update tip for this firmware; true until turned off. */
    public boolean isNeedFirmWareTips(String firmwareId) {
        return sp.getBoolean("firmware_tips_" + firmwareId, true);
    }

    public void setNeedFirmWareTips(String firmwareId, boolean need) {
        sp.edit().putBoolean("firmware_tips_" + firmwareId, need).apply();
    }
}

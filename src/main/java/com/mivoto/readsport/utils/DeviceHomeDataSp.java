package com.mivoto.readsport.utils;

import android.content.Context;

/**
 * Home-page data of the linked device; the step goal is kept in AppArgs with the other goals.
 */
public class DeviceHomeDataSp {
    private static DeviceHomeDataSp instance;
    private final AppArgs appArgs;

    private DeviceHomeDataSp(Context context) {
        appArgs = AppArgs.getInstance(context);
    }

    public static synchronized DeviceHomeDataSp getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHomeDataSp(context);
        }
        return instance;
    }

    public void setStepGoal(int step) {
        appArgs.setStepGoal(step);
    }
}

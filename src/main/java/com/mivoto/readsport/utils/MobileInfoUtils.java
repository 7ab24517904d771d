package com.mivoto.readsport.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class MobileInfoUtils {

    /** Opens the system's battery optimisation list, where the app can be let run in the background. */
    public static void jumpShengdianInterface(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }
}

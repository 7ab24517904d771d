// Stand-in for MVPArms' LogUtils: debug logging, under the name its callers use (a).
package com.jess.arms.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "MVPArms";

    private LogUtils() {
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

/*
 * Thin wrappers over android.util.Log: d and debug log at debug level, info, log and logWithTag at
 * info level, and e at error level. The one-argument forms use the shared tag. Each message goes
 * through String.valueOf, so a null message is logged as the text "null".
 */
package com.mivoto.readsport.ProductList.utils;

import android.util.Log;

/**
 * Logging through android.util.Log. The one-argument forms use the tag "readsport".
 */
public class LogUtil {
    private static final String TAG = "readsport";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

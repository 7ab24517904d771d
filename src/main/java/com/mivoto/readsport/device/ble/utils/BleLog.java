/*
 * Thin wrappers over android.util.Log under one fixed tag; the public enabled flag mutes all three
 * levels, and a null message is silently dropped.
 */
package com.mivoto.readsport.device.ble.utils;

import android.util.Log;

public final class BleLog {
    public static boolean enabled = true;

    public static void warn(String message) {
        if (enabled && message != null) {
            Log.w("FastBle", message);
        }
    }

    public static void error(String message) {
        if (enabled && message != null) {
            Log.e("FastBle", message);
        }
    }

    public static void info(String message) {
        if (enabled && message != null) {
            Log.i("FastBle", message);
        }
    }
}

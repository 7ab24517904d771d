package com.garmetor.wristband;

import android.util.Log;

/**
 * The library's global state: its one wristband, and debug logging (on with
 * `setprop log.tag.Wristband DEBUG`).
 */
public final class WristbandApplication {

    private static final WristbandDevice wristbandDevice = new WristbandDevice();

    private WristbandApplication() {
    }

    public static WristbandDevice getWristbandDevice() {
        return wristbandDevice;
    }

    public static boolean isDebug() {
        return Log.isLoggable("Wristband", Log.DEBUG);
    }
}

// Stand-in for Realsil's DFU SDK (com.realsil.android.blehub.dfu): the DFU proxy is handed out at once, and start
// takes the image file the app names and reports the transfer as a device would: process state 261 (started),
// progress in tenths, 262 (all sent) and, after the device's restart, success. No real transfer: the device side
// only keeps the image (lastImage).
package com.realsil.android.blehub.dfu;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class RealsilDfu {
    private static final long STEP_MILLIS = 100;
    private static final long RESTART_MILLIS = 1000;
    private static volatile byte[] lastImage;
    private final RealsilDfuCallback callback;

    private RealsilDfu(RealsilDfuCallback callback) {
        this.callback = callback;
    }

    public static boolean getDfuProxy(Context context, RealsilDfuCallback callback) {
        callback.onServiceConnectionStateChange(true, new RealsilDfu(callback));
        return true;
    }

    /** The image of the last transfer started, or null. */
    public static byte[] lastImage() {
        return lastImage;
    }

    public boolean setSpeedControl(boolean enable, int speed) {
        return true;
    }

    public boolean setWorkMode(int mode) {
        return true;
    }

    public boolean start(String address, String filePath) {
        try {
            lastImage = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            return false;
        }
        new Thread(() -> {
            callback.onProcessStateChanged(261);
            try {
                for (int tenth = 1; tenth < 10; tenth++) {
                    Thread.sleep(STEP_MILLIS);
                    callback.onProgressChanged(tenth * 10);
                }
                Thread.sleep(STEP_MILLIS);
                callback.onProcessStateChanged(262);
                Thread.sleep(RESTART_MILLIS);
                callback.onSucess(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
        return true;
    }

    public void close() {
    }
}

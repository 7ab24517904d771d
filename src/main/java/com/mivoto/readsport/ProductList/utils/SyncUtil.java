package com.mivoto.readsport.ProductList.utils;

import android.content.Context;

/**
 * What the ODM watch link is busy with besides plain commands: a firmware upgrade, an event or file
 * transfer, or the exercise or temperature part of the data sync. One state at a time; the data
 * timeout and the transfer ends read it, and resetState frees the link.
 */
public class SyncUtil {
    public static final int STATE_IDLE = 0;
    public static final int STATE_FIRMWARE = 1;
    public static final int STATE_EVENT = 3;
    public static final int STATE_EXERCISE = 4;
    /** A file downloaded for the watch (language or interface). */
    public static final int STATE_FILE = 7;
    public static final int STATE_TEMPERATURE = 16;

    private static SyncUtil instance;
    private static volatile int dfuState = STATE_IDLE;

    public static synchronized SyncUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SyncUtil();
        }
        return instance;
    }

    public static int getDfuState() {
        return dfuState;
    }

    public static void startFirmwareSync() {
        dfuState = STATE_FIRMWARE;
    }

    public static void startEventSync() {
        dfuState = STATE_EVENT;
    }

    public static void startExerciseSync() {
        dfuState = STATE_EXERCISE;
    }

    public static void startFileSync() {
        dfuState = STATE_FILE;
    }

    public static void startTempSync() {
        dfuState = STATE_TEMPERATURE;
    }

    /** A transfer holds the link; the exercise and temperature steps of a sync do not. */
    public boolean isDfuBusy() {
        return dfuState == STATE_FIRMWARE || dfuState == STATE_EVENT || dfuState == STATE_FILE;
    }

    public void resetState() {
        dfuState = STATE_IDLE;
    }

    /** Ends whatever transfer runs, as when its screen closes. */
    public void stop() {
        resetState();
    }
}

package com.mivoto.readsport.utils;

/**
 * Shared settings and codes.
 */
public class Config {
    /** Bytes that fit in one BLE write; BluetoothLeService sets it from the negotiated MTU. */
    public static int MTU_DATA = 20;

    /** Home screen modes (AppArgs scenes mode); any other value is the rope mode. */
    public static final int TYPE_WATCH = 2;

    /** Map the track of a GPS sport was drawn on. */
    public static final int TYPE_GOOGLE = 1;

    /** States of the GPS sport screen. */
    public static final int RUNNING_START = 0;
    public static final int RUNNING_PAUSE = 1;
    public static final int RUNNING_CONTINUE = 2;

    /** Platform code sent with a third-party login and stored as the login platform. */
    public static int CurrentPlat = 5;
    public static final int RuiliUserType = 1;

    /** Broadcast with the type (and text) of a phone notification. */
    public static final String NOTICE_ACTION = "com.mivoto.readsport.NOTICE_ACTION";

    /** Music sleep timer choices, in seconds. */
    public static final int[] TimeCount = {600, 1200, 1800, 2700, 3600};
}

/*
 * Serializable holder pairing a long timeStamp with an int value through plain getters and
 * setters, plus three int constants for sleep statuses deep, shallow and sober, numbered 1 to 3.
 */
package com.mivoto.readsport.ProductList.fitcloud;

import java.io.Serializable;

public class DbSyncRawDataEntity implements Serializable
{
    /**
     * Both fields are public, so callers can read or change them without going through the
     * setters.
     */
    public long timeStamp;
    public static final int SLEEP_STATUS_DEEP = 1;
    public int value;

    public static final int SLEEP_STATUS_SHALLOW = 2;
    public static final int SLEEP_STATUS_SOBER = 3;


    public long getTimeStamp()
    {
        return timeStamp;
    }

    public int getValue()
    {
        return value;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}

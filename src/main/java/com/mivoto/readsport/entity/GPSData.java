package com.mivoto.readsport.entity;

/** One phone GPS fix of a track. */
public class GPSData {
    public float latitude;
    public float longitude;
    /** Bearing in degrees. */
    public float fxj;
    public float speed;
    public float altitude;
    /** 1 while the exercise runs, 0 when paused. */
    public int isRunning;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String time;

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}

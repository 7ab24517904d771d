package com.mivoto.readsport.entity;

/** One day's forecast as it is sent to the band. */
public class Weather {
    public int serial;
    /** "yyyy-MM-dd" */
    public String time;
    /** 1 sunny, 2 cloudy, 3 rain, ... */
    public int type;
    /** Degrees Celsius. */
    public float low;
    public float high;
    /** Humidity in percent. */
    public int shidu;
    public int windScale;
    /** Sea-level pressure in hPa; 0 when unknown. */
    public float pressure;
}

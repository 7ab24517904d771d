package com.mivoto.readsport.entity;

/** A GPS track part received from the band, kept until the whole track has come. */
public class TempLats {
    public String date;
    public int serial;
    /** JSON of the LatLng list. */
    public String lats;
}

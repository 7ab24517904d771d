package com.mivoto.readsport.entity;

/** A stride length set by the user. */
public class Stride {
    /** 0 when not set. */
    public int status;
    /** 0 metres, 1 feet */
    private int unit;
    private float stride;

    public int getUnit() {
        return unit;
    }

    public float getStride() {
        return stride;
    }
}

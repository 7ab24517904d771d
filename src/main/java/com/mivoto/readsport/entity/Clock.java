/*
 * Serializable entry with serial, time, repeat bits and an enabled flag. serial has no accessor,
 * and repeat and isEnable have only setters, so they are read through the public fields.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class Clock implements Serializable {
    public int serial;
    /** "HH:mm" */
    public String time;
    /** Weekday bits. */
    public int repeat;
    public boolean isEnable;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}

/*
 * Serializable drink reminder built from a serial and a time. repeat and isEnable start at 0 and
 * false and are written through the public fields.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class Drink implements Serializable {
    public int serial;
    /** "HH:mm" */
    public String time;
    public int repeat;
    public boolean isEnable;

    public Drink(int serial, String time) {
        this.serial = serial;
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}

package com.mivoto.readsport.entity;

import java.io.Serializable;

/** One sport's total in the exercise statistics. */
public class SportStatisicData implements Serializable {
    public int type;
    /** Seconds. */
    public int duration;
    public int calories;
    /** Bar length in percent of the largest value; set on the phone. */
    public int progress;

    public int getDuration() {
        return duration;
    }
}

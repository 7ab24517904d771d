package com.mivoto.readsport.entity;

/** One sample of an exercise's detail. */
public class OneMinitueData {
    /** Seconds from the start. */
    public int moment;
    public int heart;
    public int step;
    public int distance;
    public int calories;

    public int getHeart() {
        return heart;
    }

    public int getCalories() {
        return calories;
    }
}

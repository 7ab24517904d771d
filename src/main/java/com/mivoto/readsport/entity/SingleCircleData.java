/*
 * One lap's values as public fields: lap number, duration, steps, distance, calories, heart rates,
 * a position and up/down distances. Getters cover number through avgHeart only, so maxHeart,
 * latitude, longitude and the up/down distances are read from the fields.
 */
package com.mivoto.readsport.entity;

/** One lap of an exercise. */
public class SingleCircleData {
    public String account;
    /** The exercise start, "yyyy-MM-dd HH:mm:ss". */
    public String date;
    public int number;
    /** Seconds. */
    public int duration;
    public int step;
    /** Metres. */
    public int distance;
    public int calories;
    public int avgHeart;
    public int maxHeart;
    public float latitude;
    public float longitude;
    public int upDistance;
    public int downDistance;

    public int getNumber() {
        return number;
    }

    public int getDuration() {
        return duration;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getAvgHeart() {
        return avgHeart;
    }
}

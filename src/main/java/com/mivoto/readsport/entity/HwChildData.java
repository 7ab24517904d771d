/*
 * Read-only exercise record with date, type, platform, step, distance, calories and duration as
 * public fields. step has no getter, unlike the other six, so it is read from the field.
 */
package com.mivoto.readsport.entity;

public class HwChildData {
    public String date;
    public int type;
    public int platform;
    public int step;
    public float distance;
    public int calories;
    public int duration;

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public float getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getDuration() {
        return duration;
    }
}

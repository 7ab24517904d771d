/*
 * Serializable record of one exercise: who did it, when it started, its sport type and totals,
 * plus the GPS track as JSON and a screenshot path. Every field is public, so callers may use the
 * fields directly or the getter and setter pairs. Only the fields the setters touch can change
 * through methods.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

/** One exercise record: duration in seconds, distance in metres. */
public class ExerciseData implements Serializable {
    public String account;
    /** "yyyy-MM-dd HH:mm:ss" start time */
    public String date;
    /**
     * type is a raw int code; nothing in this class maps it to a sport name or checks its range.
     */
    public int type;
    public int duration;
    /**
     * distance is the only float total; duration, step and calories are ints, so only distance
     * keeps fractions.
     */
    public float distance;
    public int step;
    public int calories;
    /**
     * circles and target have setters but no getters, so reading them means using the public
     * fields.
     */
    public int circles;
    public int target;
    /** JSON of the track: a list of GPSData segments. */
    public String latLngs;
    public String screenShortPath;
    /** "xiaomi" when the phone's GPS recorded the track. */
    public String detailDeviceType;
    /** 0 band, 1 phone */
    public int platform;
    /**
     * The three have* ints and detailDeviceType have no accessors. Nothing here sets or checks
     * them, so each stays 0 or null unless a caller writes the field.
     */
    public int haveDetailExercise;
    public int haveSingleData;
    public int haveGpsMap;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCircles(int circles) {
        this.circles = circles;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(String latLngs) {
        this.latLngs = latLngs;
    }

    public String getScreenShortPath() {
        return screenShortPath;
    }

    public void setScreenShortPath(String screenShortPath) {
        this.screenShortPath = screenShortPath;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}

/*
 * Holds one account's daily totals of steps, calories and distance in public fields. Its accessors
 * store values as given, with no range check. StepInfos extends it, and because it is
 * Serializable, subclass instances can be serialized too.
 */
package com.mivoto.readsport.ProductNeed.entity;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    public String account;
    /** "yyyy-MM-dd" */
    public String dates;
    public int step;
    public int calories;
    /** km */
    public float distance;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDates(String dates) {
        this.dates = dates;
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

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}

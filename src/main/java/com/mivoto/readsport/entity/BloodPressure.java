/*
 * Holds one blood-pressure reading as a greenDAO entity. It offers public fields, a matching
 * getter and setter for each, a constructor taking all six values and an empty constructor.
 */
package com.mivoto.readsport.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * One blood-pressure reading (greenDAO table BLOOD_PRESSURE). testMomentTime is "yyyy-MM-dd HH:mm:ss".
 */
@Entity
public class BloodPressure {
    public String account;
    public int systolicPressure;
    public int diastolicPressure;
    public int durationTime;
    /**
     * Kept as text; because the format is fixed-width, sorting these strings alphabetically also
     * sorts them chronologically.
     */
    public String testMomentTime;
    /**
     * An int flag; the shown code gives no special meaning to particular values.
     */
    public int isUpLoad;

    /**
     * Assigns all six fields in declaration order. Three adjacent parameters are ints, so swapping
     * systolicPressure, diastolicPressure or durationTime would still compile yet store wrong
     * values.
     */
    public BloodPressure(String account, int systolicPressure, int diastolicPressure, int durationTime,
                         String testMomentTime, int isUpLoad) {
        this.account = account;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
        this.durationTime = durationTime;
        this.testMomentTime = testMomentTime;
        this.isUpLoad = isUpLoad;
    }

    /**
     * Leaves strings null and ints 0, for callers that fill the fields afterwards through the
     * setters or directly.
     */
    public BloodPressure() {
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getSystolicPressure() {
        return this.systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public int getDiastolicPressure() {
        return this.diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getDurationTime() {
        return this.durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public String getTestMomentTime() {
        return this.testMomentTime;
    }

    public void setTestMomentTime(String testMomentTime) {
        this.testMomentTime = testMomentTime;
    }

    public int getIsUpLoad() {
        return this.isUpLoad;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }
}

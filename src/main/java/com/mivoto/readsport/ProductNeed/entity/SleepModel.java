package com.mivoto.readsport.ProductNeed.entity;

import java.util.List;

/**
 * A night's sleep. Times are minutes; timePointArray holds the minute of the day at which each
 * segment ends, duraionTimeArray each segment's length and sleepStatusArray its state.
 */
public class SleepModel {
    public String account;
    /** "yyyy-MM-dd" */
    public String date;
    /** "HH:mm" */
    public String startSleep;
    public String endSleep;
    public int totalTime;
    public int deepTime;
    public int lightTime;
    public int soberTime;
    public int soberNum;
    public int allDurationTime;
    public int[] timePointArray;
    public int[] duraionTimeArray;
    public int[] sleepStatusArray;
    /** Minute of the day at which each segment starts. */
    public List<Integer> durationStartPos;

    public int getTotalTime() {
        return totalTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    public int[] getDuraionTimeArray() {
        return duraionTimeArray;
    }

    public int[] getSleepStatusArray() {
        return sleepStatusArray;
    }

    public List<Integer> getDurationStartPos() {
        return durationStartPos;
    }

    public void setDurationStartPos(List<Integer> durationStartPos) {
        this.durationStartPos = durationStartPos;
    }

    public void setAllDurationTime(int allDurationTime) {
        this.allDurationTime = allDurationTime;
    }
}

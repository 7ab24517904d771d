/*
 * Common fields of one recorded session: owner id, timestamp, duration, calories, a mode and its
 * value, a jump count and a data-type string. Each field has a plain getter and setter with no
 * checks. DetailRopeModel extends this class and builds its Room primary key from userId plus
 * timestamp, both declared here.
 */
package com.mivoto.readsport.entity.rope;

import androidx.annotation.NonNull;

public class BaseRopeModel {
    /**
     * Room needs primary-key columns to be marked non-null, and this marks userId; setUserId
     * itself performs no check.
     */
    @NonNull
    private String userId;
    /**
     * Second half of the subclass's composite key, so sessions of the same user stay separate rows
     * only while their timestamps differ.
     */
    private long timestamp;
    /**
     * 运行时长
     */
    private int duraMs;
    /**
     * 热量消耗
     */
    private int calories;
    /**
     * 内容值
     */
    private int modeValue;

    /**
     * 运动模式
     */
    private int mode;
    /**
     * 起跳数
     */
    private int number;
    private String dataType;

    public int getCalories() {
        return calories;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Stored as int. Counted in seconds, as the rope sends it, despite the name.
     */
    public int getDuraMs() {
        return duraMs;
    }

    public int getMode() {
        return mode;
    }

    public int getModeValue() {
        return modeValue;
    }

    public int getNumber() {
        return number;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDuraMs(int duraMs) {
        this.duraMs = duraMs;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModeValue(int modeValue) {
        this.modeValue = modeValue;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

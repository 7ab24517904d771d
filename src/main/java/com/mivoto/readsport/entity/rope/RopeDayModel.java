/*
 * One Room row per user per day in table rope_day, keyed by userId and date, holding that day's
 * duration, active time, jump count, calories and target. It does not extend BaseRopeModel and
 * implements Serializable, so it can travel through Java serialization. The isUpLoad flag is
 * public and also has its own getter and setter.
 */
package com.mivoto.readsport.entity.rope;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 跳绳 -- 每天
 */
@Entity(tableName = "rope_day",primaryKeys = {"userId","date"})
public class RopeDayModel implements Serializable {
    /**
     * 当天时间 -- 天
     */
    private long date;
    /**
     * 时长
     */
    private int duration;
    /**
     * 激活的时长
     */
    private int activeMs;
    /**
     * 跳绳的个数
     */
    private int number;
    /**
     *热量
     */
    private int calories;
    /**
     * 目标
     */
    private int target;
    /**
     * 用户Id
     */
    @NonNull
    private String userId;

    // With Gson built to honour @Expose, this field is skipped both when writing and when reading
    // JSON. Without that setting the annotation has no effect. Room stores it as a column
    // regardless.
    @Expose(serialize = false , deserialize = false)
    public int isUpLoad = 0;

    public int getActiveMs() {
        return activeMs;
    }

    public int getCalories() {
        return calories;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    // Reads the same public field that other code may also access directly.
    public int getIsUpLoad() {
        return isUpLoad;
    }

    public int getNumber() {
        return number;
    }

    public int getTarget() {
        return target;
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveMs(int activeMs) {
        this.activeMs = activeMs;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    // Stored exactly as given. Rows stay one per user per day only if callers pass the same value
    // for every moment of a given day.
    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    // Half of the primary key; the @NonNull field annotation is not enforced by this setter.
    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Covers every field, including the key and the upload flag, unlike DetailRopeModel's
    // toString.
    @Override
    public String toString() {
        return "RopeDayModel{" +
                "userId='" + userId + '\'' +
                ", date=" + date +
                ", duration=" + duration +
                ", activeMs=" + activeMs +
                ", number=" + number +
                ", calories=" + calories +
                ", target=" + target +
                ", isUpLoad=" + isUpLoad +
                '}';
    }
}

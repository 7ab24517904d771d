/*
 * Extends the base session record with detailed statistics and is stored by Room in table t_rope,
 * keyed by the inherited userId and timestamp. Scalar statistics map to plain columns. The section
 * list, the live BPM info and the heart-rate info are each packed into one column by the converter
 * named on that field. The public isUpLoad field has no accessor here, and toString prints only
 * this class's fields, none from BaseRopeModel.
 */
package com.mivoto.readsport.entity.rope;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.mivoto.readsport.entity.rope.convert.HeartRateTypeConverter;
import com.mivoto.readsport.entity.rope.convert.LiveBpmInfoConverter;
import com.mivoto.readsport.entity.rope.convert.SectionItemTypeConverter;

import java.util.List;

/**
 * 跳绳详情
 */
@Entity(tableName = "t_rope", primaryKeys = {"userId", "timestamp"})
public class DetailRopeModel extends BaseRopeModel {

    /**
     * 分类
     */
    private int category;
    /**
     * 运动时长
     */
    private int activeMs;

    /**
     * 平均次数
     */
    private int avgNumber;
    /**
     * 速度区间
     */
    private int mostFreq;
    /**
     * 最长保持次数
     */
    private int mostHolding;
    /**
     * 断次数
     */
    private int doubleJump;
    /**
     * 绊次数
     */
    private int tripleJump;

    /**
     * 分段列表
     */
    @TypeConverters(SectionItemTypeConverter.class)
    private List<SectionListItem> sectionList;

    /**
     * 即时心率
     */
    @TypeConverters(LiveBpmInfoConverter.class)
    private LiveBpmInfo liveBpmInfoList;

    /**
     * 平均心率,最大心率，最小心率
     */
    private int avgHeart;
    private int maxHeart;
    private int minHeart;
    /**
     * 心率值
     */
    @TypeConverters(HeartRateTypeConverter.class)
    private HeartRateInfo heartRateList;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备mac地址
     */
    private String deviceMac;
    /**
     * 目标
     */
    private int target;

    /**
     * 阶段
     */
    private int section;

    // Gson honours @Expose only when built with excludeFieldsWithoutExposeAnnotation. In that mode
    // this field is read from JSON but never written, and every other field, having no @Expose, is
    // skipped. Room still stores the field as a column because it is public.
    @Expose(serialize = false)
    public int isUpLoad = 0;

    public int getActiveMs() {
        return activeMs;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public int getAvgNumber() {
        return avgNumber;
    }

    public int getCategory() {
        return category;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDoubleJump() {
        return doubleJump;
    }

    // Returns the held object itself, so changes made by the caller alter this record.
    public HeartRateInfo getHeartRateList() {
        return heartRateList;
    }

    // Returns the held object itself; its int array is shared in the same way.
    public LiveBpmInfo getLiveBpmInfoList() {
        return liveBpmInfoList;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public int getMostFreq() {
        return mostFreq;
    }

    public int getMostHolding() {
        return mostHolding;
    }

    public int getSection() {
        return section;
    }

    // Null until set or restored by SectionItemTypeConverter; the list is returned as held.
    public List<SectionListItem> getSectionList() {
        return sectionList;
    }

    public int getTarget() {
        return target;
    }

    public int getTripleJump() {
        return tripleJump;
    }

    public void setActiveMs(int activeMs) {
        this.activeMs = activeMs;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setAvgNumber(int avgNumber) {
        this.avgNumber = avgNumber;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDoubleJump(int doubleJump) {
        this.doubleJump = doubleJump;
    }

    // Stores the reference as given; HeartRateTypeConverter turns it into a column only when Room
    // writes the row.
    public void setHeartRateList(HeartRateInfo heartRateList) {
        this.heartRateList = heartRateList;
    }

    // Stores the reference; LiveBpmInfoConverter is the converter used for this field alone,
    // separate from the heart-rate one.
    public void setLiveBpmInfoList(LiveBpmInfo liveBpmInfoList) {
        this.liveBpmInfoList = liveBpmInfoList;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public void setMostFreq(int mostFreq) {
        this.mostFreq = mostFreq;
    }

    public void setMostHolding(int mostHolding) {
        this.mostHolding = mostHolding;
    }

    public void setSection(int section) {
        this.section = section;
    }

    // Stores the caller's list itself, so later additions by the caller appear in this record.
    public void setSectionList(List<SectionListItem> sectionList) {
        this.sectionList = sectionList;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTripleJump(int tripleJump) {
        this.tripleJump = tripleJump;
    }

    // Nested objects print through their own toString. HeartRateInfo and LiveBpmInfo define none,
    // so they appear as a class name and hash code, not as their data.
    @Override
    public String toString() {
        return "DetailRopeModel{" +
                "category=" + category +
                ", activeMs=" + activeMs +
                ", section=" + section +
                ", sectionList=" + sectionList +
                ", liveBpmInfoList=" + liveBpmInfoList +
                ", heartRateList=" + heartRateList +
                ", avgNumber=" + avgNumber +
                ", mostFreq=" + mostFreq +
                ", mostHolding=" + mostHolding +
                ", doubleJump=" + doubleJump +
                ", tripleJump=" + tripleJump +
                ", avgHeart=" + avgHeart +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                ", deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", target=" + target +
                ", isUpLoad=" + isUpLoad +
                '}';
    }

}

/*
 * Holds one summary record: a type code, a date string, totals for duration, jump count and
 * calories, and two integer lists. Nothing here relates the two lists or checks their sizes
 * against each other.
 */
package com.mivoto.readsport.entity.rope;

import java.util.List;

public class RopeStaticModel {
    /**
     * Package-private, so code in this package can change type and date without the setters.
     */
    int type;
    String date;
    /**
     * The totals and lists are public, so any code can assign them directly and bypass the
     * setters.
     */
    public int duration;
    public int ropeNum;
    public int calories;
    public List<Integer> posIndexList;
    public List<Integer> valueList;

    public int getCalories() {
        return calories;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the list as held, possibly null; changes by the caller alter this record.
     */
    public List<Integer> getPosIndexList() {
        return posIndexList;
    }

    public int getRopeNum() {
        return ropeNum;
    }

    public int getType() {
        return type;
    }

    /**
     * Same sharing as posIndexList: returns the live reference, or null if it was never set.
     */
    public List<Integer> getValueList() {
        return valueList;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosIndexList(List<Integer> posIndexList) {
        this.posIndexList = posIndexList;
    }

    public void setRopeNum(int ropeNum) {
        this.ropeNum = ropeNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValueList(List<Integer> valueList) {
        this.valueList = valueList;
    }

    /**
     * Lists print as their elements in brackets, and a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "RopeStaticModel{" +
                "type=" + type +
                ", date='" + date + '\'' +
                ", duration=" + duration +
                ", ropeNum=" + ropeNum +
                ", calories=" + calories +
                ", posIndexList=" + posIndexList +
                ", valueList=" + valueList +
                '}';
    }
}

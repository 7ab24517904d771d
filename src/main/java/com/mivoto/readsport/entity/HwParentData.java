/*
 * Holds one date's totals (calories, distance, duration and count), plus an expand flag and a map
 * of per-type values. Every field is public with plain accessors, and toString prints each of
 * them, including the map through its own toString. The nested Items pairs a type with a Number,
 * but this class never stores Items; itemsList maps integer keys straight to Number values.
 */
package com.mivoto.readsport.entity;

import java.util.Map;

public class HwParentData {

    public String date;

    public int calories;

    public float distance;

    public int duration;

    public int count;

    public boolean isLoadMoreExpand;

    /**
     * Despite the name this is a Map, so keys are unique: putting a second value for the same type
     * replaces the first instead of adding an entry.
     */
    public Map<Integer, Number> itemsList;

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Map<Integer, Number> getItemsList() {
        return itemsList;
    }

    public void setItemsList(Map<Integer, Number> itemsList) {
        this.itemsList = itemsList;
    }

    public boolean isLoadMoreExpand() {
        return isLoadMoreExpand;
    }

    /**
     * The parameter name differs from the field name, so assigning without this. still writes the
     * field.
     */
    public void setLoadMoreExpand(boolean loadMoreExpand) {
        isLoadMoreExpand = loadMoreExpand;
    }


    @Override
    public String toString() {
        return "HwParentData{" +
                "date='" + date + '\'' +
                ", distance=" + distance +
                ", calories=" + calories +
                ", duration=" + duration +
                ", count=" + count +
                ", isLoadMoreExpand=" + isLoadMoreExpand +
                ", itemsList=" + itemsList +
                '}';
    }

    public static class Items {
        public int type;
        /**
         * Package-private, so outside this package value is reached through getValue and setValue,
         * while type is public.
         */
        Number value;

        public Items(int type, Number value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Number getValue() {
            return value;
        }

        public void setValue(Number value) {
            this.value = value;
        }
    }

}

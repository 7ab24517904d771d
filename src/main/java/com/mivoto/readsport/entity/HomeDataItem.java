/*
 * Generic item for a home list. It holds an int type, a Number main value, an Integer second value
 * and a date, plus an optional list of T, a list of position indexes, and an exercise type and
 * distance. Seven constructors fill different subsets of these and leave the rest null or zero.
 * Only the last constructor sets posIndexList, and this class has no setter for it.
 */
package com.mivoto.readsport.entity;

import java.util.List;

public class HomeDataItem<T> {

    private int type;

    /**
     * Package-private, like date, oneValue, twoValue and valueList, so code in this package may
     * set them directly while other code must use constructors or accessors.
     */
    List<Integer> posIndexList;

    public List<Integer> getPosIndexList() {
        return posIndexList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    String date;

    Number oneValue;

    Integer twoValue;

    public Number getOneValue() {
        return oneValue;
    }

    /**
     * The field is a Number but this setter takes only Integer, so a float main value can arrive
     * only through a constructor that takes Number.
     */
    public void setOneValue(Integer oneValue) {
        this.oneValue = oneValue;
    }

    List<T> valueList;

    public Integer getTwoValue() {
        return twoValue;
    }

    public void setTwoValue(Integer twoValue) {
        this.twoValue = twoValue;
    }

    public HomeDataItem(int type) {
        this.type = type;
    }

    public HomeDataItem(int type, Integer oneValue, Integer twoValue) {
        this.type = type;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
    }

    public HomeDataItem(int type, Number oneValue, Integer twoValue, String date) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
    }

    public HomeDataItem(int type, Number oneValue, Integer twoValue, String date, int exciseType, float distance) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
        this.exciseType = exciseType;
        this.distance = distance;

    }


    public HomeDataItem(int type, Number oneValue, Integer twoValue, String date, int exciseType, float distance, List<T> valueList) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
        this.exciseType = exciseType;
        this.distance = distance;
        this.valueList = valueList;
    }

    public HomeDataItem(int type, Number oneValue, Integer twoValue, String date, List<T> valueList) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
        this.valueList = valueList;
    }

    /**
     * The only route that fills posIndexList, apart from direct access within the package.
     */
    public HomeDataItem(int type, Number oneValue, Integer twoValue, String date, List<Integer> posIndexList, List<T> valueList) {
        this.type = type;
        this.date = date;
        this.oneValue = oneValue;
        this.twoValue = twoValue;
        this.posIndexList = posIndexList;
        this.valueList = valueList;
    }

    public List<T> getValueList() {
        return valueList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private int exciseType;

    private float distance;



    public int getExciseType() {
        return exciseType;
    }

    public void setExciseType(int exciseType) {
        this.exciseType = exciseType;
    }

    /**
     * distance has a getter but no setter, so it stays as the constructor left it: 0 unless one of
     * the two constructors taking distance was used.
     */
    public float getDistance() {
        return distance;
    }
}

/*
 * Serializable holder for one day of heart data: high, low and center ints, a userId, a date, and
 * a map from integer keys to integer values.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.Map;

public class HeartDayModel implements Serializable {

    /**
     * Package-private, so code outside this package reaches it only through getDate and setDate.
     * userId, by contrast, is public and has no accessor.
     */
    String date;

    public int high;
    public String userId;

    public Map<Integer, Integer> heartList;

    public int low;
    public int center;



    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public Map<Integer, Integer> getHeartList() {
        return heartList;
    }

    public void setHeartList(Map<Integer, Integer> heartList) {
        this.heartList = heartList;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }


}

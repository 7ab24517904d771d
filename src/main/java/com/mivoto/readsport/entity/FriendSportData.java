/*
 * Pairs a type code with a Number value. index is transient, so Gson's default settings skip it
 * when converting to or from JSON.
 */
package com.mivoto.readsport.entity;

public class FriendSportData {

    public int type;

    public Number value;

    public transient int index;

    public FriendSportData(int index, int type, Number value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public Number getValue() {
        return value;
    }

}

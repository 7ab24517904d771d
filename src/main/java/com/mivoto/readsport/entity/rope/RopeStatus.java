/*
 * Mutable holder of ten int fields describing the rope's current state. Each field has a plain
 * getter and setter, with no checks or links between fields. toString prints all ten in
 * declaration order.
 */
package com.mivoto.readsport.entity.rope;

/**
 * The rope's live state, read from its 4A02 (mode) and 4A03 (session) frames. Times are in
 * seconds, calories in whole units.
 */
public class RopeStatus {
    private int status;
    private int mode;
    private int modeValue;
    /**
     * activeMs and duraMs are two separate time values. Their setters store each value as given,
     * so no ordering between them is enforced here.
     */
    private int activeMs;
    private int duraMs;
    private int number;
    private int calories;
    private int heart;
    private int section;
    private int mostHolding;

    public int getStatus() {
        return status;
    }

    /**
     * Every setter here stores any int, including negatives or out-of-range codes, without
     * checking it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getModeValue() {
        return modeValue;
    }

    public void setModeValue(int modeValue) {
        this.modeValue = modeValue;
    }

    public int getActiveMs() {
        return activeMs;
    }

    public void setActiveMs(int activeMs) {
        this.activeMs = activeMs;
    }

    public int getDuraMs() {
        return duraMs;
    }

    public void setDuraMs(int duraMs) {
        this.duraMs = duraMs;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getMostHolding() {
        return mostHolding;
    }

    public void setMostHolding(int mostHolding) {
        this.mostHolding = mostHolding;
    }

    /**
     * Prints each field as name=value in declaration order, for example RopeStatus{status=1,
     * mode=0, ..., mostHolding=0}.
     */
    @Override
    public String toString() {
        return "RopeStatus{status=" + status + ", mode=" + mode + ", modeValue=" + modeValue
                + ", activeMs=" + activeMs + ", duraMs=" + duraMs + ", number=" + number
                + ", calories=" + calories + ", heart=" + heart + ", section=" + section
                + ", mostHolding=" + mostHolding + '}';
    }
}

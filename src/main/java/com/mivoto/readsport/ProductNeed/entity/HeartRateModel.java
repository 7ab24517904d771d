package com.mivoto.readsport.ProductNeed.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class HeartRateModel implements Serializable {
    public String account;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String testMomentTime;
    public int currentRate;
    /** True while a heart rate test runs. */
    public boolean running;
    /** Readings of the running test by time in milliseconds. */
    public Map<Long, Integer> heartTrendMap = new LinkedHashMap<>();

    public int getCurrentRate() {
        return currentRate;
    }
}

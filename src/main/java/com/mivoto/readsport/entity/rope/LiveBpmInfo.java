/*
 * Same shape as HeartRateInfo, an interval plus an int array of heart-rate values, but a separate
 * type with its own converter.
 */
package com.mivoto.readsport.entity.rope;

public class LiveBpmInfo{
    private int interval;

    /**
     *  int 类型 表示,心率值
     */
    private int[] data;

    public int[] getData() {
        return data;
    }

    public int getInterval() {
        return interval;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

}

package com.mivoto.readsport.entity.rope;

/**
 * One section of a rope exercise: its order, jump count and duration.
 */
public class SectionListItem {
    private int order;
    private int count;
    private int duration;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

/*
 * Mutable reminder record with an id, content, repeat value and time, each exposed through a
 * getter and setter pair. toString prints all four fields on one line.
 */
package com.mivoto.readsport.entity;

/** A reminder event kept on the band. */
public class EventItem {
    private int itemId;
    private String content;
    private int repeat;
    /** "yyyy-MM-dd HH:mm" */
    private String time;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Strings are wrapped in single quotes, so a null content prints as content='null'.
     */
    @Override
    public String toString() {
        return "EventItem{itemId=" + itemId + ", content='" + content + "', repeat=" + repeat + ", time='" + time + "'}";
    }
}

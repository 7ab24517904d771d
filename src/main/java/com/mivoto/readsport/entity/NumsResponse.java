/*
 * Read-only set of five int counts (fansNum, focusNum, scores, msgNum and succNum). Each is 0
 * until filled and has a getter only.
 */
package com.mivoto.readsport.entity;

public class NumsResponse {
    private int fansNum;
    private int focusNum;
    private int scores;
    private int msgNum;
    private int succNum;

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getScores() {
        return scores;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public int getSuccNum() {
        return succNum;
    }
}

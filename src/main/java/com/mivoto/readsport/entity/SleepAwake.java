package com.mivoto.readsport.entity;

/** How many sleep syncs are still due today. */
public class SleepAwake {
    /** "yyyy-MM-dd" */
    public String date;
    public int syncNum;
}

package com.mivoto.readsport.entity;

/** A day's raw sleep activity from the band. */
public class SleepActivity {
    public String account;
    public String date;
    public String sleepData;
}

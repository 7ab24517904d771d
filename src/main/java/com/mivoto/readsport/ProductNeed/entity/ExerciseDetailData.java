package com.mivoto.readsport.ProductNeed.entity;

/** The detail of one exercise recorded by the band. */
public class ExerciseDetailData {
    public String account;
    /** Start, "yyyy-MM-dd HH:mm:ss". */
    public String date;
    public int type;
    /** Seconds. */
    public int duration;
    /** Metres. */
    public int distance;
    public int calories;
    public int step;
    public int riseHeight;
    public int downHeight;
    public int riseTime;
    public int downTime;
    public int maxHeight;
    public int lowHeight;
    public int maxTemperature;
    public int lowTemperature;
    /** JSON of the OneMinitueData list. */
    public String oneMinDetailDataList;
}

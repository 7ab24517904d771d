package com.mivoto.readsport.entity;

import java.util.List;

/** The menstrual cycle settings and the marked days. */
public class MenstruationRespone {
    /** First day of the last period, "yyyy-MM-dd". */
    private String date;
    private int duration;
    private int gapLength;
    private List<MenstruData> list;

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getGapLength() {
        return gapLength;
    }

    public List<MenstruData> getList() {
        return list;
    }

    public static class MenstruData {
        public String account;
        public int status;
        public int isStart;
        public int isEnd;
        public String date;
    }
}

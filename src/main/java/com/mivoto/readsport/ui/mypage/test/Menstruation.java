package com.mivoto.readsport.ui.mypage.test;

/** One marked day of the menstrual calendar. */
public class Menstruation {
    public String account;
    public int status;
    public boolean isStart;
    public boolean isEnd;
    /** "yyyy-MM-dd" */
    public String date;
}

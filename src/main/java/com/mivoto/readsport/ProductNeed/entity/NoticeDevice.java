package com.mivoto.readsport.ProductNeed.entity;

/** An app whose notifications are passed on to the band. */
public class NoticeDevice {
    /** The app's package name. */
    public String packageInfo;
}

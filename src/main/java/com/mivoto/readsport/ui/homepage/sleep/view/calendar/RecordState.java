package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

/** Mark of a calendar day; a day without a mark has none (null). */
public enum RecordState {
    RECORDED
}

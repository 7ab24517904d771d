package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

/** What a CalendarView asks of and reports to its owner. */
public interface OnCalenderListener {
    /** Mark of a day, or null for none. */
    RecordState setSignDateStatus(CustomDate date);

    /** Percent of the day's goal reached, drawn as a ring round the day. */
    int setProgressValue(CustomDate date);

    void clickDate(CustomDate date);

    /** The month now shown (its first day). */
    void slideDate(CustomDate date);

    /** Week rows of the month now shown. */
    void changeRowCount(int rowCount);

    void onMeasureCellHeight(int cellHeight);
}

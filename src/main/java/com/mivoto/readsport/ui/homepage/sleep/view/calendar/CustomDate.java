package com.mivoto.readsport.ui.homepage.sleep.view.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A calendar day; month runs from 1 to 12. */
public class CustomDate {
    public final int year;
    public final int month;
    public final int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CustomDate today() {
        Calendar c = Calendar.getInstance();
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** "yyyy-MM-dd", e.g. 2024-03-05. */
    public String formatYMD() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public boolean isSameDay(CustomDate other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** First day of the month that lies the given number of months after this one's. */
    public CustomDate plusMonths(int months) {
        int index = year * 12 + month - 1 + months;
        return new CustomDate(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1, 1);
    }

    public int daysInMonth() {
        return calendar(1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day in a week that starts on Sunday (0 to 6). */
    public int firstDayColumn() {
        return calendar(1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Week rows the month needs in that grid (4 to 6). */
    public int weekRows() {
        return (firstDayColumn() + daysInMonth() + 6) / 7;
    }

    public Date toDate() {
        return calendar(day).getTime();
    }

    private Calendar calendar(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }
}

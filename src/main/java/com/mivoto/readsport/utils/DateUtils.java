package com.mivoto.readsport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Pages of the statistics screens: a day, week (Monday to Sunday), month or year that lies a
 * number of periods from a given date, and the number of periods between two "yyyy-MM-dd" days.
 */
public class DateUtils {

    private static SimpleDateFormat day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static Calendar calendar(String date) throws ParseException {
        return calendar(day().parse(date));
    }

    private static String offset(Date date, int field, int amount) {
        Calendar c = calendar(date);
        c.add(field, amount);
        return day().format(c.getTime());
    }

    private static Calendar monday(Calendar c) {
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        return c;
    }

    /** The day {@code offset} days after the date (before it when negative). */
    public static String getBeforeDate(Date date, int offset) {
        return offset(date, Calendar.DATE, offset);
    }

    /** A day in the week {@code offset} weeks from the date's week. */
    public static String dayToOffsetWeekDates(Date date, int offset) {
        return offset(date, Calendar.WEEK_OF_YEAR, offset);
    }

    public static Date dayToOffsetWeekDate(Date date, int offset) {
        Calendar c = calendar(date);
        c.add(Calendar.WEEK_OF_YEAR, offset);
        return c.getTime();
    }

    public static String dayToOffsetMonthDate(Date date, int offset) {
        return offset(date, Calendar.MONTH, offset);
    }

    public static String dayToOffsetYearDate(Date date, int offset) {
        return offset(date, Calendar.YEAR, offset);
    }

    /** The seven days, Monday first, of the week holding the date. */
    public static List<String> getWeekDate(Date date) {
        Calendar c = monday(calendar(date));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(day().format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** The 30 days up to the date, oldest first, as "M/dd yyyy". */
    public static List<String> getOneMonthDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("M/dd yyyy", Locale.ENGLISH);
        Calendar c = calendar(date);
        c.add(Calendar.DATE, -29);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            days.add(format.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** The Mondays of the 12 weeks up to the date's week, oldest first. */
    public static List<String> get12WeekDate(Date date) {
        Calendar c = monday(calendar(date));
        c.add(Calendar.WEEK_OF_YEAR, -11);
        List<String> weeks = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            weeks.add(day().format(c.getTime()));
            c.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return weeks;
    }

    /** The first days of the 12 months up to the date's month, oldest first. */
    public static List<String> getOneYearDate(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -11);
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(day().format(c.getTime()));
            c.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /** Days from start to end; negative when end comes first. */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat utc = day();
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (int) ((utc.parse(end).getTime() - utc.parse(start).getTime()) / 86400000L);
    }

    /** Weeks (Monday to Sunday) from start's week to end's week. */
    public static int weeksBetween(String start, String end) throws ParseException {
        String startMonday = day().format(monday(calendar(start)).getTime());
        String endMonday = day().format(monday(calendar(end)).getTime());
        return daysBetween(startMonday, endMonday) / 7;
    }

    public static int monthsBetween(String start, String end) throws ParseException {
        Calendar from = calendar(start);
        Calendar to = calendar(end);
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    public static int yearsBetween(String start, String end) throws ParseException {
        return calendar(end).get(Calendar.YEAR) - calendar(start).get(Calendar.YEAR);
    }
}

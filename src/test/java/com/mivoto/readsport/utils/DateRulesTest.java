/*
 * JUnit checks of the TimeUtil and DateUtils helpers on yyyy-MM-dd strings. It covers week bounds
 * and indices with Monday first, signed day differences, calendar month and year differences, day
 * offsets across the 2024 leap day, and second and minute counts turned into clock text.
 */
package com.mivoto.readsport.utils;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/** Day, week (Monday to Sunday), month and year rules of the statistics pages. */
public class DateRulesTest {

    @Test
    public void weeksRunFromMondayToSunday() throws ParseException {
        // 2024-05-19 is a Sunday, so its week starts on Monday the 13th, and index 7 puts Sunday
        // last.
        assertEquals("2024-05-13", TimeUtil.getWeekStart("2024-05-19"));
        assertEquals("2024-05-19", TimeUtil.getWeekEnd("2024-05-13"));
        assertEquals(7, TimeUtil.getWeekIndexByDate("2024-05-19"));
        // Sunday the 12th and Monday the 13th are one day apart but in different weeks, so this
        // counts 1. The whole Monday-to-Sunday span of the 13th to the 19th counts 0.
        assertEquals(1, DateUtils.weeksBetween("2024-05-12", "2024-05-13"));
        assertEquals(0, DateUtils.weeksBetween("2024-05-13", "2024-05-19"));
        assertEquals(Arrays.asList("2024-05-13", "2024-05-14", "2024-05-15", "2024-05-16", "2024-05-17",
                "2024-05-18", "2024-05-19"),
                DateUtils.getWeekDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2024-05-19")));
    }

    @Test
    public void periodsBetweenDays() throws ParseException {
        // 2024 is a leap year, so 28 February to 1 March spans the 29th and gives 2 days. A later
        // first date gives a negative count.
        assertEquals(2, DateUtils.daysBetween("2024-02-28", "2024-03-01"));
        assertEquals(-1, DateUtils.daysBetween("2024-03-31", "2024-03-30"));
        // One day across New Year counts as one month and one year, so these count calendar fields
        // crossed, not elapsed time.
        assertEquals(1, DateUtils.monthsBetween("2023-12-31", "2024-01-01"));
        assertEquals(1, DateUtils.yearsBetween("2023-12-31", "2024-01-01"));
        // The count is subtracted, so 1 gives the leap day and -1 moves forward to 2 March.
        assertEquals("2024-02-29", TimeUtil.getBeforeDay("2024-03-01", 1));
        assertEquals("2024-03-02", TimeUtil.getBeforeDay("2024-03-01", -1));
        assertEquals(29, TimeUtil.getDaysOfMonth("2024-02"));
    }

    @Test
    public void durationsAndTimes() {
        assertEquals("01:05", TimeUtil.formatMiss(65));
        assertEquals("01:01:01", TimeUtil.formatMiss(3661));
        // 1470 minutes gives 00:30, so whole days are dropped.
        assertEquals("00:30", TimeUtil.MinutiToTime(24 * 60 + 30));
        // 90000 seconds are 86400 (one day) plus 3600 (one hour).
        assertEquals("1d 01:00:00", TimeUtil.duration(90_000));
        assertEquals("2024-05-19", TimeUtil.ConvertDetailTime2NormalTime("2024-05-19 08:30:00"));
        // Half an hour apart gives 1800 seconds.
        assertEquals(30 * 60, TimeUtil.diffTimeSec("2024-05-19 08:00:00", "2024-05-19 08:30:00"));
        assertEquals("07", TimeUtil.formatData("7"));
    }
}

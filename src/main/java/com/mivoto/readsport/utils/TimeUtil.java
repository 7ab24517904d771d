package com.mivoto.readsport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text. Days are "yyyy-MM-dd", full times "yyyy-MM-dd HH:mm:ss" in local time;
 * weeks run from Monday to Sunday.
 */
public class TimeUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    private static SimpleDateFormat gmt(String pattern) {
        SimpleDateFormat f = format(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    private static long parse(SimpleDateFormat f, String text) {
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static Calendar day(String date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateToStamp(date));
        return c;
    }

    public static String getCurrentDate() {
        return format(DAY).format(new Date());
    }

    public static String nowDate() {
        return getCurrentDate();
    }

    public static String formatYMD(Date date) {
        return format(DAY).format(date);
    }

    public static String getformatData(Date date) {
        return formatYMD(date);
    }

    public static String timeStamp2YMDDate(long millis) {
        return format(DAY).format(new Date(millis));
    }

    public static String timeStamp2FullDate(long millis) {
        return format(FULL).format(new Date(millis));
    }

    public static String timeStamp2FullGMTDate(long millis) {
        return gmt(FULL).format(new Date(millis));
    }

    /** Milliseconds at the start of the given "yyyy-MM-dd" day, 0 if it does not parse. */
    public static long dateToStamp(String date) {
        return parse(format(DAY), date);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time. */
    public static long timeToStamp(String time) {
        return parse(format(FULL), time);
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" time. */
    public static long dateToStampWithSecond(String time) {
        return timeToStamp(time) / 1000;
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time given in GMT, as the server sends them. */
    public static long dateToGMTStamp(String time) {
        return parse(gmt(FULL), time);
    }

    /** Milliseconds at local midnight of the day holding the given time. */
    public static long getZeroTimestamp2(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The day {@code day} days before the given one; a negative count moves forward. */
    public static String getBeforeDay(String date, int day) {
        Calendar c = day(date);
        c.add(Calendar.DATE, -day);
        return formatYMD(c.getTime());
    }

    public static String getWeekStart(String date) {
        Calendar c = day(date);
        c.add(Calendar.DATE, 1 - getWeekIndexByDate(date));
        return formatYMD(c.getTime());
    }

    public static String getWeekEnd(String date) {
        Calendar c = day(date);
        c.add(Calendar.DATE, 7 - getWeekIndexByDate(date));
        return formatYMD(c.getTime());
    }

    /** 1 for Monday through 7 for Sunday. */
    public static int getWeekIndexByDate(String date) {
        int dayOfWeek = day(date).get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /** Days in the month of a "yyyy-MM" or "yyyy-MM-dd" text. */
    public static int getDaysOfMonth(String date) {
        String[] parts = date.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd". */
    public static String ConvertDetailTime2NormalTime(String time) {
        return time.split(" ")[0];
    }

    /** "yyyy-MM-dd HH:mm:ss" to "HH:mm". */
    public static String detailTimeToHmFormat(String time) {
        return format("HH:mm").format(new Date(timeToStamp(time)));
    }

    /** "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". */
    public static String formatServerTimeToMMddHS(String time) {
        return format("MM-dd HH:mm").format(new Date(timeToStamp(time)));
    }

    /** Seconds from start to end, both "yyyy-MM-dd HH:mm:ss"; negative when end comes first. */
    public static long diffTimeSec(String start, String end) {
        return (timeToStamp(end) - timeToStamp(start)) / 1000;
    }

    /** A count of seconds as "HH:mm:ss", with the days in front when there are any. */
    public static String duration(long seconds) {
        long days = seconds / 86400;
        String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatMiss(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Minutes from midnight as "HH:mm"; counts past midnight wrap to the next day. */
    public static String MinutiToTime(int minutes) {
        int m = minutes % (24 * 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60);
    }

    /** A one-digit number gets a leading zero: "5" gives "05". */
    public static String formatData(String value) {
        return value.length() == 1 ? "0" + value : value;
    }

    /** How long ago the given time was: minutes, hours or days, and the date after a week. */
    public static String convertTimeToFormat(long millis) {
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) {
            return "just now";
        } else if (seconds < 3600) {
            return seconds / 60 + " min ago";
        } else if (seconds < 86400) {
            return seconds / 3600 + " h ago";
        } else if (seconds < 7 * 86400) {
            return seconds / 86400 + " d ago";
        }
        return timeStamp2YMDDate(millis);
    }
}

/*
 * Static helpers that convert between "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text, epoch
 * milliseconds and Calendar fields, all in the device's default time zone. Some methods build a
 * new SimpleDateFormat on each call, while others reuse the static formatters. Date strings are
 * often split by hand on "-", " " and ":", so callers must pass exactly the layout each method
 * expects. getTimeZoneDesc and getTimeZoneCheckResult work as a pair: the zone offset is written
 * as "GMT+hh:mm" text and then parsed back into seconds.
 */
package com.mivoto.readsport.ProductList.utils;

import android.annotation.SuppressLint;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    /**
     * Of these shared formatters, sdf serves getTime, and dat serves getCurrentTime, getBeforeDay,
     * getCurrentDate and StingToDate.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", new DateFormatSymbols(Locale.US));
    private static SimpleDateFormat sdfTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", new DateFormatSymbols(Locale.US));
    private static SimpleDateFormat sdfTimeS = new SimpleDateFormat(
            "MM-dd HH:mm", new DateFormatSymbols(Locale.US));
    private static SimpleDateFormat ds = new SimpleDateFormat(
            "HH:mm", new DateFormatSymbols(Locale.US));
    private static SimpleDateFormat dandt = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat dat = new SimpleDateFormat(
            "yyyy-MM-dd", new DateFormatSymbols(Locale.US));
    private static SimpleDateFormat dt = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.ENGLISH);
    private static SimpleDateFormat edt = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat dtime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public static String getDayStr(String timeStr) {
        // Returns the text before the first space, such as the date part of a "yyyy-MM-dd
        // HH:mm:ss" string; if there is no space, indexOf returns -1 and substring throws.
        String day = timeStr.substring(0, timeStr.indexOf(" "));
        return day;
    }

    public static String getAfterMinutesTime(String dateString, int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        // dateString must be a bare yyyy-MM-dd date, because the third dash-separated piece is
        // parsed as an int and any trailing time text would make Integer.valueOf throw.
        calendar.set(Calendar.YEAR,
                Integer.valueOf(dateString.split("-")[0]).intValue());
        calendar.set(Calendar.MONTH,
                Integer.valueOf(dateString.split("-")[1]).intValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH,
                Integer.valueOf(dateString.split("-")[2]).intValue());

        // Splits the minute count into hour and minute of that day: 135 gives hour 2 and minute
        // 15, so the result ends in "02:15:00". Calendar is lenient by default, so 1500 minutes
        // gives hour 25 and rolls into the next day.
        int hour = minutes / 60;
        minutes = minutes % 60;
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), hour, minutes, 0);
        return sdf.format(calendar.getTime());
    }

    // 左侧补零至指定宽度
    private static void formatOffset(StringBuilder buf, int width, int value) {
        String digits = Integer.toString(value);
        // Pads only up to width; a value that already has width digits or more is appended
        // unchanged and is not cut.
        for (int i = 0; i < width - digits.length(); i++) {
            buf.append('0');
        }
        buf.append(digits);
    }

    public static String formatGmtOffset(boolean withGmtPrefix, boolean hasSep,
            int offsetMillis) {
        char sign;

        // Integer division drops any leftover seconds. The sign is removed before the split so
        // that both parts print without a minus: -18000000 ms gives -300 minutes, then '-' with
        // 300.
        int min = offsetMillis / 60000;
        if (min < 0) {
            sign = '-';
            min = -min;
        } else {
            sign = '+';
        }

        StringBuilder builder = new StringBuilder(9);

        if (withGmtPrefix) {
            builder.append("GMT");
        }
        builder.append(sign);

        // Example: 19800000 ms is 330 minutes, giving "05" and then "30", so with the prefix and
        // separator the result is "GMT+05:30", which is nine chars.
        formatOffset(builder, 2, min / 60);

        if (hasSep) {
            builder.append(':');
        }
        formatOffset(builder, 2, min % 60);

        return builder.toString();
    }

    /**
     * 时间转换为秒
     */
    public static long getSecond(String date) {
        // Parses in the default time zone and divides epoch milliseconds by 1000, which drops any
        // sub-second part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long second = d.getTime() / 1000;
        return second;
    }

    public static long getMillisecond(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date d = sdf.parse(date);
        return d.getTime();
    }

    public static String getTimeHour(String date) {
        String[] times = date.split(" ");
        // Takes the part after the first space and cuts it at its last colon, so "yyyy-MM-dd
        // 08:30:45" gives "08:30".
        String hour = times[1].substring(0, times[1].lastIndexOf(":"));
        return hour;
    }

    public static String ToHex(String hex) {
        // Left-pads an odd-length string with one '0', so "abc" becomes "0abc"; strings of even
        // length pass through unchanged.
        if ((hex.length() % 2) == 1) {
            return "0" + hex;
        }
        return hex;
    }

    public static String fillZero(int num) {
        String string = String.valueOf(num);

        // Only one-character results are padded: 7 gives "07", while 12 and -5 stay as they are.
        if (string.length() < 2) {
            return "0" + string;
        }

        return string;
    }

    public static String getCurrentTime(Date date) {
        return dat.format(date);
    }

    public static String getBeforeDay(String s, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(s.split("-")[0]).intValue());
        calendar.set(Calendar.MONTH,
                Integer.valueOf(s.split("-")[1]) .intValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH,
                Integer.valueOf(s.split("-")[2]).intValue());
        // add carries across month and year boundaries, so going back 1 day from the first of a
        // month gives the last day of the previous month; a negative day moves the date forward.
        calendar.add(Calendar.DATE, -day);
        return dat.format(calendar.getTime());
    }

    public static String getCurrentDate() {
        return dat.format(new Date());
    }

    public static String getToday() {
        return getCurrentDate();
    }

    /** A number given as text with at least two digits: "5" gives "05". */
    public static String formatTimePart(String num) {
        return num.length() < 2 ? "0" + num : num;
    }

    public static String getTimeZoneDesc() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset is the zone's standard offset and leaves out any daylight-saving shift.
        return formatGmtOffset(true, true, tz.getRawOffset());
    }

    public static long getTimeZoneCheckResult() {
        String desc = getTimeZoneDesc();
        long TimeZone = 0;
        System.out.println(desc);
        // formatGmtOffset always writes '+' or '-' after "GMT", so exactly one branch runs; a zero
        // offset comes out as "GMT+00:00" and yields 0.
        if (desc.contains("+")) {
            desc = desc.split("\\+")[1];
            // "GMT+05:30" leaves "05:30", which gives 5*3600 + 30*60 = 19800 seconds; "GMT-03:00"
            // takes the next branch and gives -10800.
            TimeZone = 1 * (Integer.valueOf(desc.split(":")[0]).intValue()
                    * 3600 + Integer.valueOf(desc.split(":")[1]).intValue()
                    * 60);
        } else if (desc.contains("-")) {
            desc = desc.split("\\-")[1];
            TimeZone = -1 * (Integer.valueOf(desc.split(":")[0]).intValue()
                    * 3600 + Integer.valueOf(desc.split(":")[1]).intValue()
                    * 60);
        }
        return TimeZone;
    }

    public static long getTimeDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Clearing the time-of-day fields gives the epoch milliseconds of local midnight at the
        // start of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getHHH(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.ENGLISH);
        // format accepts the Number directly and writes the hour as 00–23 in the default zone, and
        // parseInt turns that into 0–23; getMMM and getSSS follow the same steps for minutes and
        // seconds.
        String hourText = sdf.format(timeInMillis);
        if (hourText != null) {
            return Integer.parseInt(hourText);
        } else {
            return -1;
        }

    }

    public static int getMMM(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.ENGLISH);
        String minuteText = sdf.format(timeInMillis);
        if (minuteText != null) {
            return Integer.parseInt(minuteText);
        } else {
            return -1;
        }

    }

    public static int getSSS(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.ENGLISH);
        String secondText = sdf.format(timeInMillis);
        if (secondText != null) {
            return Integer.parseInt(secondText);
        } else {
            return 0;
        }

    }

    public static Date StingToDate(String s) {
        Date date = null;
        try {
            // parse reads from the start of the string and ignores trailing text, so a string with
            // a time after the date still yields that day's midnight; text that cannot be parsed
            // falls back to the current date and time.
            date = dat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String getHour(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        // Returns the full date and time as yyyy-MM-dd HH:mm:ss, not only the hour.
        return sdf.format(timeInMillis);
    }

    public static String getDay(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        return sdf.format(timeInMillis);
    }

    public static long getTime(String time) {
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }
}

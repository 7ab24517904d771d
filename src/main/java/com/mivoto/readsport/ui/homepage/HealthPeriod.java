package com.mivoto.readsport.ui.homepage;

import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The days ("yyyy-MM-dd") of one page of the 2000-page health histories: a day, a week (Monday
 * first) or a month, where page 1999 is the current one and each page before goes one back.
 */
public class HealthPeriod {
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public final int pageType;
    public final List<String> dates;

    public HealthPeriod(int pageType, int position) {
        this.pageType = pageType;
        int offset = position - 2000 + 1;
        if (pageType == WEEK) {
            dates = DateUtils.getWeekDate(DateUtils.dayToOffsetWeekDate(new Date(), offset));
        } else if (pageType == MONTH) {
            String month = DateUtils.dayToOffsetMonthDate(new Date(), offset).substring(0, 8);
            dates = new ArrayList<>();
            for (int day = 1; day <= TimeUtil.getDaysOfMonth(month + "01"); day++) {
                dates.add(month + (day < 10 ? "0" + day : String.valueOf(day)));
            }
        } else {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, offset);
            dates = new ArrayList<>();
            dates.add(TimeUtil.formatYMD(day.getTime()));
        }
    }

    /** Chart slots: 24 hours of a day, else one per date. */
    public int slotCount() {
        return pageType == DAY ? 24 : dates.size();
    }

    /** The hour of a "yyyy-MM-dd HH:mm:ss" time. */
    public static int hourOf(String time) {
        return Integer.parseInt(time.substring(11, 13));
    }
}

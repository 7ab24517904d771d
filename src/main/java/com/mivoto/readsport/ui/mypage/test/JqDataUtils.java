package com.mivoto.readsport.ui.mypage.test;

import com.mivoto.readsport.ui.homepage.main.view.MenstrualCycleChart;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Menstrual cycle arithmetic from the first day of the last period, the cycle length and the period length. */
public class JqDataUtils {
    public static final int STATE_PERIOD = 0;
    public static final int STATE_PREDICTED = 1;
    public static final int STATE_SAFE = 2;
    public static final int STATE_OVULATION = 3;
    public static final int STATE_OVULATION_DAY = 4;

    /** Days from the start day to today (0 on the start day). */
    public static int getTotalDays(String startDay, int gap, int duration) {
        try {
            return Math.max(0, DateUtils.daysBetween(startDay, TimeUtil.getCurrentDate()));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Days to the nearest cycle start: 0 today, positive ahead, negative since it began. */
    public static int calcDaysToJingqi(String today, String startDay, int gap) {
        try {
            int n = DateUtils.daysBetween(startDay, today);
            if (n < 0 || gap <= 0) {
                return -n;
            }
            int offset = n % gap;
            return offset <= gap / 2 ? -offset : gap - offset;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /** The state of one day: period (the stored one), predicted period, ovulation window, ovulation day or safe. */
    public static int stateOf(String startDay, int gap, int duration, String date) {
        try {
            int n = DateUtils.daysBetween(startDay, date);
            if (gap <= 0) {
                return n >= 0 && n < duration ? STATE_PERIOD : STATE_SAFE;
            }
            int offset = Math.floorMod(n, gap);
            if (offset < duration) {
                return n >= 0 && n < duration ? STATE_PERIOD : STATE_PREDICTED;
            }
            int ovulation = gap - 14;
            if (offset == ovulation) {
                return STATE_OVULATION_DAY;
            }
            if (offset >= ovulation - 5 && offset <= ovulation + 4) {
                return STATE_OVULATION;
            }
            return STATE_SAFE;
        } catch (Exception e) {
            return STATE_SAFE;
        }
    }

    /** Three weeks of day states from this week's Sunday, in the order MenstrualCycleChart draws them. */
    public static List<MenstrualCycleChart.StateChart> buildCycleStates(String startDay, int gap, int duration) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        List<MenstrualCycleChart.StateChart> states = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            String date = format.format(day.getTime());
            states.add(new MenstrualCycleChart.StateChart(date, stateOf(startDay, gap, duration, date), day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return states;
    }
}

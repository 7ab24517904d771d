package com.mivoto.readsport.ui.mypage.test;

import static org.junit.Assert.assertEquals;

import com.mivoto.readsport.ui.homepage.main.view.MenstrualCycleChart;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class JqDataUtilsTest {
    private static final String START = "2024-01-01";

    /** 28-day cycle, 5-day period: stored period, predicted period, ovulation window and day, safe days. */
    @Test
    public void daysGetTheirCycleState() {
        assertEquals(JqDataUtils.STATE_PERIOD, JqDataUtils.stateOf(START, 28, 5, "2024-01-03"));
        assertEquals(JqDataUtils.STATE_PREDICTED, JqDataUtils.stateOf(START, 28, 5, "2024-01-30"));
        assertEquals(JqDataUtils.STATE_OVULATION_DAY, JqDataUtils.stateOf(START, 28, 5, "2024-01-15"));
        assertEquals(JqDataUtils.STATE_OVULATION, JqDataUtils.stateOf(START, 28, 5, "2024-01-11"));
        assertEquals(JqDataUtils.STATE_SAFE, JqDataUtils.stateOf(START, 28, 5, "2024-01-21"));
    }

    /** Positive before the next start, 0 on it, negative in the days after. */
    @Test
    public void daysToThePeriodAreSigned() {
        assertEquals(2, JqDataUtils.calcDaysToJingqi("2024-01-27", START, 28));
        assertEquals(0, JqDataUtils.calcDaysToJingqi("2024-01-29", START, 28));
        assertEquals(-1, JqDataUtils.calcDaysToJingqi("2024-01-30", START, 28));
    }

    /** Three weeks from this week's Sunday, as the home card's chart draws them. */
    @Test
    public void chartStatesStartOnSunday() {
        List<MenstrualCycleChart.StateChart> states = JqDataUtils.buildCycleStates(START, 28, 5);
        Calendar sunday = Calendar.getInstance(Locale.ENGLISH);
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, states.size());
        String first = String.format(Locale.ENGLISH, "%tF", sunday);
        assertEquals(JqDataUtils.stateOf(START, 28, 5, first), states.get(0).getState());
    }
}

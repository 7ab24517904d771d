package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;

/** Blood pressure over the days of a month; setMonthDay gives the number of days. */
public class BloodPressureMonthModeLineChart extends BloodPressureDayModeLineChart {
    public BloodPressureMonthModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slots = 31;
    }

    public void setMonthDay(int days) {
        slots = days;
        invalidate();
    }

    @Override
    protected String label(int slot) {
        return slot == 0 || (slot + 1) % 5 == 0 ? String.valueOf(slot + 1) : null;
    }
}

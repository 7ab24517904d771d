/*
 * Turns the base chart into seven slots whose labels are the localized day names, from slot 0
 * Monday to slot 6 Sunday; every slot gets a label.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;

import com.mivoto.readsport.R;

/** Blood pressure over the seven days of a week, Monday first. */
public class BloodPressureWeekModeLineChart extends BloodPressureDayModeLineChart {
    private static final int[] DAYS = {R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat, R.string.sun};

    public BloodPressureWeekModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slots = 7;
    }

    @Override
    protected String label(int slot) {
        return getContext().getString(DAYS[slot]);
    }
}

/*
 * Turns its pager position into a Monday-to-Sunday date list and reads that range's step records
 * for the current account. Each record with steps and a parseable date becomes one chart bar,
 * placed at its day offset from Monday. The week total and the average over those days go into the
 * two text views.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One week of steps (Monday to Sunday): a bar per day with the week's total and daily average. */
public class WeekFragment extends BaseFragment {
    StepWeekChart weekChart;
    TextView txtTotal;
    TextView txtAverage;

    /** Page 1999 of the 2000 is the current week, 1998 the one before. */
    public static WeekFragment newInstance(int position, String selectedDate) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("date", selectedDate);
        WeekFragment fragment = new WeekFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stepmode_week, container, false);
        weekChart = view.findViewById(R.id.stepWeekChart);
        txtTotal = view.findViewById(R.id.txtTotal);
        txtAverage = view.findViewById(R.id.txtAverage);
        // Without arguments the page shows the current week.
        int position = getArguments() == null ? 1999 : getArguments().getInt("position");
        // position - 2000 + 1 is the week offset: 1999 gives 0 and 1998 gives -1. The first and
        // seventh entries of the list are used below, so it must hold seven dates.
        List<String> weekDates = DateUtils.getWeekDate(DateUtils.dayToOffsetWeekDate(new Date(), position - 2000 + 1));
        loadWeek(weekDates);
        return view;
    }

    private void loadWeek(List<String> weekDates) {
        List<Integer> steps = new ArrayList<>();
        List<Integer> dayIndexes = new ArrayList<>();
        int total = 0;
        for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(MyApplication.account, weekDates.get(0), weekDates.get(6))) {
            // Days without positive steps are skipped entirely, so they add no bar and do not
            // count toward the average.
            if (day.step <= 0) {
                continue;
            }
            try {
                // The index is added before the step. On a parse failure the step is never added,
                // so the two lists stay the same length and pair up by position.
                dayIndexes.add(DateUtils.daysBetween(weekDates.get(0), day.dates));
            } catch (ParseException e) {
                continue;
            }
            steps.add(day.step);
            total += day.step;
        }
        weekChart.setDailyList(steps, dayIndexes);
        txtTotal.setText(getString(R.string.step_count_value, total));
        // The average divides by the days that have steps, not by seven, using integer division:
        // 10000 steps over 3 days gives 3333. An empty week shows 0 instead of dividing by zero.
        txtAverage.setText(getString(R.string.step_average_value, steps.isEmpty() ? 0 : total / steps.size()));
    }
}

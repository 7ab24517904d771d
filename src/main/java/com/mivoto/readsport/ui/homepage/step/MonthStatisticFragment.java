/*
 * Shows one month's step figures, chosen from a strip of months. onCreateView fills the dates list
 * from DateUtils.getOneYearDate. A tap on a strip item highlights it and calls loadMonth with the
 * item's position, which reads that month's records from SqlHelper and fills the chart and both
 * totals. On start the strip is scrolled to its end and its last item is selected.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.adapter.MonthHorizontalScrollViewAdapter;
import com.mivoto.readsport.ui.configpage.MyHorizontalScrollView;
import com.mivoto.readsport.ui.homepage.step.view.StepMonthChart;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Month page: a strip of the last 12 months and, for the picked month, its steps per day in the
 * chart with the month's total and daily average.
 */
public class MonthStatisticFragment extends BaseFragment {
    ScrollView scrollView;
    MyHorizontalScrollView horizontalScrollView;
    StepMonthChart monthChart;
    TextView txtTotal;
    TextView txtAverage;
    List<String> dates = new ArrayList<>();
    Handler handler = new Handler();

    /** position indexes dates, whose entries are the first days of the months ("yyyy-MM-dd"). */
    private void loadMonth(int position) {
        String first = dates.get(position);
        int days = TimeUtil.getDaysOfMonth(first);
        // Builds the month's last date from its first: substring(0, 8) keeps "yyyy-MM-" and the
        // day count is appended, so a 30-day month ends at "yyyy-MM-30".
        String last = first.substring(0, 8) + days;
        List<Integer> steps = new ArrayList<>();
        List<Integer> dayIndexes = new ArrayList<>();
        int total = 0;
        for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(MyApplication.account, first, last)) {
            // Days with no steps are left out, so they are neither plotted nor counted in the
            // average's divisor.
            if (day.step <= 0) {
                continue;
            }
            // Characters 8 and 9 hold the day of the month; subtracting one gives a zero-based
            // index, so the 1st is index 0 and the 31st is index 30.
            dayIndexes.add(Integer.parseInt(day.dates.substring(8, 10)) - 1);
            steps.add(day.step);
            total += day.step;
        }
        monthChart.setBottomShowItemNum(days);
        monthChart.setDailyList(steps, dayIndexes);
        txtTotal.setText(getString(R.string.step_count_value, total));
        // The average covers only days with steps and uses integer division: 25000 steps over 3
        // days shows 8333. With no such days it is 0, which avoids a division by zero.
        txtAverage.setText(getString(R.string.step_average_value, steps.isEmpty() ? 0 : total / steps.size()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stepmode_monthstatistic, container, false);
        scrollView = view.findViewById(R.id.slscrollView);
        horizontalScrollView = view.findViewById(R.id.monthHorizontal);
        monthChart = view.findViewById(R.id.stepMonthChart);
        txtTotal = view.findViewById(R.id.txtTotal);
        txtAverage = view.findViewById(R.id.txtAverage);
        dates = DateUtils.getOneYearDate(new Date());
        horizontalScrollView.setOnItemClickListener((item, position) -> {
            item.setBackgroundResource(R.drawable.heartrate_textroundstyle);
            ((TextView) item).setTextColor(getResources().getColor(R.color.white));
            loadMonth(position);
            scrollView.smoothScrollTo(0, 0);
        });
        horizontalScrollView.setAdatper(new MonthHorizontalScrollViewAdapter(getContext(), dates));
        // Posted so the scroll and selection run after the strip is laid out. Unlike the day page,
        // no month is requested, so the last item is always the one picked.
        handler.post(() -> {
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            horizontalScrollView.selectLastItem();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the posted selection if the view goes away before it runs.
        handler.removeCallbacksAndMessages(null);
    }
}

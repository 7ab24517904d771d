/*
 * Shows this week's sleep for the current account as a chart of minutes per night and the average
 * night. loadData reads each date of the week from the database and skips nights with no sleep. It
 * charts the rest by their position in the week. The data is loaded when the view is built and
 * again each time the page becomes visible. The viewCreated flag limits the reload to times when
 * the views exist.
 */
package com.mivoto.readsport.ui.homepage.sleep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.widget.view.DetailWeekDataChart;
import com.mivoto.readsport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The page under the sleep home page: this week's minutes of sleep per night and their average. */
public class SleepSecondPage extends BaseFragment {
    DetailWeekDataChart weekChart;
    TextView txtAverage;
    boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_second, container, false);
        weekChart = view.findViewById(R.id.sleepWeekChart);
        txtAverage = view.findViewById(R.id.txtAverage);
        viewCreated = true;
        loadData();
        return view;
    }

    void loadData() {
        // The chart's day indices below are positions in this list.
        List<String> week = DateUtils.getWeekDate(new Date());
        List<Integer> minutes = new ArrayList<>();
        List<Integer> days = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < week.size(); i++) {
            SleepModel night = SqlHelper.getInstance().getSleepModel(MyApplication.account, week.get(i));
            // Nights with no sleep time are left out of the chart and out of the average.
            if (night.totalTime > 0) {
                // Pairs with minutes by position, so the chart places each bar on its own day even
                // when days before it were skipped.
                days.add(i);
                minutes.add(night.totalTime);
                total += night.totalTime;
            }
        }
        weekChart.setDailyList(minutes, days);
        // The average covers recorded nights only and truncates: 420 and 481 minutes give 901 / 2
        // = 450. With no recorded night it is 0, not a division by zero.
        int average = days.isEmpty() ? 0 : total / days.size();
        txtAverage.setText(SleepHomeFragment.hourMinute(average));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView or after onDestroyView, when the views are not
        // there, so the flag gates the reload.
        if (isVisibleToUser && viewCreated) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change between views does not reload into a destroyed
        // layout.
        viewCreated = false;
    }
}

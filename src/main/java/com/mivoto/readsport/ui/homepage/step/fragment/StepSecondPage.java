/*
 * Fills two charts from stored step data: loadData reads today's hourly steps through
 * StepStatisticManage and this week's daily records through SqlHelper. It runs when the view is
 * created and again each time the pager reports the page as visible. viewCreated guards these runs
 * and is true only between onCreateView and onDestroyView. Tapping either section starts
 * StepStaticActivity with today as its date extra.
 */
package com.mivoto.readsport.ui.homepage.step.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.manager.StepStatisticManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.homepage.step.StepStaticActivity;
import com.mivoto.readsport.ui.homepage.step.view.StepDayChart;
import com.mivoto.readsport.ui.homepage.step.view.StepWeekChart;
import com.mivoto.readsport.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The page under the step home page: today's steps per hour and this week's steps per day. A tap
 * on either opens the step statistics.
 */
public class StepSecondPage extends BaseFragment {
    StepDayChart dayChart;
    StepWeekChart weekChart;
    TextView txtWeekTotal;
    /**
     * setUserVisibleHint can arrive before onCreateView or after onDestroyView; this flag keeps
     * loadData from touching charts that do not exist.
     */
    boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_second, container, false);
        dayChart = view.findViewById(R.id.stepDayChart);
        weekChart = view.findViewById(R.id.stepWeekChart);
        txtWeekTotal = view.findViewById(R.id.txtWeekTotal);
        view.findViewById(R.id.llToday).setOnClickListener(this::openStatistics);
        view.findViewById(R.id.llWeek).setOnClickListener(this::openStatistics);
        viewCreated = true;
        loadData();
        return view;
    }

    private void openStatistics(View view) {
        Intent intent = new Intent(getActivity(), StepStaticActivity.class);
        // Both sections pass today under the "date" extra.
        intent.putExtra("date", TimeUtil.getToday());
        startActivity(intent);
    }

    void loadData() {
        StepInfos today = StepStatisticManage.getInstance(getContext()).getDayModeStepByDate(TimeUtil.getToday());
        List<Integer> hourSteps = new ArrayList<>();
        List<Integer> hours = new ArrayList<>();
        if (today.stepOneHourInfo != null) {
            // The TreeMap orders the hours ascending, and hours[i] is paired with hourSteps[i];
            // with no hourly map the day chart gets empty lists.
            for (Map.Entry<Integer, Integer> hour : new TreeMap<>(today.stepOneHourInfo).entrySet()) {
                hours.add(hour.getKey());
                hourSteps.add(hour.getValue());
            }
        }
        dayChart.setDailyList(hourSteps, hours);

        List<String> week = DateUtils.getWeekDate(new Date());
        List<Integer> daySteps = new ArrayList<>();
        List<Integer> days = new ArrayList<>();
        int total = 0;
        // The week list holds seven dates, and records are queried from its first entry to its
        // seventh.
        for (StepInfos day : SqlHelper.getInstance().getStepInfosBetween(MyApplication.account, week.get(0), week.get(6))) {
            try {
                // Each record's x position is its distance in days from the week's first date, 0
                // for that day and 6 for the last. A record whose date does not parse is skipped
                // and is not added to the total.
                days.add(DateUtils.daysBetween(week.get(0), day.dates));
            } catch (ParseException e) {
                continue;
            }
            // Unlike the month page, days with zero steps are kept and plotted here.
            daySteps.add(day.step);
            total += day.step;
        }
        weekChart.setDailyList(daySteps, days);
        txtWeekTotal.setText(getString(R.string.step_count_value, total));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            // Reloads whenever the page becomes visible, so figures stored while it was off screen
            // appear.
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later visibility change does not reload into views of the destroyed layout.
        viewCreated = false;
    }
}

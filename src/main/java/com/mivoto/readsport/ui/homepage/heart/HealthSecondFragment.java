/*
 * For each date of the week given by DateUtils.getWeekDate, loads the account's heart rates and
 * keeps that day's highest and lowest positive reading. The week chart gets three parallel lists:
 * highs, lows, and the index in the week of each day that had data. Data loads when the view is
 * created and reloads whenever the page becomes visible again.
 */
package com.mivoto.readsport.ui.homepage.heart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.configpage.view.HeartRateWeekChart;
import com.mivoto.readsport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The page under the heart-rate home page: this week's highest and lowest rate of each day. */
public class HealthSecondFragment extends BaseFragment {
    HeartRateWeekChart weekChart;
    boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_second, container, false);
        weekChart = view.findViewById(R.id.heartRateWeekChart);
        viewCreated = true;
        loadData();
        return view;
    }

    void loadData() {
        List<String> week = DateUtils.getWeekDate(new Date());
        List<Integer> highs = new ArrayList<>();
        List<Integer> lows = new ArrayList<>();
        List<Integer> days = new ArrayList<>();
        // Runs one database query per day of the week.
        for (int i = 0; i < week.size(); i++) {
            int high = 0;
            int low = 0;
            for (HeartRateModel rate : SqlHelper.getInstance().getHeartRates(MyApplication.account, week.get(i))) {
                if (rate.currentRate <= 0) {
                    continue;
                }
                high = Math.max(high, rate.currentRate);
                // Zero marks "no low yet"; non-positive readings are skipped above, so a real low
                // is never zero.
                low = low == 0 ? rate.currentRate : Math.min(low, rate.currentRate);
            }
            // Days without a positive reading are left out entirely; with data only on the second
            // and fifth day, days is [1, 4] and highs and lows have two entries.
            if (high > 0) {
                days.add(i);
                highs.add(high);
                lows.add(low);
            }
        }
        weekChart.setDailyList(highs, lows, days);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so views are used only once created.
        if (isVisibleToUser && viewCreated) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}

/*
 * Builds the blood pressure chart and average text for one period. A HealthPeriod made from the
 * pageType and position arguments gives the period's dates. Each date's readings for
 * MyApplication.account are read from SqlHelper and turned into three parallel lists (systolic,
 * diastolic, slot) for DetailBloodPressureChart. The average text covers every reading of the
 * period, not the bars.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.ui.homepage.HealthPeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * One day, week or month of blood pressure (pageType 0, 1, 2; page 1999 is the current one): a
 * bar from diastolic to systolic per reading on a day, per day's average on a week or a month.
 */
public class BloodPressureDetailFragment extends BaseFragment {
    DetailBloodPressureChart chart;
    TextView txtAverage;

    /**
     * Both keys are read back in onCreateView, so they must be set before the fragment is shown.
     */
    public static BloodPressureDetailFragment newInstance(int pageType, int position) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("position", position);
        BloodPressureDetailFragment fragment = new BloodPressureDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressure_detail, container, false);
        chart = view.findViewById(R.id.bloodPressureChart);
        txtAverage = view.findViewById(R.id.txtAverage);
        HealthPeriod period = new HealthPeriod(getArguments().getInt("pageType"), getArguments().getInt("position"));
        List<Integer> systolic = new ArrayList<>();
        List<Integer> diastolic = new ArrayList<>();
        // Each entry is a bar's place on the bottom axis: the reading's hour on a day page,
        // otherwise the date's index in period.dates. Index k of all three lists describes one
        // bar.
        List<Integer> slots = new ArrayList<>();
        int sumSystolic = 0;
        int sumDiastolic = 0;
        int count = 0;
        for (int i = 0; i < period.dates.size(); i++) {
            List<BloodPressure> readings = SqlHelper.getInstance().getBloodPressures(MyApplication.account, period.dates.get(i));
            int daySystolic = 0;
            int dayDiastolic = 0;
            for (BloodPressure reading : readings) {
                if (period.pageType == HealthPeriod.DAY) {
                    systolic.add(reading.systolicPressure);
                    diastolic.add(reading.diastolicPressure);
                    slots.add(HealthPeriod.hourOf(reading.testMomentTime));
                }
                daySystolic += reading.systolicPressure;
                dayDiastolic += reading.diastolicPressure;
            }
            // Integer division truncates, so readings of 120/80 and 131/91 on one date give a bar
            // of 125/85. A date without readings adds no bar.
            if (!readings.isEmpty() && period.pageType != HealthPeriod.DAY) {
                systolic.add(daySystolic / readings.size());
                diastolic.add(dayDiastolic / readings.size());
                slots.add(i);
            }
            sumSystolic += daySystolic;
            sumDiastolic += dayDiastolic;
            count += readings.size();
        }
        chart.setBottomShowItemNum(period.slotCount());
        chart.setDailyList(systolic, diastolic, slots);
        // The sums cover every reading, so dates with more readings weigh more. For example,
        // 120/80 and 130/90 on one date plus 140/70 on another give 130/80 mmHg. No readings at
        // all give "--".
        txtAverage.setText(count == 0 ? "--" : sumSystolic / count + "/" + sumDiastolic / count + " mmHg");
        return view;
    }
}

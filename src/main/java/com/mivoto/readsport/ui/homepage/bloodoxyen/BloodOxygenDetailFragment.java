package com.mivoto.readsport.ui.homepage.bloodoxyen;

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
import com.mivoto.readsport.entity.BloodOxygen;
import com.mivoto.readsport.ui.homepage.HealthPeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * One day, week or month of blood oxygen (pageType 0, 1, 2; page 1999 is the current one): each
 * reading by hour on a day, the day's average on a week or a month.
 */
public class BloodOxygenDetailFragment extends BaseFragment {
    BloodOxygenModeLineChart chart;
    TextView txtAverage;

    public static BloodOxygenDetailFragment newInstance(int pageType, int position) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("position", position);
        BloodOxygenDetailFragment fragment = new BloodOxygenDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodoxygen_detail, container, false);
        chart = view.findViewById(R.id.oxygenChart);
        txtAverage = view.findViewById(R.id.txtAverage);
        HealthPeriod period = new HealthPeriod(getArguments().getInt("pageType"), getArguments().getInt("position"));
        List<Integer> values = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        int sum = 0;
        int count = 0;
        for (int i = 0; i < period.dates.size(); i++) {
            List<BloodOxygen> readings = SqlHelper.getInstance().getBloodOxygens(MyApplication.account, period.dates.get(i));
            int daySum = 0;
            for (BloodOxygen reading : readings) {
                if (period.pageType == HealthPeriod.DAY) {
                    values.add(reading.oxygen);
                    slots.add(HealthPeriod.hourOf(reading.testMomentTime));
                }
                daySum += reading.oxygen;
            }
            if (!readings.isEmpty() && period.pageType != HealthPeriod.DAY) {
                values.add(daySum / readings.size());
                slots.add(i);
            }
            sum += daySum;
            count += readings.size();
        }
        chart.setBottomShowItemNum(period.slotCount());
        chart.setDailyList(values, slots);
        txtAverage.setText(count == 0 ? "--" : sum / count + "%");
        return view;
    }
}

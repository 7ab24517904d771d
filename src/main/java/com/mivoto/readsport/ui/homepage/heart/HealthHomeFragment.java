/*
 * Shows today's heart rate for the current account. It loads the day's readings from the local
 * database and places each reading in a five-minute slot on a day chart. It also shows the latest,
 * highest, lowest and truncated average reading. A band SDK callback, registered in onCreateView
 * and removed in onDestroyView, updates the current value live through a main-thread handler. It
 * also sets the static isAutoMeasuring flag, which depends on BloodPressureFragment.isTesting.
 * viewCreated gates every view update, and the data is reloaded each time the page becomes visible
 * to the user.
 */
package com.mivoto.readsport.ui.homepage.heart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.configpage.view.HeartRateDayChart;
import com.mivoto.readsport.ui.homepage.heart.view.BloodPressureFragment;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's heart rate: the readings of the day in five-minute slots, their latest, highest, lowest
 * and average, and the rate the band is measuring now.
 */
public class HealthHomeFragment extends BaseFragment {
    /** True while the band is sending a heart rate it measures by itself (not a manual test's); manual tests wait for it to end. */
    public static boolean isAutoMeasuring;
    HeartRateDayChart dayChart;
    TextView txtCurrent;
    TextView txtMax;
    TextView txtMin;
    TextView txtAverage;
    /**
     * True only between onCreateView and onDestroyView; the visibility hint and queued posts can
     * arrive when no views exist.
     */
    boolean viewCreated;
    /**
     * Views may only be touched on the main thread, so callback results are posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean state, Object obj) {
        }

        @Override
        public void onHeartRateChanged(int current, int max) {
            // Updated on the callback's own thread before posting. A rate of zero or less clears
            // the flag, and the flag stays false while a blood-pressure test runs.
            isAutoMeasuring = current > 0 && !BloodPressureFragment.isTesting;
            handler.post(() -> {
                // A zero reading leaves the last shown value in place.
                if (viewCreated && current > 0) {
                    txtCurrent.setText(String.valueOf(current));
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_home, container, false);
        dayChart = view.findViewById(R.id.heartRateDayChart);
        txtCurrent = view.findViewById(R.id.txtCurrent);
        txtMax = view.findViewById(R.id.txtMax);
        txtMin = view.findViewById(R.id.txtMin);
        txtAverage = view.findViewById(R.id.txtAverage);
        HardSdk.getInstance().addCallback(sdkCallback);
        viewCreated = true;
        loadData();
        return view;
    }

    /** Index of a "yyyy-MM-dd HH:mm:ss" time among the day's 288 five-minute slots. */
    static int slotOf(String time) {
        // Characters 11–12 hold the hour and 14–15 the minute; for "... 13:47:00", (13*60+47)/5 =
        // 827/5 = slot 165, and 23:59 gives the last slot, 287.
        int hour = Integer.parseInt(time.substring(11, 13));
        int minute = Integer.parseInt(time.substring(14, 16));
        return (hour * 60 + minute) / 5;
    }

    void loadData() {
        List<HeartRateModel> rates = SqlHelper.getInstance().getHeartRates(MyApplication.account, TimeUtil.getCurrentDate());
        List<Integer> values = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        int max = 0;
        int min = 0;
        int sum = 0;
        for (HeartRateModel rate : rates) {
            // Skips non-positive rates, and times shorter than 16 characters that slotOf could not
            // cut.
            if (rate.currentRate <= 0 || rate.testMomentTime == null || rate.testMomentTime.length() < 16) {
                continue;
            }
            values.add(rate.currentRate);
            slots.add(slotOf(rate.testMomentTime));
            max = Math.max(max, rate.currentRate);
            // Zero means no minimum yet; this works because non-positive rates never reach this
            // line.
            min = min == 0 ? rate.currentRate : Math.min(min, rate.currentRate);
            sum += rate.currentRate;
        }
        dayChart.setDailyList(values, slots);
        // Latest is the last reading in the order the database returned them.
        txtCurrent.setText(values.isEmpty() ? "--" : String.valueOf(values.get(values.size() - 1)));
        txtMax.setText(values.isEmpty() ? "--" : String.valueOf(max));
        txtMin.setText(values.isEmpty() ? "--" : String.valueOf(min));
        // Integer division truncates: readings 70 and 71 give 141/2 = 70.
        txtAverage.setText(values.isEmpty() ? "--" : String.valueOf(sum / values.size()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every switch to visible, but only once the views exist.
        if (isVisibleToUser && viewCreated) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        HardSdk.getInstance().removeCallback(sdkCallback);
        // Clears queued current-rate posts so none run after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}

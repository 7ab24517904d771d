/*
 * Shows last night's sleep loaded through SleepModelImpl. It shows the total, deep, light and
 * awake times as hours and minutes, plus the score. When the segment arrays are present, it also
 * shows the sleep start and end and feeds the segment chart. Otherwise it hides the chart and
 * shows "--". The data loads when the view is created and reloads whenever the page becomes
 * visible again.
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
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.impl.SleepModelImpl;
import com.mivoto.readsport.ui.homepage.sleep.view.SleepLineChart;

/** Last night's sleep: its segments, total, deep, light and awake time, and the score. */
public class SleepHomeFragment extends BaseFragment {
    SleepLineChart sleepLineChart;
    TextView txtTotal;
    TextView txtDeep;
    TextView txtLight;
    TextView txtSober;
    TextView txtScore;
    TextView txtStartEnd;
    SleepModelImpl sleepModelImpl;
    /**
     * True only between onCreateView and onDestroyView; the visibility hint can arrive before any
     * views exist.
     */
    boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_home, container, false);
        sleepLineChart = view.findViewById(R.id.sleepLineChart);
        txtTotal = view.findViewById(R.id.txtTotal);
        txtDeep = view.findViewById(R.id.txtDeep);
        txtLight = view.findViewById(R.id.txtLight);
        txtSober = view.findViewById(R.id.txtSober);
        txtScore = view.findViewById(R.id.txtScore);
        txtStartEnd = view.findViewById(R.id.txtStartEnd);
        sleepModelImpl = new SleepModelImpl(getContext());
        viewCreated = true;
        loadData();
        return view;
    }

    static String hourMinute(int minutes) {
        // 455 minutes gives "7h 35min"; 0 gives "0h 0min".
        return minutes / 60 + "h " + minutes % 60 + "min";
    }

    void loadData() {
        SleepModel sleep = sleepModelImpl.loadSleepModel();
        txtTotal.setText(hourMinute(sleep.totalTime));
        txtDeep.setText(hourMinute(sleep.deepTime));
        txtLight.setText(hourMinute(sleep.lightTime));
        txtSober.setText(hourMinute(sleep.soberTime));
        txtScore.setText(String.valueOf(sleepModelImpl.getSleepScore()));
        // All three arrays are needed to draw segments, and the time points must not be empty.
        boolean hasSegments = sleep.timePointArray != null && sleep.timePointArray.length > 0
                && sleep.duraionTimeArray != null && sleep.sleepStatusArray != null;
        if (!hasSegments) {
            txtStartEnd.setText("--");
            // INVISIBLE keeps the chart's space, so the layout does not shift when data returns.
            sleepLineChart.setVisibility(View.INVISIBLE);
            return;
        }
        // the segments' start positions, then the start and end they give
        sleepModelImpl.setTimePoints(sleep.timePointArray);
        sleepModelImpl.updateStartSleep();
        sleepModelImpl.updateEndSleep();
        // Start and end are read only after the two updates have run on the new time points.
        txtStartEnd.setText(sleepModelImpl.getStartSleep() + " - " + sleepModelImpl.getEndSleep());
        sleepLineChart.setVisibility(View.VISIBLE);
        // The chart is fed from sleepModelImpl's derived values, not from the raw sleep arrays.
        sleepLineChart.setAllDurationTime(sleepModelImpl.getAllDurationTime());
        sleepLineChart.setPerDurationTime(sleepModelImpl.getDurationTimeArray());
        sleepLineChart.setDurationStartPos(sleepModelImpl.getDurationStartPos());
        sleepLineChart.setDurationStatus(sleepModelImpl.getSleepStatusArray());
        sleepLineChart.setStartSleepTime(sleepModelImpl.getStartSleep());
        sleepLineChart.setEndSleepTime(sleepModelImpl.getEndSleep());
        // refresh comes last so the chart draws with every value set above.
        sleepLineChart.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so the reload waits until views exist.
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

/*
 * Shows one day's step figures, chosen from a strip of recent days. onCreateView builds the strip
 * from DateUtils.getOneMonthDate and posts selectStartDay. A tap on an item, real or simulated
 * through performClick, runs the click listener, which highlights the item and calls loadDay with
 * its position. The dates list is shared by all three: a strip position is an index into it, and
 * toYmd turns an entry into the key the step store is queried with.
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
import com.mivoto.readsport.ProductNeed.manager.StepStatisticManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.ui.configpage.HorizontalScrollViewAdapter;
import com.mivoto.readsport.ui.configpage.MyHorizontalScrollView;
import com.mivoto.readsport.ui.homepage.step.view.StepDayChart;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Day page: a strip of the last 30 days and, for the picked day, its steps per hour in the chart
 * with the day's steps, distance and calories.
 */
public class DayStatisticFragment extends BaseFragment {
    ScrollView scrollView;
    MyHorizontalScrollView horizontalScrollView;
    StepDayChart dayChart;
    TextView txtStep;
    TextView txtDistance;
    TextView txtCalo;
    List<String> dates = new ArrayList<>();
    Handler handler = new Handler();

    /** "M/dd yyyy" (the strip's form) to "yyyy-MM-dd". */
    static String toYmd(String stripDate) {
        // On a parse failure the input comes back unchanged, so the lookup in loadDay and the
        // match in selectStartDay get a string that is not in yyyy-MM-dd form.
        try {
            Date date = new SimpleDateFormat("M/dd yyyy", Locale.ENGLISH).parse(stripDate);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return stripDate;
        }
    }

    private void loadDay(int position) {
        StepInfos day = StepStatisticManage.getInstance(getContext()).getDayModeStepByDate(toYmd(dates.get(position)));
        List<Integer> steps = new ArrayList<>();
        List<Integer> hours = new ArrayList<>();
        if (day.stepOneHourInfo != null) {
            // Copying into a TreeMap orders the entries by hour, so both lists reach the chart in
            // ascending hour order with hours[i] paired to steps[i]; with no hourly map both stay
            // empty.
            for (Map.Entry<Integer, Integer> hour : new TreeMap<>(day.stepOneHourInfo).entrySet()) {
                hours.add(hour.getKey());
                steps.add(hour.getValue());
            }
        }
        dayChart.setDailyList(steps, hours);
        txtStep.setText(getString(R.string.step_count_value, day.step));
        // The distance is kept in kilometres; in inch mode it goes through Utils.km2yl and is
        // labelled Mi, otherwise it is shown as is with Km.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(day.distance)) + " Mi");
        } else {
            txtDistance.setText(Utils.formatDecimal(day.distance) + " Km");
        }
        txtCalo.setText(day.calories + " Kcal");
    }

    /** Picks the day the host was opened for, or the newest day when it is not in the strip. */
    private void selectStartDay() {
        // Scrolls to the far end first, so that end is in view when no day matches and the last
        // item is picked.
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        // Only a StepStaticActivity host supplies a date; any other host leaves null, which equals
        // no entry, so the loop falls through to selectLastItem.
        String date = getActivity() instanceof StepStaticActivity ? ((StepStaticActivity) getActivity()).date : null;
        ViewGroup items = (ViewGroup) horizontalScrollView.getChildAt(0);
        for (int i = 0; i < dates.size(); i++) {
            if (toYmd(dates.get(i)).equals(date)) {
                // Simulates the tap so the item listener does the highlighting and loading; this
                // relies on child i of the strip's container being the item for dates[i].
                items.getChildAt(i).performClick();
                return;
            }
        }
        horizontalScrollView.selectLastItem();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stepmode_daystatistic, container, false);
        scrollView = view.findViewById(R.id.slscrollView);
        horizontalScrollView = view.findViewById(R.id.horizontal);
        dayChart = view.findViewById(R.id.stepDayChart);
        txtStep = view.findViewById(R.id.txtStep);
        txtDistance = view.findViewById(R.id.txtDistance);
        txtCalo = view.findViewById(R.id.txtCalo);
        dates = DateUtils.getOneMonthDate(new Date());
        horizontalScrollView.setOnItemClickListener((item, position) -> {
            item.setBackgroundResource(R.drawable.heartrate_textroundstyle);
            ((TextView) item).setTextColor(getResources().getColor(R.color.white));
            loadDay(position);
            // Returns the page to the top each time a new day is loaded.
            scrollView.smoothScrollTo(0, 0);
        });
        horizontalScrollView.setAdatper(new HorizontalScrollViewAdapter(getContext(), dates));
        // Posted rather than called directly, so it runs after the strip has been laid out and its
        // item views exist.
        handler.post(this::selectStartDay);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a still-pending selectStartDay so it cannot run against the views of a destroyed
        // layout.
        handler.removeCallbacksAndMessages(null);
    }
}

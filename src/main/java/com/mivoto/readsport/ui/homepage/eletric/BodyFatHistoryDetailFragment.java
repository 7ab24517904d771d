/*
 * Shows one scale member's results for a single period and lets the user step between periods and
 * measures. onCreateView turns the date argument into offset and calls loadPeriod. loadPeriod
 * keeps the member's results dated on the period's days in shown, then fills the header and
 * averages. showMeasure plots the chosen measure from shown and selects the newest point through
 * showPoint. Measure buttons only redraw from shown, while the arrows change offset and reload.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.HealthUtil;
import com.mivoto.readsport.utils.MCommonUtil;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One scale member's weight, fat and muscle over a day, a week or a month (type 0, 1, 2), moved
 * one period back or forth with the arrows: the curve of the chosen measure, the newest value,
 * its change over the period and the period's averages.
 */
public class BodyFatHistoryDetailFragment extends BaseFragment {
    public static final int WEIGHT = 0;
    public static final int FAT = 1;
    public static final int MUSCLE = 2;
    TextView txtDate;
    TextView txtSpcialDay;
    TextView timeLable;
    TextView txtValue;
    TextView txtUnit;
    TextView txtUnit2;
    BodyFatModeLineChart bodyLineChart;
    ItemBodyFatView llWeight;
    ItemBodyFatView llFat;
    ItemBodyFatView llMuscle;
    TextView txtCompare;
    TextView txtWeightValue;
    TextView txtWeightUnit;
    TextView txtFatValue;
    TextView txtMuscleValue;
    TextView txtMuscleUnit;
    HorizontalScrollView horizontalScroll;
    Unbinder unbinder;
    /**
     * Period type: 0 day, 1 week, 2 month. It picks the date range, the chart's axis and the
     * header label.
     */
    int type;
    int userId;
    /** Periods back from the current one. */
    int offset;
    int measure = WEIGHT;
    /**
     * The scale unit setting from AppArgs. Weight and muscle values are converted into it; fat
     * stays in percent.
     */
    int unitType;
    /**
     * Results of the current period, in the reverse of the order getScaleMeasureResults returns
     * them. showMeasure takes the first as the start and the last as the newest, and merges a
     * day's results only when they are adjacent, so this expects the query to return newest first.
     */
    List<ScaleMeasureResult> shown = new ArrayList<>();

    public static BodyFatHistoryDetailFragment newInstance(int type, int userId, String date) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("userId", userId);
        args.putString("date", date);
        BodyFatHistoryDetailFragment fragment = new BodyFatHistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bodyfat_history_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        userId = getArguments().getInt("userId");
        offset = periodsBack(type, getArguments().getString("date"));
        unitType = AppArgs.getInstance(getContext()).getChengUnitType();
        String unit = HealthUtil.getUnitState(unitType);
        txtWeightUnit.setText(unit);
        txtMuscleUnit.setText(unit);
        bodyLineChart.setOnItemClicked(index -> showPoint(index));
        // Runs last, because valueOf needs unitType and the bound views must already exist.
        loadPeriod();
        return view;
    }

    /** Whole periods from date (default today) back to now; 0 for the current one. */
    static int periodsBack(int type, String date) {
        if (date == null) {
            return 0;
        }
        try {
            String today = TimeUtil.getCurrentDate();
            // Counts how far the date lies before today in units of the type; for example, a day
            // page opened three days back gets offset 3.
            int back = type == 0 ? DateUtils.daysBetween(date, today)
                    : type == 1 ? DateUtils.weeksBetween(date, today) : DateUtils.monthsBetween(date, today);
            // A date after today gives a negative count. It is clamped, so the page never opens
            // ahead of the current period, which matches the calRight rule.
            return Math.max(0, back);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The days ("yyyy-MM-dd") of the period offset periods back. */
    static List<String> periodDates(int type, int offset) {
        List<String> dates = new ArrayList<>();
        if (type == 1) {
            // Weeks are left to DateUtils: today is moved offset weeks back, and that week's days
            // are returned.
            return DateUtils.getWeekDate(DateUtils.dayToOffsetWeekDate(new Date(), -offset));
        }
        Calendar day = Calendar.getInstance();
        if (type == 0) {
            day.add(Calendar.DATE, -offset);
            dates.add(TimeUtil.formatYMD(day.getTime()));
            return dates;
        }
        // Setting day 1 first makes the loop start at the first day of the month.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, -offset);
        // getActualMaximum gives the length of that month (28 to 31), so the list holds every day
        // of it.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            dates.add(TimeUtil.formatYMD(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /** Averages, lows and highs of weight, fat and muscle over the results. */
    static BodyFatStaticModel summarize(List<ScaleMeasureResult> results) {
        BodyFatStaticModel model = new BodyFatStaticModel();
        if (results.isEmpty()) {
            return model;
        }
        // Lows start at Float.MAX_VALUE, so the first result always replaces them.
        model.lowWeightValue = model.lowFatValue = model.lowMuscleValue = Float.MAX_VALUE;
        for (ScaleMeasureResult result : results) {
            // Each value is divided by the count before it is added: weights of 60 and 62 give 30
            // + 31 = 61.
            model.avgWeightValue += result.getWeight() / results.size();
            model.avgFatValue += result.getFat() / results.size();
            model.avgMuscleValue += result.getMuscle() / results.size();
            model.lowWeightValue = Math.min(model.lowWeightValue, result.getWeight());
            model.highWeightValue = Math.max(model.highWeightValue, result.getWeight());
            model.lowFatValue = Math.min(model.lowFatValue, result.getFat());
            model.highFatValue = Math.max(model.highFatValue, result.getFat());
            model.lowMuscleValue = Math.min(model.lowMuscleValue, result.getMuscle());
            model.highMuscleValue = Math.max(model.highMuscleValue, result.getMuscle());
        }
        return model;
    }

    float valueOf(ScaleMeasureResult result) {
        if (measure == FAT) {
            return result.getFat();
        }
        // Weight and muscle are treated as kg and converted into unitType; fat is a percentage and
        // is returned unchanged.
        float kg = measure == MUSCLE ? result.getMuscle() : result.getWeight();
        return MCommonUtil.getAfterTransfWeight(unitType, kg);
    }

    String unitOfMeasure() {
        return measure == FAT ? "%" : HealthUtil.getUnitState(unitType);
    }

    void loadPeriod() {
        List<String> dates = periodDates(type, offset);
        BodyFatUser user = SqlHelper.getInstance().getBodyFatUser(userId);
        List<ScaleMeasureResult> all = user == null ? new ArrayList<>()
                : SqlHelper.getInstance().getScaleMeasureResults(user.getRelationUserId(), userId, Integer.MAX_VALUE);
        shown = new ArrayList<>();
        for (ScaleMeasureResult result : all) {
            // The first ten characters, the yyyy-MM-dd part of the result date, must be one of the
            // period's days. Results without a date are skipped.
            if (result.getDate() != null && dates.contains(result.getDate().substring(0, 10))) {
                shown.add(result);
            }
        }
        Collections.reverse(shown);
        txtDate.setText(dates.size() == 1 ? dates.get(0) : dates.get(0) + "~" + dates.get(dates.size() - 1));
        txtSpcialDay.setText(offset == 0 ? getString(type == 0 ? R.string.today : type == 1 ? R.string.bodyfat_this_week : R.string.bodyfat_this_month) : "");
        BodyFatStaticModel summary = summarize(shown);
        txtWeightValue.setText(MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(unitType, summary.avgWeightValue)));
        txtFatValue.setText(MCommonUtil.keepOneDecimalStringNoRound(summary.avgFatValue) + "%");
        txtMuscleValue.setText(MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(unitType, summary.avgMuscleValue)));
        showMeasure();
    }

    /** Draws the chosen measure: each result on a day, the last result of each day on a week or a month. */
    void showMeasure() {
        llWeight.setSelected(measure == WEIGHT);
        llFat.setSelected(measure == FAT);
        llMuscle.setSelected(measure == MUSCLE);
        List<Float> values = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        List<String> dates = periodDates(type, offset);
        for (ScaleMeasureResult result : shown) {
            // On a day page each result gets the next index. On week and month pages the index is
            // the result's day within the period.
            int index = type == 0 ? values.size() : dates.indexOf(result.getDate().substring(0, 10));
            // A result on the same day as the previous point replaces its value instead of adding
            // a point, so each day keeps its last result. For example, two results on day index 4
            // give one point at 4 with the later value.
            if (type != 0 && !indexes.isEmpty() && indexes.get(indexes.size() - 1) == index) {
                values.set(values.size() - 1, valueOf(result));
                continue;
            }
            values.add(valueOf(result));
            indexes.add(index);
        }
        // On a day page the axis has one slot per result, and at least one when there are none;
        // otherwise it has one slot per day.
        bodyLineChart.setBottomShowItemNum(type == 0 ? Math.max(1, values.size()) : dates.size());
        bodyLineChart.setDailyList(values, indexes);
        txtUnit.setText(unitOfMeasure());
        txtUnit2.setText(unitOfMeasure());
        // Returning here also keeps showPoint from reading the last entry of an empty indexes
        // list.
        if (shown.isEmpty()) {
            timeLable.setText("--");
            txtValue.setText("--");
            txtCompare.setText("--");
            return;
        }
        showPoint(indexes.get(indexes.size() - 1));
        // The change runs from the first to the last result of the period in the chosen measure.
        // Only a positive change gets a sign added, because negatives already carry one.
        float change = valueOf(shown.get(shown.size() - 1)) - valueOf(shown.get(0));
        txtCompare.setText((change > 0 ? "+" : "") + MCommonUtil.keepOneDecimalStringNoRound(change));
    }

    /** Shows the newest result at chart index (a result on a day, a day on a week or a month). */
    void showPoint(int index) {
        List<String> dates = periodDates(type, offset);
        ScaleMeasureResult point = null;
        // The loop doesn't stop at a match, so the last matching result, the newest of that day,
        // wins. With no match, the labels keep their previous text.
        for (int i = 0; i < shown.size(); i++) {
            ScaleMeasureResult result = shown.get(i);
            if (type == 0 ? i == index : dates.indexOf(result.getDate().substring(0, 10)) == index) {
                point = result;
            }
        }
        if (point != null) {
            timeLable.setText(point.getDate());
            txtValue.setText(MCommonUtil.keepOneDecimalStringNoRound(valueOf(point)));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llWeight:
                measure = WEIGHT;
                showMeasure();
                break;
            case R.id.llFat:
                measure = FAT;
                showMeasure();
                break;
            case R.id.llMuscle:
                measure = MUSCLE;
                showMeasure();
                break;
            // calLeft goes one period further back with no limit. calRight moves forward only
            // while offset is above 0, so it never goes past the current period.
            case R.id.calLeft:
                offset++;
                loadPeriod();
                break;
            case R.id.calRight:
                if (offset > 0) {
                    offset--;
                    loadPeriod();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

/*
 * Shows one month of blood pressure readings as a horizontal strip of month labels from
 * DateUtils.getOneYearDate, a month line chart and a list. onCreateView gives the chart the
 * current month's length, builds the list adapter and wires the strip. Tapping a month first
 * resets the chart's day count with updateMonthDays, then loadMonth fetches and summarises that
 * month through the BloodPressureManage instance. The scroll view is injected by ButterKnife
 * during onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.mivoto.readsport.ui.configpage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.ui.adapter.BloodPressureListAdapter;
import com.mivoto.readsport.ui.adapter.MonthHorizontalScrollViewAdapter;
import com.mivoto.readsport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodPressureModeMonthStatisticFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView; it is null before that call and again after unbind.
     */
    @BindView(R.id.slscrollView)
    ScrollView slscrollView;

    LineStatisticBloodPressureItemView statisticItemView;
    BloodPressureMonthModeLineChart lineChart;
    SquareListView listView;
    BloodPressureListAdapter adapter;
    List<BloodPressure> monthPressures;
    private MyHorizontalScrollView horizontalScrollView;
    private MonthHorizontalScrollViewAdapter dateAdapter;
    List<String> dates = new ArrayList<String>();
    BloodPressureManage manager;
    List<Integer> dayKeys = new ArrayList<>();
    List<Integer> systolicValues = new ArrayList<>();
    List<Integer> diastolicValues = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, and a second unbind throws.
     */
    Unbinder unbinder;

    /**
     * The first two dash-separated parts of the label must be integers: for a label starting
     * "2024-02", the year is 2024, the MONTH index is 2-1=1, and getActualMaximum gives 29, which
     * becomes the chart's day count. A label without such parts throws NumberFormatException or
     * ArrayIndexOutOfBoundsException.
     */
    private void updateMonthDays(int position){
        Calendar calendar = Calendar.getInstance();
        // avoid rolling over into the next month when today's day exceeds the selected month's length
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.YEAR,Integer.valueOf(dates.get(position).split("-")[0]));
        calendar.set(Calendar.MONTH,Integer.valueOf(dates.get(position).split("-")[1])-1);
        lineChart.setMonthDay(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
    private void setUpPage(){

        setUpDateScroller();

    }

    /**
     * The manager takes both the month label and its strip position. For a non-null list,
     * calcMonthPerDayCenterBloodPressure must run before the three getters read its per-day
     * results, and the chart is fed before the list. A null result clears only the list, leaving
     * the chart with its previous series.
     */
    private void loadMonth(int position){
        monthPressures = manager.getMonthModeBloodPressureListByDate(dates.get(position),position);
        if (monthPressures!=null){
            manager.calcMonthPerDayCenterBloodPressure(monthPressures,dates.get(position));
            dayKeys = manager.getMonthDayKey();
            systolicValues = manager.getMonthSystolicValue();
            diastolicValues = manager.getMonthDiastolicValue();
            lineChart.setDailyList(dayKeys,systolicValues,diastolicValues);
            adapter.setPressures(monthPressures);
        }else {
            adapter.setPressures(null);
        }
    }
    /**
     * Unlike the day page, nothing is fetched here; data is loaded only in the click listener. The
     * listener sets the chart's day count before loadMonth, so the x range already matches the
     * month when the new series arrives.
     */
    void setUpDateScroller(){
        dates = DateUtils.getOneYearDate(new Date());
        dateAdapter = new MonthHorizontalScrollViewAdapter(getContext(),dates);
        horizontalScrollView
                .setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view,int position)
                    {
                        view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                        ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                        updateMonthDays(position);
                        loadMonth(position);
                        slscrollView.smoothScrollTo(0, 0);
                    }
                });

        // The scroll to the far right and the selection of the last month are posted, so they run
        // on the main looper after onCreateView has returned.
        horizontalScrollView.setAdatper(dateAdapter);
        // 滚动到最新月份
        handler.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                horizontalScrollView.selectLastItem();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.bloodpressuremode_monthstatistic,container,false);
        lineChart = (BloodPressureMonthModeLineChart) view.findViewById(R.id.monthModeLineChart);
        statisticItemView = (LineStatisticBloodPressureItemView) view.findViewById(R.id.lineStatisticHeartRateItemView);
        horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.monthHorizontal);

        manager = BloodPressureManage.getInstance(MyApplication.getInstance());
        // Default chart length is the day count of the current month, e.g. 30 for a 30-day month;
        // it stays in use until a month is tapped.
        int days = Calendar.getInstance(Locale.CHINA).getActualMaximum((Calendar.DAY_OF_MONTH));
        System.out.println("days:"+days);
        lineChart.setMonthDay(days);
        listView = (SquareListView) view.findViewById(R.id.heartListView);
        // monthPressures is null on first creation, so the list starts empty.
        adapter = new BloodPressureListAdapter(getContext(),monthPressures, BloodPressureListAdapter.Mode.Month);
        listView.setAdapter(adapter);
        // Runs before ButterKnife.bind, so slscrollView is still null at this point; it is read
        // only in the click listener, which fires after binding.
        setUpPage();
        unbinder = ButterKnife.bind(this, view);
        slscrollView.smoothScrollTo(0, 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears slscrollView through the binding; the next onCreateView inflates and binds again.
        unbinder.unbind();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}

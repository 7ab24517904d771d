/*
 * Shows one week of blood pressure readings as a horizontal strip of week labels from
 * DateUtils.get12WeekDate, a week line chart and a list. Tapping a week runs loadDay, which
 * fetches that week's readings through the BloodPressureManage instance and passes them to
 * showPressures for the per-day summary and the chart. As on the month page, slscrollView is
 * injected by ButterKnife during onCreateView and released in onDestroyView.
 */
package com.mivoto.readsport.ui.configpage;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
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
import com.mivoto.readsport.ui.adapter.WeekHorizontalScrollViewAdapter;
import com.mivoto.readsport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressureModeWeekStatisticFragment extends BaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; a second unbind
     * throws.
     */
    Unbinder unbinder;
    /**
     * Null until ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.slscrollView)
    ScrollView slscrollView;


    LineStatisticBloodPressureItemView statisticItemView;
    SquareListView listView;
    BloodPressureListAdapter adapter;

    List<BloodPressure> weekPressures;
    BloodPressureWeekModeLineChart lineChart;


    private MyHorizontalScrollView horizontalScrollView;
    private WeekHorizontalScrollViewAdapter dateAdapter;
    List<String> dates = new ArrayList<String>();
    Handler handler = new Handler();
    BloodPressureManage manager;

    List<Integer> dayKeys = new ArrayList<>();
    List<Integer> systolicValues = new ArrayList<>();
    List<Integer> diastolicValues = new ArrayList<>();

    /**
     * Loads the readings for the week label at dates[position], giving the manager both the label
     * and the position, and prints the label to standard output. A null result clears only the
     * list, so the chart keeps its last series; a position outside dates throws.
     */
    private void loadDay(int position){

        System.out.println("refreshDaily: " + dates.get(position));
        weekPressures = manager.getWeekModeStepListByDate(dates.get(position),position);
        if (weekPressures!=null){
            showPressures(weekPressures);
        }else {
            adapter.setPressures(null);
        }

    }
    private void setUpPage(){

        setUpDateScroller();

    }
    /**
     * Nothing is fetched here; the list and chart stay empty until a week is tapped. The listener
     * marks the tapped cell with the round background and white text, loads that week and scrolls
     * the page to the top.
     */
    void setUpDateScroller(){
        dates = DateUtils.get12WeekDate(new Date());
        dateAdapter = new WeekHorizontalScrollViewAdapter(getContext(),dates);
        horizontalScrollView
                .setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view,int position)
                    {
                        view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                        ((TextView)view).setTextColor(getResources().getColor(R.color.white));

                        loadDay(position);
                        slscrollView.smoothScrollTo(0, 0);
                    }

                });

        // Scrolling to the right end and selecting the last week are posted, so they run on the
        // main looper after onCreateView has returned.
        horizontalScrollView.setAdatper(dateAdapter);
        // 滚动到最新一周
        handler.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                horizontalScrollView.selectLastItem();
            }
        });
    }


    /**
     * The adapter gets the raw readings first; calcPerDayCenterBloodPressure must then run before
     * the getters, which return the per-day keys and the systolic and diastolic series it computed
     * from this list.
     */
    void showPressures(List<BloodPressure> bloodPressures){
        adapter.setPressures(bloodPressures);
        manager.calcPerDayCenterBloodPressure(bloodPressures);
        dayKeys = manager.getWeekDayKey();
        systolicValues = manager.getWeekSystolicValue();
        diastolicValues = manager.getWeekDiastolicValue();
        lineChart.setDailyList(dayKeys,systolicValues,diastolicValues);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.bloodpressuremode_weekstatistic,container,false);

        horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.weekHorizontal);
        lineChart = (BloodPressureWeekModeLineChart) view.findViewById(R.id.weekModeLineChart);
        statisticItemView = (LineStatisticBloodPressureItemView) view.findViewById(R.id.lineStatisticHeartRateItemView);
        // Set before setUpPage and before any click can call loadDay, which needs it.
        manager = BloodPressureManage.getInstance(MyApplication.getInstance());
        listView = (SquareListView) view.findViewById(R.id.heartListView);
        // weekPressures is null on first creation, so the list starts empty until setPressures is
        // called.
        adapter = new BloodPressureListAdapter(getContext(),weekPressures, BloodPressureListAdapter.Mode.Week);
        listView.setAdapter(adapter);
        // Runs before ButterKnife.bind; slscrollView is not read until the click listener fires,
        // after binding has finished.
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
        // Releases slscrollView; the next onCreateView binds a fresh view.
        unbinder.unbind();
    }
}

/*
 * Shows one day of blood pressure readings as a horizontal strip of dates from
 * DateUtils.getOneMonthDate, a line chart and a list. onCreateView finds the views, gets the
 * BloodPressureManage instance, builds the list adapter and then wires the strip through
 * setUpPage. Tapping a date runs loadDay, which asks the manager for that date's readings and
 * hands them to showPressures. The fields dayKeys, systolicValues and diastolicValues hold the
 * last per-hour series read back from the manager after its calculation step.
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

import com.mivoto.readsport.ProductNeed.manager.BloodPressureManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.ui.adapter.BloodPressureListAdapter;
import com.mivoto.readsport.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressureModeDayStatisticFragment extends BaseFragment {


    /**
     * Scrolled back to the top once at creation and again after each date tap.
     */
    ScrollView scrollView;


    LineStatisticBloodPressureItemView statisticItemView;
    SquareListView listView;
    BloodPressureListAdapter adapter;
    List<BloodPressure> bloodPressures;
    BloodPressureManage manager;

    BloodPressureDayModeLineChart lineChart;
    private MyHorizontalScrollView horizontalScrollView;
    private HorizontalScrollViewAdapter dateAdapter;
    /**
     * Replaced in setUpDateScroller; a strip position indexes straight into it, so
     * loadDay(position) relies on the strip's adapter being built from this same list.
     */
    List<String> dates = new ArrayList<String>();
    /**
     * Bound to the looper of the thread that constructs the fragment, which is the main thread
     * when the activity builds it in onCreate, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    List<Integer> dayKeys = new ArrayList<>();
    List<Integer> systolicValues = new ArrayList<>();
    List<Integer> diastolicValues = new ArrayList<>();


    /**
     * A null result from the manager clears both the list and the chart; any non-null list, even
     * an empty one, goes through showPressures. A position outside dates throws an index error.
     */
    private void loadDay(int position){
        bloodPressures = manager.getDayModeBloodPressureListByDate(dates.get(position));
        if (bloodPressures!=null){
            showPressures(bloodPressures);
        }else {
            adapter.setPressures(null);
            lineChart.setDailyList(null,null,null);
        }
    }
    private void initExtras(){
    }
    private void setUpPage(){

        setUpDateScroller();

    }
    /**
     * Must run after manager is set, because its last step queries manager. The click listener
     * marks the tapped cell with the round background and white text, then loads that date and
     * scrolls the page to the top.
     */
    void setUpDateScroller(){
        dates = DateUtils.getOneMonthDate(new Date());
        dateAdapter = new HorizontalScrollViewAdapter(getContext(),dates);
        horizontalScrollView
                .setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view,int position)
                    {
                        view.setBackgroundResource(R.drawable.heartrate_textroundstyle);
                        ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                        loadDay(position);
                        scrollView.smoothScrollTo(0, 0);
                    }

                });

        // The adapter is attached first; the scroll to the far right and the selection of the last
        // cell are posted, so they run on a later turn of the main looper, after onCreateView has
        // returned.
        horizontalScrollView.setAdatper(dateAdapter);
        // 滚动到最新日期
        handler.post(new Runnable() {
            @Override
            public void run() {
                // fullScroll(FOCUS_RIGHT) moves the strip to its end before selectLastItem marks
                // the final cell.
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                horizontalScrollView.selectLastItem();
            }
        });

        // Loads the readings for the last entry of dates into bloodPressures without showing them;
        // with an empty dates list the index size()-1 is -1 and this throws.
        bloodPressures = manager.getDayModeBloodPressureListByDate(dates.get(dates.size()-1));
    }


    /**
     * Order matters: calcPerHourCenterBloodPressure must run before the three getters, which
     * return the per-hour keys and the systolic and diastolic series the manager computed from
     * this list; the chart then receives all three together.
     */
    void showPressures(List<BloodPressure> bloodPressures){
        adapter.setPressures(bloodPressures);
        manager.calcPerHourCenterBloodPressure(bloodPressures);
        dayKeys = manager.getOneDayBloodPressureKeyDetails();
        systolicValues = manager.getDayHourSystolicValue();
        diastolicValues = manager.getDayDiastolicValue();
        lineChart.setDailyList(dayKeys,systolicValues,diastolicValues);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.bloodpressuremode_daystatistic,container,false);
        scrollView = (ScrollView) view.findViewById(R.id.slscrollView);
        horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.horizontal);
        lineChart = (BloodPressureDayModeLineChart) view.findViewById(R.id.dayModeLineChart);
        statisticItemView = (LineStatisticBloodPressureItemView) view.findViewById(R.id.lineStatisticHeartRateItemView);
        listView = (SquareListView) view.findViewById(R.id.heartListView);

        // Set before setUpPage, whose last step queries the manager.
        manager = BloodPressureManage.getInstance(MyApplication.getInstance());
        // On first creation bloodPressures is still null here, so the list starts empty until
        // setPressures is called.
        adapter = new BloodPressureListAdapter(getContext(),bloodPressures, BloodPressureListAdapter.Mode.Day);
        listView.setAdapter(adapter);
        setUpPage();
        scrollView.smoothScrollTo(0, 0);
        initExtras();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}

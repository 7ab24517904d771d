/*
 * Hosts the day, week and month blood pressure pages in a ViewPager under a three-tab
 * LineModeTitleView. onCreate builds the fragments in that order, so pager indices 0, 1 and 2
 * match the tab callbacks in setUpTitleView. The page-change listener in setUpPager writes the
 * pager position back to the title view, which keeps tab and page in step whether the user taps a
 * tab or swipes.
 */
package com.mivoto.readsport.ui.configpage;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.widget.RelativeLayout;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureStatisticsActivity extends BaseActivity{

    TopTitleLableView topTitle;

    LineModeTitleView titleView;

    RelativeLayout titleLayout;
    /**
     * View pager
     */
    private ViewPager viewPager;
    /**
     * Fragment adapter
     */
    private FragmentsAdapter adapter;
    /**
     * Fragments
     */
    BloodPressureModeDayStatisticFragment dayFragment;
    BloodPressureModeWeekStatisticFragment weekFragment;
    BloodPressureModeMonthStatisticFragment monthFragment;
    private FragmentManager fragmentManager;

    /**
     * Tab clicks switch pages with smoothScroll false, so the pager jumps without animation;
     * selectDefault is called only after the listener is installed.
     */
    private void setUpTitleView(){
        titleView.setOnItemClick(new LineModeTitleView.OnClickItemListener() {
            @Override
            public void onDayClick() {
                viewPager.setCurrentItem(0,false);
            }

            @Override
            public void onWeekClick() {
                viewPager.setCurrentItem(1,false);
            }

            @Override
            public void onMonthClick() {
                viewPager.setCurrentItem(2,false);
            }
        });
        titleView.selectDefault();
    }
    /**
     * Only onPageSelected acts: it passes the new index straight to setSelectedItem, so the title
     * view's item order must match the fragment list order.
     */
    void setUpPager(){
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleView.setSelectedItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_static_heartrate);
        topTitle = (TopTitleLableView) findViewById(R.id.topTitle);
        topTitle.getTitleView().setTextColor(Color.WHITE);
        topTitle.getTitleView().setText(getString(R.string.bloodPressure));
        titleView = (LineModeTitleView) findViewById(R.id.lineModeTitleView);
        titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
        viewPager = (ViewPager) findViewById(R.id.contain);
        fragmentManager = getSupportFragmentManager();
        // List order defines the page indices: day 0, week 1, month 2.
        List<Fragment> fragments = new ArrayList<>();
        dayFragment = new BloodPressureModeDayStatisticFragment();
        weekFragment = new BloodPressureModeWeekStatisticFragment();
        monthFragment = new BloodPressureModeMonthStatisticFragment();
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        adapter = new FragmentsAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // The page listener is installed before setCurrentItem and setUpTitleView run.
        setUpPager();
        viewPager.setCurrentItem(0,false);
        // With three pages, a limit of 3 keeps every fragment's view alive while switching, so
        // each page keeps its selected date and scroll position instead of being rebuilt.
        viewPager.setOffscreenPageLimit(3);
        setUpTitleView();
    }
}

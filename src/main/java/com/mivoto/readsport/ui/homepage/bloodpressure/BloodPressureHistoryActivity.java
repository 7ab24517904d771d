/*
 * Sets up the blood pressure history screen. It has a translucent status bar, a toolbar whose left
 * icon closes the activity, and a ViewPager of three BloodPressureStaticFragment pages with tabs
 * bound to it.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Blood pressure history by day, week and month; the pages open at selectedDate (default today). */
public class BloodPressureHistoryActivity extends AppCompatActivity {
    EnhanceTabLayout tabCode;
    ViewPager mViewPager;
    AppToolBar toolbar;
    public String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // If dark status bar icons can't be set, the status bar gets the statusbarColor fill
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_health_history);
        // Must come after setContentView, because binding looks up views in the layout just set.
        ButterKnife.bind(this);
        // Null when the intent has no date extra.
        selectedDate = getIntent().getStringExtra("date");
        toolbar.setTitle(getString(R.string.bloodPressure));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        // Page indexes 0, 1 and 2 line up with the day, week and month titles below.
        for (int page = 0; page < 3; page++) {
            fragments.add(BloodPressureStaticFragment.newInstance(page));
        }
        List<String> titles = Arrays.asList(getString(R.string.day), getString(R.string.week), getString(R.string.month));
        mViewPager.setAdapter(new CommunityAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 is more than the two other pages, so none of the three fragments is dropped
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        tabCode.setupWithViewPager(mViewPager);
    }
}

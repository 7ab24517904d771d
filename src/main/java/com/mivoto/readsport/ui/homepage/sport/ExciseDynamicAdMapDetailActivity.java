/*
 * Sets up the workout detail screen: status bar, titled toolbar and a pager of three tab fragments
 * joined to the tab strip. The fragments and titles are paired by list position, so both lists
 * must stay in the same order.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The details of one workout (extra "exercise", an ExerciseData), one tab each for its summary,
 * its laps and its charts; the tab pages read the workout from this intent.
 */
public class ExciseDynamicAdMapDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // Dark status-bar text may not be available; in that case the bar gets the app colour so
        // that light text stays readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_health_history);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.exercise_detail));
        // The toolbar's left icon closes the screen.
        toolbar.setOnLeftIconClickEvent(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ExerciseSecFragment());
        fragments.add(new ExerciseThrFragment());
        fragments.add(new ExerciseFourFragment());
        List<String> titles = Arrays.asList(getString(R.string.exercise_detail_summary), getString(R.string.exercise_detail_laps), getString(R.string.exercise_detail_charts));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CommunityAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 covers both neighbours of any of the three tabs, so all pages stay alive
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        ((EnhanceTabLayout) findViewById(R.id.tab_code)).setupWithViewPager(viewPager);
    }
}

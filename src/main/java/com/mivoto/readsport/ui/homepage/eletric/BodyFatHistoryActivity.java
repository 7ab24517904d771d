/*
 * Reads the member and date from the intent and builds a three-tab pager of
 * BodyFatHistoryDetailFragment pages, one per period type, with the tab layout bound to it.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The weight history of one scale member ("userId", else the selected one) by day, week and month,
 * each opened at "date" when given.
 */
public class BodyFatHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_weight_history));
        // Without a userId extra, the member currently selected in AppArgs is used.
        int userId = getIntent().getIntExtra("userId", AppArgs.getInstance(getApplicationContext()).getEletricSelectedUserId());
        // May be null, in which case each page starts at its current period.
        String date = getIntent().getStringExtra("date");
        List<Fragment> pages = new ArrayList<>();
        // Types 0, 1 and 2 are day, week and month, in the same order as the tab titles below.
        for (int type = 0; type < 3; type++) {
            pages.add(BodyFatHistoryDetailFragment.newInstance(type, userId, date));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CommunityAdapter(getSupportFragmentManager(), pages,
                Arrays.asList(getString(R.string.day), getString(R.string.week), getString(R.string.month))));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}

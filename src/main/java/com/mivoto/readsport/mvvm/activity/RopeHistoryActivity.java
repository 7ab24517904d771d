/*
 * Shows jump-rope history as four tabs, day, week, month and year, each a RopeStaticFragment built
 * for the same date. The date comes from the "date" intent extra and falls back to TimeUtil's
 * current date when that extra is missing or empty. The fragments go into a CommunityAdapter on
 * the view pager, which is linked to the tab bar. The toolbar's left icon closes the screen, and
 * its right icon opens RopeShareDayActivity.
 */
package com.mivoto.readsport.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.AcitivityRopeHistoryBinding;
import com.mivoto.readsport.mvvm.fragment.RopeStaticFragment;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@AndroidEntryPoint
public class RopeHistoryActivity extends Hilt_RopeHistoryActivity<RopeHistoryViewModel, AcitivityRopeHistoryBinding> {

    /**
     * Date shared by all four fragments, set once in init.
     */
    public String date;
    AcitivityRopeHistoryBinding binding;

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.acitivity_rope_history;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        binding = getViewDataBinding();
        setupToolbar();
        init();
    }

    private void setupToolbar() {
        binding.titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.white));
        binding.titleBar.setOnLeftIconClickEvent(
                this::onBackClick
        );
        binding.titleBar.setOnRightIconClickEvent(
                this::onShareClick
        );
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        Intent intent = new Intent(this, RopeShareDayActivity.class);
        startActivity(intent);
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        String[] titles = {
                getString(R.string.day),
                getString(R.string.week),
                getString(R.string.month),
                getString(R.string.year),
        };

        // An absent or empty extra falls back to today, so every fragment gets a date.
        date = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }

        // The bound matches the four titles; each fragment receives its tab index, 0 for day
        // through 3 for year, together with the shared date.
        for (int i = 0; i < 4; i++) {
            //设置TabLayout的ButtonTab;
            binding.tabBar.addTab(titles[i]);
            fragments.add(RopeStaticFragment.newInstance(i, date));
        }

        //Tab 和 ViewPager 绑定
        CommunityAdapter adapter = new CommunityAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));

        binding.viewPager.setAdapter(adapter);

        // Makes pager swipes move the TabLayout's selection.
        binding.viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(binding.tabBar.getTabLayout())
        );

        binding.tabBar.setupWithViewPager(binding.viewPager);
        // Keeps all four pages alive, so switching tabs does not rebuild fragments.
        binding.viewPager.setOffscreenPageLimit(4);
    }

    /**
     * The loading hooks are left empty, so this screen shows no loading indicator.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}

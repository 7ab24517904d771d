/*
 * Shows step statistics as a three-page swipeable view with day, week and month pages, plus a tab
 * row whose highlight follows the current page. The "date" extra from the launching intent is kept
 * in a public field, and the week page reads it from there when it attaches. Swipes and tab clicks
 * both change the pager's page, and the page-change listener is the single place that updates tab
 * colours and underlines. The toolbar closes the screen or opens the share screen.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.ShareActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StepStaticActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Value of the "date" intent extra, or null if the extra is absent; WeekStatisticFragment
     * casts the host activity to read this field in onAttach.
     */
    public String date;
    AppToolBar toolbar;
    ViewPager viewPager;
    View dayLine;
    View weekLine;
    View monthLine;
    TextView dayTab;
    TextView weekTab;
    TextView monthTab;
    LinearLayout tabLayout;


    /**
     * List order fixes page indices at 0 day, 1 week and 2 month, which updateTabSelection and
     * onClick both assume.
     */
    List<Fragment> fragments;

    private FragmentsAdapter adapter;
    DayStatisticFragment dayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the dark status bar theme cannot be applied, the status bar colour is set instead.
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        setContentView(R.layout.activity_step_static);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.contain);
        tabLayout = findViewById(R.id.lLayout);

        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        dayLine = findViewById(R.id.dayLine);
        weekLine = findViewById(R.id.weekLine);
        monthLine = findViewById(R.id.monthLine);
        dayTab = findViewById(R.id.day);
        weekTab = findViewById(R.id.week);
        monthTab = findViewById(R.id.month);
        // Read before the pager gets its adapter, so the field is already filled when the pages
        // are attached and read it.
        date = getIntent().getStringExtra("date");
        dayFragment = new DayStatisticFragment();

        fragments = new ArrayList<>();
        fragments.add(dayFragment);
        fragments.add(new WeekStatisticFragment());
        fragments.add(new MonthStatisticFragment());

        adapter = new FragmentsAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        initPageListener();
        // A limit of 4 is more than the three pages, so once created none of them is destroyed
        // when it scrolls off screen.
        viewPager.setOffscreenPageLimit(4);
        // Page 0 is already current, so this does not trigger onPageSelected; that is why the day
        // tab is coloured directly at the end of onCreate.
        viewPager.setCurrentItem(0);

        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        // 设置toolbar
        toolbar.getTvTitle().setTextColor(Color.WHITE);
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(this::onShareClick);

        // Same highlight colour that updateTabSelection uses, applied by hand for the initial
        // page.
        dayTab.setTextColor(0xFFFB9955);
    }

    private void onBackClick(View view){
        finish();
    }

    /**
     * Opens the share screen with no extras.
     */
    private void onShareClick(View view) {
        startActivity(new Intent(this, ShareActivity.class));
    }

    /**
     * Resets all three tabs to the normal font colour with hidden underlines, then highlights one;
     * any pos other than 0 or 1 selects month, e.g. pos 2.
     */
    void updateTabSelection(int pos ) {
        dayTab.setTextColor(getResources().getColor(R.color.fontColor));
        weekTab.setTextColor(getResources().getColor(R.color.fontColor));
        monthTab.setTextColor(getResources().getColor(R.color.fontColor));
        dayLine.setVisibility(View.INVISIBLE);
        monthLine.setVisibility(View.INVISIBLE);
        weekLine.setVisibility(View.INVISIBLE);
        if (pos==0){
            dayTab.setTextColor(0xFFFB9955);
            dayLine.setVisibility(View.VISIBLE);
        }else if (pos==1){
            weekTab.setTextColor(0xFFFB9955);
            weekLine.setVisibility(View.VISIBLE);
        }else {
            monthTab.setTextColor(0xFFFB9955);
            monthLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes every page change, from a swipe or from a tab click via setCurrentItem, to
     * updateTabSelection.
     */
    void initPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Only moves the pager, and the page listener then updates the highlight; clicks from any
     * other view id do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.day :
                viewPager.setCurrentItem(0);
                break;
            case R.id.week :
                viewPager.setCurrentItem(1);
                break;
            case R.id.month :
                viewPager.setCurrentItem(2);
                break;
        }
    }
}

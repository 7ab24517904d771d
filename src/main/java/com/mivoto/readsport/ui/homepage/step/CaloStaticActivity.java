/*
 * Hosts week, month and year calorie pages in a pager with three text tabs. Tapping a tab moves
 * the pager, and a page change recolours the tabs, so both paths end in selectTab. The public date
 * field is read by the pages and is set before anything can attach them.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/** Calories burnt per week, month and year, one tab each; date (default today) picks the year page. */
public class CaloStaticActivity extends AppCompatActivity {
    /**
     * Never null after onCreate: it holds the intent's date or today.
     */
    public String date;
    AppToolBar toolbar;
    ViewPager viewPager;
    TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which attaches the pages of a rebuilt screen; the year page
        // reads the date when it is attached.
        date = getIntent().getStringExtra("date");
        if (date == null) {
            date = TimeUtil.getCurrentDate();
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_calo_static);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        viewPager = findViewById(R.id.contain);
        tabs = new TextView[]{findViewById(R.id.week), findViewById(R.id.month), findViewById(R.id.year)};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WeekCaloStatisticFragment());
        fragments.add(new MonthCaloStatisticFragment());
        fragments.add(new YearCaloStatisticFragment());
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A fresh final copy per pass; the lambda cannot capture the changing loop variable.
            int page = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        // Highlights the first tab to match the page a new pager starts on.
        selectTab(0);
    }

    void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is orange, and the others use the normal font colour.
            tabs[i].setTextColor(i == position ? 0xFFFB9955 : getResources().getColor(R.color.fontColor));
        }
    }
}

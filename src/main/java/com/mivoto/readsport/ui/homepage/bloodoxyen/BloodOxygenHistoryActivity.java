package com.mivoto.readsport.ui.homepage.bloodoxyen;

import android.os.Bundle;
import android.view.View;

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

/** Blood oxygen history by day, week and month; the pages open at date (default today). */
public class BloodOxygenHistoryActivity extends AppCompatActivity {
    public String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_health_history);
        date = getIntent().getStringExtra("date");
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.oxygen));
        toolbar.setOnLeftIconClickEvent(this::onBack);
        List<Fragment> fragments = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            fragments.add(BloodOxygenStaticFragment.newInstance(page));
        }
        List<String> titles = Arrays.asList(getString(R.string.day), getString(R.string.week), getString(R.string.month));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CommunityAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setOffscreenPageLimit(3);
        ((EnhanceTabLayout) findViewById(R.id.tab_code)).setupWithViewPager(viewPager);
    }

    private void onBack(View view) {
        finish();
    }
}

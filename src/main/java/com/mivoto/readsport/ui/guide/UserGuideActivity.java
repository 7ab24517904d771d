package com.mivoto.readsport.ui.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.mvp.ui.fragment.UserGuideFragment;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips shown after a watch is first bound, one page each: the RTK guide (type 1, three pages)
 * for an "RTK" factory ("type" extra), the other guide (type 2, two pages) for the rest.
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        int type = "RTK".equals(getIntent().getStringExtra("type")) ? 1 : 2;
        List<Fragment> pages = new ArrayList<>();
        for (int page = 0; page < (type == 1 ? 3 : 2); page++) {
            pages.add(UserGuideFragment.newInstance(type, page));
        }
        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(new FragmentsAdapter(getSupportFragmentManager(), pages));
    }
}

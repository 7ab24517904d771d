package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip of the history screens, wrapping a TabLayout. Titles added with addTab stay on their
 * tabs when the strip is linked to a pager whose adapter gives those pages no title.
 */
public class EnhanceTabLayout extends FrameLayout {
    private final TabLayout tabLayout;
    private final List<String> titles = new ArrayList<>();

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        titles.add(title);
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getText() == null || tab.getText().length() == 0) {
                tab.setText(titles.get(i));
            }
        }
    }
}

/*
 * Pages back through months of calorie figures. The adapter has 2000 pages, each built by
 * CaloMonthFragment.newInstance from its position, and onCreateView starts the pager on the last
 * page.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.ui.homepage.step.view.CaloMonthFragment;

/** Pager of 2000 month pages of calories; page 1999 is the current month. */
public class MonthCaloStatisticFragment extends BaseFragment {
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.week_stati_fragemt, container, false);
        viewPager = view.findViewById(R.id.vp_week_statistical);
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        // 2000 is one past the last index, 1999; ViewPager clamps it, so the pager opens on page
        // 1999.
        viewPager.setCurrentItem(2000);
        return view;
    }

    /**
     * FragmentStatePagerAdapter destroys fragments far from the current page and keeps only their
     * saved state, so 2000 pages cost no more than a few live fragments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return CaloMonthFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2000;
        }
    }
}

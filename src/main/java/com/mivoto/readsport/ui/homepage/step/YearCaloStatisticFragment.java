/*
 * Shows yearly calorie pages in a 2000-page pager and opens it on the page for the host activity's
 * date, counted back in years from the last page. The host must be CaloStaticActivity, whose date
 * field is read in onAttach. Pages are CaloYearFragments built from their position only.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.app.Activity;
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
import com.mivoto.readsport.ui.homepage.step.view.CaloYearFragment;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;

public class YearCaloStatisticFragment extends BaseFragment {
    ViewPager viewPager;
    String selectedDate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is CaloStaticActivity.
        selectedDate=((CaloStaticActivity) getActivity()).date;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        viewPager = view.findViewById(R.id.vp_day_statistica);
        ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(screenSlidePagerAdapter);
        try {
            // Despite its name, weeks holds the years between the selected date and today.
            int weeks = DateUtils.yearsBetween(selectedDate, TimeUtil.getCurrentDate());
            // A date after today gives a negative value, and 2000 is clamped to the last page,
            // 1999.
            if (weeks < 0) {//滑动到最后一页
                viewPager.setCurrentItem(2000);
            } else {//滑动到对应的页数
                // The current year gives page 1999 and two years back gives 1997; on
                // ParseException the pager stays on its first page.
                viewPager.setCurrentItem(2000 - weeks - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            // Only the position is passed; the selected date is used just for the initial scroll.
            return CaloYearFragment.newInstance(position);

        }

        @Override
        public int getCount() {
            // Fixed page count, so valid positions run from 0 to 1999.
            return 2000;
        }
    }

}

/*
 * Shows weekly step pages in a 2000-page pager. The last page is the current week, and each step
 * back is one week earlier. A label above the pager shows the start and end dates of the selected
 * week. Tapping the label opens a calendar popup limited to dates with recorded data, and a picked
 * date scrolls the pager to that week through scrollToDate, which also handles the initial date
 * from the host activity.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.homepage.calendarlibrary.view.CalendarPopupWindow;
import com.mivoto.readsport.ui.homepage.step.view.WeekFragment;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.Set;

public class WeekStatisticFragment extends BaseFragment {
    ViewPager viewPager;
    TextView dateText;
    CalendarPopupWindow calendarPopup;
    /**
     * Starts as the host activity's date, is replaced on each scrollToDate call, and is handed to
     * every page when that page is created.
     */
    String selectedDate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException unless the host is StepStaticActivity.
        selectedDate=((StepStaticActivity) getActivity()).date;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_date_statisc_viewpager, container, false);
        dateText = view.findViewById(R.id.txtDate);
        viewPager = view.findViewById(R.id.vp_day_statistica);
        ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(screenSlidePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The offset passed is 0 for the last page, 1999, and -1 for page 1998, dropping
                // by one for each page back.
                String date = DateUtils.dayToOffsetWeekDates(new Date(), i - 2000 + 1);
                String weekStartDate = TimeUtil.getWeekStart(date);
                String weekEndDate = TimeUtil.getWeekEnd(date);
                // Formats with an abbreviated month and the date, giving a "start~end" label for
                // the week.
                String start = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(weekStartDate), android.text.format.DateUtils.FORMAT_ABBREV_MONTH | android.text.format.DateUtils.FORMAT_SHOW_DATE);
                String end = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(weekEndDate), android.text.format.DateUtils.FORMAT_ABBREV_MONTH | android.text.format.DateUtils.FORMAT_SHOW_DATE);
                dateText.setText(start + "~" + end);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after the listener is added, so the jump fires onPageSelected and fills the date
        // label.
        scrollToDate(selectedDate);
        dateText.setOnClickListener(this::showCalendar);
        return view;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the selectedDate current when it is created; pages the adapter
            // already built keep the older value.
            return WeekFragment.newInstance(position,selectedDate);

        }

        @Override
        public int getCount() {
            return 2000;
        }
    }

    /**
     * 显示日历弹窗
     *
     * @param view 点击的View
     */
    private void showCalendar(View view) {
        LogUtil.log( " calendarPopupWindow: " + calendarPopup);
        // The popup and its set of recorded dates for the current account are built only once per
        // view, so later taps reshow the same popup.
        if (calendarPopup == null) {
            //可选时间范围
            Set days = SqlHelper.getInstance().getRecordedDates(MyApplication.account);
            calendarPopup = new CalendarPopupWindow(getActivity(),  days, (date) -> {
                onDateSelected(date);
            });
            calendarPopup.show();
        } else {
            if (!calendarPopup.isShowing())
                calendarPopup.show();
        }
    }

    /**
     * Converts the picked date to a year-month-day string and reuses the same scrolling path as
     * the initial date.
     */
    private void onDateSelected(Date date) {
        scrollToDate(TimeUtil.formatYMD(date));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses and drops the popup so a recreated view builds a new one.
        if (calendarPopup != null) {
            calendarPopup.dismiss();
            calendarPopup = null;
        }
    }

    /**
     * A null or empty date means today; the date is stored in selectedDate even if parsing fails,
     * and in that case the page stays put.
     */
    private void scrollToDate(String date) {
        if (TextUtils.isEmpty(date))
            date = TimeUtil.getCurrentDate();
        selectedDate = date;
        try {
            int weeks = DateUtils.weeksBetween(date, TimeUtil.getCurrentDate());
            // A date after today gives negative weeks; 2000 is clamped to 1999, the last page.
            if (weeks < 0) {//滑动到最后一页
                viewPager.setCurrentItem(2000);
            } else {//滑动到对应的页数
                // Today gives weeks 0, so page 1999; 3 weeks back gives page 1996. More than 1999
                // weeks gives a negative index, which ViewPager clamps to 0.
                viewPager.setCurrentItem(2000 - weeks - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

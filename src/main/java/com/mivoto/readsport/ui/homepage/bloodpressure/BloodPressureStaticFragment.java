/*
 * Shows 2000 pages of detail fragments for one period type (day, week or month), a label naming
 * the selected period, and a calendar popup for jumping to a date. onAttach takes the start date
 * from the host activity, and onCreate reads the period type. onCreateView binds the views and
 * calls setupViewPager, which installs the adapter and page listener before scrolling to that
 * date. onPageSelected and scrollToDate both map the last page to offset zero from today. A date
 * picked in the popup goes through onDateSelected into scrollToDate, and the page change relabels
 * the date.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.app.Activity;
import android.app.Dialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.homepage.calendarlibrary.view.CalendarPopupWindow;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.Set;

public class BloodPressureStaticFragment extends BaseFragment {
    CalendarPopupWindow calendarPopupWindow;
    /**
     * Date string to jump to when the pager is built; it comes from the host activity in onAttach
     * and is replaced with today's date when empty.
     */
    String date;
    /**
     * True only between binding in onCreateView and unbinding in onDestroyView; setupViewPager
     * does nothing while it is false.
     */
    boolean isBound;
    /**
     * Period shown by every page: 0 selects days, 1 weeks and 2 months. Any other value leaves the
     * label untouched and scrolls to page 1999.
     */
    private int pageType = 0;
    Unbinder unbinder;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;

    /**
     * Stores the period type under "args_page" so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static BloodPressureStaticFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        BloodPressureStaticFragment fragment = new BloodPressureStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to BloodPressureHistoryActivity; any other
        // host throws ClassCastException.
        this.date = ((BloodPressureHistoryActivity) getActivity()).selectedDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageType = getArguments().getInt("args_page");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.day_date_statisc_viewpager, container, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        this.isBound = true;
        setupViewPager();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing and dropping the popup here means a new one, with freshly loaded record
        // dates, is built the next time the label is tapped.
        if (this.calendarPopupWindow != null) {
            this.calendarPopupWindow.dismiss();
            this.calendarPopupWindow = null;
        }
        this.unbinder.unbind();
        this.isBound = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        if (this.isBound) {
            // The adapter has 2000 pages; onPageSelected maps page 1999 to offset 0, page 1998 to
            // -1, and so on.
            this.viewPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
            if (TextUtils.isEmpty(this.date)) {
                this.date = TimeUtil.getCurrentDate();
            }
            // The listener is added before scrollToDate so that the initial jump updates the date
            // label too.
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    switch (BloodPressureStaticFragment.this.pageType) {
                        case 0:
                            // Page 1999 gives offset 0 and page 1990 gives -9; the offset is
                            // applied to the current date through getBeforeDate.
                            int dayOffset = position - 2000 + 1;
                            String afterDay = android.text.format.DateUtils.formatDateTime(BloodPressureStaticFragment.this.getContext(), TimeUtil.dateToStamp(DateUtils.getBeforeDate(new Date(), dayOffset)), 98322);
                            BloodPressureStaticFragment.this.txtDate.setText(afterDay);
                            return;
                        case 1:
                            int weekOffset = position - 2000 + 1;
                            String dayDates = DateUtils.dayToOffsetWeekDates(new Date(), weekOffset);
                            String startDate = TimeUtil.getWeekStart(dayDates);
                            String endDate = TimeUtil.getWeekEnd(dayDates);
                            // Both ends of the week are formatted with the same flags and joined
                            // with "~".
                            String beginning = android.text.format.DateUtils.formatDateTime(BloodPressureStaticFragment.this.getContext(), TimeUtil.dateToStamp(startDate), 65552);
                            String ending = android.text.format.DateUtils.formatDateTime(BloodPressureStaticFragment.this.getContext(), TimeUtil.dateToStamp(endDate), 65552);
                            BloodPressureStaticFragment.this.txtDate.setText(beginning + "~" + ending);
                            return;
                        case 2:
                            int monthOffset = position - 2000 + 1;
                            String dayDates2 = DateUtils.dayToOffsetMonthDate(new Date(), monthOffset);
                            String start = android.text.format.DateUtils.formatDateTime(BloodPressureStaticFragment.this.getContext(), TimeUtil.dateToStamp(dayDates2), 65568);
                            BloodPressureStaticFragment.this.txtDate.setText(start);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            scrollToDate(this.date);
            this.txtDate.setOnClickListener(v -> showCalendarPopup(v));
        }
    }

    /**
     * Builds the popup on the first tap, passing it the record dates of the current account and a
     * callback into onDateSelected. Later taps reuse it and call show only when it is hidden.
     */
    private void showCalendarPopup(View parent) {
        LogUtil.log(" calendarPopupWindow: " + this.calendarPopupWindow);
        Dialog dialog = this.calendarPopupWindow;
        if (dialog == null) {
            Set dateSet = SqlHelper.getInstance().getRecordDates(MyApplication.account);
            this.calendarPopupWindow = new CalendarPopupWindow(getActivity(), dateSet, date -> onDateSelected(date));
            this.calendarPopupWindow.show();
        } else if (!dialog.isShowing()) {
            this.calendarPopupWindow.show();
        }
    }

    /**
     * Turns the picked date into a year-month-day string, so it goes through the same path as the
     * initial date.
     */
    private void onDateSelected(Date date) {
        String timeString = TimeUtil.formatYMD(date);
        scrollToDate(timeString);
    }

    /**
     * Converts a date to a page index by counting whole periods between it and today: an offset of
     * 3 gives page 1996, and offset 0 gives 1999. A negative offset asks for page 2000, which
     * ViewPager clamps to the last page, 1999. On a ParseException the pager stays where it was.
     */
    private void scrollToDate(String timeString) {
        int offset;
        if (TextUtils.isEmpty(timeString)) {
            timeString = TimeUtil.getCurrentDate();
        }
        try {
            int i = this.pageType;
            if (i == 0) {
                offset = DateUtils.daysBetween(timeString, TimeUtil.getCurrentDate());
            } else if (i == 1) {
                offset = DateUtils.weeksBetween(timeString, TimeUtil.getCurrentDate());
            } else if (i != 2) {
                offset = 0;
            } else {
                offset = DateUtils.monthsBetween(timeString, TimeUtil.getCurrentDate());
            }
            if (offset < 0) {
                this.viewPager.setCurrentItem(2000);
            } else {
                this.viewPager.setCurrentItem((2000 - offset) - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Creates each page's detail fragment on demand from the period type and the page position.
     * FragmentStatePagerAdapter keeps only saved state for pages outside the retained range.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BloodPressureDetailFragment.newInstance(BloodPressureStaticFragment.this.pageType, position);
        }

        @Override
        public int getCount() {
            // Must stay in step with the 2000 used in onPageSelected and scrollToDate, which treat
            // the last page as the current period.
            return 2000;
        }
    }
}

/*
 * Pages through past periods, one page per day, week, month or year, chosen by the page type given
 * to newInstance. initData reads the type and start date from the arguments and calls initPager.
 * initPager wires the arrow buttons, a 2000-page adapter and a page-change listener that keeps the
 * arrows and the date label in step with the current page. scrollToDate places today's period at
 * index 1999, and each lower index lies one period further back. Tapping the date label opens a
 * calendar popup, and the date picked there goes back through scrollToDate.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.databinding.HistoryFragmentViewpagerBinding;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.mvvm.viewmodel.RomeStaticViewModel;
import com.mivoto.readsport.ui.homepage.calendarlibrary.view.CalendarPopupWindow;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RopeStaticFragment extends Hilt_RopeStaticFragment<RomeStaticViewModel, HistoryFragmentViewpagerBinding> {
    /**
     * Taken from getBinding in initData; every view access below goes through it, so none of the
     * view code can run before initData.
     */
    HistoryFragmentViewpagerBinding viewBinding;

    /**
     * Date string to open on; when it is null or empty, initPager and scrollToDate fall back to
     * TimeUtil.getCurrentDate().
     */
    String selectedDate;

    /**
     * Period unit read from args_page: 0 day, 1 week, 2 month, 3 year, as the switches in
     * onPageSelected and scrollToDate choose; any other value leaves the label unset and always
     * scrolls to index 1999.
     */
    int pageType;

    /**
     * Built on the first tap of the date label and reused on later taps; onDestroyView dismisses
     * and clears it.
     */
    CalendarPopupWindow calendarPopup;
    /**
     * True from initData until onDestroyView; initPager does nothing while it is false.
     */
    boolean viewActive;

    private void initPager() {
        if (!viewActive)
            return;
        viewBinding.calLeftView.setOnClickListener(this::goToPreviousPage);
        viewBinding.calRightView.setOnClickListener(this::goToNextPage);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewBinding.viewPager.setAdapter(pagerAdapter);
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtil.getCurrentDate();
        }
        // Registered before scrollToDate so that the initial jump updates the arrows and the label
        // through this listener.
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 1999 is the last index of the 2000-page adapter, so there is no next page; index
                // 0 likewise has no previous page.
                if (position == 1999) {
                    viewBinding.calRightView.setVisibility(View.GONE);
                } else {
                    viewBinding.calRightView.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    viewBinding.calLeftView.setVisibility(View.GONE);
                } else {
                    viewBinding.calLeftView.setVisibility(View.VISIBLE);
                }
                switch (pageType) {
                    case 0:
                        // The offset is position minus 1999: 0 on the last page, -1 on the page
                        // before it and -3 at 1996, which is the index scrollToDate computes for a
                        // date three periods back.
                        String dateDay = DateUtils.getBeforeDate(new Date(), position - 2000 + 1);
                        String todayText = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(dateDay), 98322);
                        viewBinding.dateText.setText(todayText);
                        break;
                    case 1:
                        String dateWeek = DateUtils.dayToOffsetWeekDates(new Date(), position - 2000 + 1);
                        String firstDate = TimeUtil.getWeekStart(dateWeek);
                        String endDate = TimeUtil.getWeekEnd(dateWeek);
                        // Week pages show the first and last day of the week that holds the offset
                        // date, joined by a tilde.
                        String firstDateText = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(firstDate), 65552);
                        String endDateText = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(endDate), 65552);
                        viewBinding.dateText.setText(firstDateText + "~" + endDateText);
                        break;
                    case 2:
                        String dateYearMonth = DateUtils.dayToOffsetMonthDate(new Date(), position - 2000 + 1);
                        String monthText = android.text.format.DateUtils.formatDateTime(getContext(), TimeUtil.dateToStamp(dateYearMonth), 65568);
                        viewBinding.dateText.setText(monthText);
                        break;
                    case 3:
                        String dateYear = DateUtils.dayToOffsetYearDate(new Date(), position - 2000 + 1);
                        // Year pages show only the text before the first hyphen of the offset date
                        // string.
                        viewBinding.dateText.setText(dateYear.substring(0,dateYear.indexOf("-")));
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        scrollToDate(selectedDate);
        viewBinding.dateText.setOnClickListener(
                this::showCalendarPopup
        );
    }

    /**
     * The page listener hides the arrows at index 0 and index 1999, so these one-page steps
     * normally stay inside the adapter's range.
     */
    private void goToPreviousPage(View view) {
        int currentItem = viewBinding.viewPager.getCurrentItem();
        viewBinding.viewPager.setCurrentItem(currentItem - 1);
    }

    private void goToNextPage(View view) {
        int currentItem = viewBinding.viewPager.getCurrentItem();
        viewBinding.viewPager.setCurrentItem(currentItem + 1);
    }

    private void onDatePicked(Date date) {
        String s = TimeUtil.formatYMD(date);
        scrollToDate(s);
    }

    private void showCalendarPopup(View view) {
        LogUtil.log(" calendarPopupWindow: " + calendarPopup);
        if (calendarPopup == null) {
            // Record times for the current account are loaded once, on the click handler's thread,
            // when the popup is first built; later taps reuse the same set until onDestroyView
            // clears the popup.
            List<Long> lMonth = AppDatabase.getInstance(getContext()).ropeDayDao().queryRecordTimes(MyApplication.account);
            // A TreeSet drops duplicates, so several records on one day give a single sorted
            // entry.
            Set<String> dates = new TreeSet<>();
            for (Long l : lMonth) {
                LogUtil.log(" 时间：" + l);
                dates.add(TimeUtil.timeStamp2YMDDate(l * 1000));
            }
            calendarPopup = new CalendarPopupWindow(getActivity(), dates, this::onDatePicked);
            calendarPopup.show();
        } else if (!calendarPopup.isShowing()) {
            calendarPopup.show();
        }
    }

    private void scrollToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getCurrentDate();
        }
        // Holds the number of whole days, weeks, months or years between date and today, chosen by
        // pageType.
        int dayBeforeToday = 0;
        try {
            switch (pageType) {
                case 0:
                    dayBeforeToday = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
                    break;
                case 1:
                    dayBeforeToday = DateUtils.weeksBetween(date, TimeUtil.getCurrentDate());
                    break;
                case 2:
                    dayBeforeToday = DateUtils.monthsBetween(date, TimeUtil.getCurrentDate());
                    break;
                case 3:
                    dayBeforeToday = DateUtils.yearsBetween(date, TimeUtil.getCurrentDate());
                    break;
                default:
                    break;

            }
            // A date after today gives a negative count and requests index 2000, one past the last
            // page. Otherwise the index is 1999 minus the count, so a date 3 periods back lands on
            // 1996.
            if (dayBeforeToday<0){
                viewBinding.viewPager.setCurrentItem(2000);
            }else {
                viewBinding.viewPager.setCurrentItem(2000 - dayBeforeToday - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * initData reads back the keys args_page and args_date; date may be null, which later falls
     * back to today.
     */
    public static RopeStaticFragment newInstance(int type, String date) {
        Bundle args = new Bundle();
        args.putInt("args_page", type);
        args.putString("args_date", date);
        RopeStaticFragment fragment = new RopeStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created through
     * newInstance; the binding, type, date and active flag must all be set before initPager runs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        viewBinding = getBinding();
        pageType = getArguments().getInt("args_page");
        selectedDate = getArguments().getString("args_date");
        viewActive = true;
        initPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_fragment_viewpager;
    }

    /**
     * Dismissing the popup here keeps it from staying on screen after the view is gone, and
     * clearing viewActive makes any later initPager call return at once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (calendarPopup != null) {
            calendarPopup.dismiss();
            calendarPopup = null;
        }
        viewActive = false;
    }

    /**
     * Each page is a RopeDayModelDetailFragment built from pageType and its own index; being a
     * state adapter, it keeps only the page fragments near the current one alive.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return RopeDayModelDetailFragment.newInstance(pageType, position);
        }

        @Override
        public int getCount() {
            return 2000;
        }
    }

}

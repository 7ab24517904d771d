/*
 * Pages through blood oxygen statistics by day, week or month, as pageType 0, 1 or 2 from the
 * arguments, across 2000 pages where the last page is the current period. onAttach reads the
 * starting date from the hosting BloodOxygenHistoryActivity, and onCreateView binds the views and
 * calls setupViewPager. setupViewPager installs the adapter and the title listener, then jumps to
 * that date. Tapping the title opens a calendar popup, and a picked date jumps the pager again.
 * onDestroyView dismisses the popup and unbinds.
 */
package com.mivoto.readsport.ui.homepage.bloodoxyen;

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

public class BloodOxygenStaticFragment extends BaseFragment {
    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    @BindView(R.id.txtDate)
    TextView txtDate;
    Unbinder unbinder;
    boolean viewReady;
    private int pageType = 0;
    String date;
    CalendarPopupWindow calendarPopupWindow;

    /**
     * The popup is built lazily on the first tap with the data dates queried for the current
     * account, and it is only reshown on later taps. onDestroyView clears it, so the dates are
     * queried again after the view is recreated.
     */
    private void showCalendar(View view){
        LogUtil.d(" calendarPopupWindow: " + calendarPopupWindow);
        if(calendarPopupWindow== null){
            Set sportDataList = SqlHelper.getInstance().queryDataDates(MyApplication.account);
            calendarPopupWindow = new CalendarPopupWindow(getActivity(), sportDataList, date -> onDateSelected(date));
            calendarPopupWindow.show();
        }else{
            if(!calendarPopupWindow.isShowing()){
                calendarPopupWindow.show();
            }
        }
    }

    /**
     * onCreate reads "args_page" from the arguments, so instances must be created here.
     */
    public static BloodOxygenStaticFragment newInstance(int pageType){
        Bundle args = new Bundle();
        args.putInt("args_page", pageType);
        BloodOxygenStaticFragment fragment = new BloodOxygenStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * pos counts whole periods from the date to today, and page 2000 - pos - 1 is shown. Today
     * gives pos 0 and page 1999, the last page, while three days back in day mode gives page 1996.
     * A date after today makes pos negative and passes 2000.
     */
    private void jumpToDate(String date) {
        if (TextUtils.isEmpty(date))
            date = TimeUtil.getCurrentDate();

        try {
            int pos = 0;
            switch (pageType) {
                case 0:
                    pos = DateUtils.daysBetween(date, TimeUtil.getCurrentDate());
                    break;
                case 1:
                    pos = DateUtils.weeksBetween(date, TimeUtil.getCurrentDate());
                    break;
                case 2:
                    pos = DateUtils.monthsBetween(date, TimeUtil.getCurrentDate());
                    break;
            }
            if (pos < 0) {
                viewPager.setCurrentItem(2000);
            }else {
                viewPager.setCurrentItem(2000 - pos - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private  void setupViewPager(){
        // Does nothing until onCreateView has bound the views.
        if(viewReady){
            ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            if (TextUtils.isEmpty(date))
                date = TimeUtil.getCurrentDate();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(int position) {
                    // position - 2000 + 1 is the period offset: 0 on the last page and -n on the
                    // page n before it. It is formatted as a weekday and date, a week range joined
                    // by "~", or a month and year.
                    switch (pageType){
                        case 0:
                            String today = DateUtils.getBeforeDate(new Date(),position - 2000 +1);
                            today = android.text.format.DateUtils.formatDateTime(getContext(),
                                    TimeUtil.dateToStamp(today),
                                    android.text.format.DateUtils.FORMAT_ABBREV_MONTH |
                                            android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY |
                                            android.text.format.DateUtils.FORMAT_SHOW_DATE|
                                            android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY);
                            txtDate.setText(today);
                            break;
                        case 1:
                            String dates = DateUtils.dayToOffsetWeekDates(new Date(), position - 2000 + 1);
                            String beginDate = TimeUtil.getWeekStart(dates);
                            String endDate = TimeUtil.getWeekEnd(dates);
                            beginDate = android.text.format.DateUtils.formatDateTime(getContext(),
                                    TimeUtil.dateToStamp(beginDate),
                                    android.text.format.DateUtils.FORMAT_ABBREV_MONTH |
                                            android.text.format.DateUtils.FORMAT_SHOW_DATE);
                            endDate = android.text.format.DateUtils.formatDateTime(getContext(),
                                    TimeUtil.dateToStamp(endDate),
                                    android.text.format.DateUtils.FORMAT_ABBREV_MONTH |
                                            android.text.format.DateUtils.FORMAT_SHOW_DATE);

                            txtDate.setText(beginDate + "~" + endDate);
                            break;
                        case 2:
                            String month = DateUtils.dayToOffsetMonthDate(new Date(),position - 2000 +1);
                            month = android.text.format.DateUtils.formatDateTime(getContext(),
                                    TimeUtil.dateToStamp(month),
                                    android.text.format.DateUtils.FORMAT_ABBREV_MONTH |
                                            android.text.format.DateUtils.FORMAT_NO_MONTH_DAY);
                            txtDate.setText(month);
                            break;
                    }
                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            jumpToDate(date);
            txtDate.setOnClickListener(view -> {
                showCalendar(view);
            });
        }
    }

    private void onDateSelected(Date date1) {
        String targetDate = TimeUtil.formatYMD(date1);
        jumpToDate(targetDate);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so this fragment only works inside BloodOxygenHistoryActivity.
        date = ((BloodOxygenHistoryActivity)getActivity()).date;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取数据类型
        pageType = getArguments().getInt("args_page");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_date_statisc_viewpager, container,false);
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        setupViewPager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (calendarPopupWindow != null) {
            calendarPopupWindow.dismiss();
            calendarPopupWindow = null;
        }
        unbinder.unbind();
        // Stops setupViewPager from touching unbound views until the next onCreateView.
        viewReady = false;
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
     * Creates a BloodOxygenDetailFragment for each position with the same pageType, and the state
     * adapter saves and drops off-screen pages instead of holding all 2000.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return BloodOxygenDetailFragment.newInstance(pageType,i);
        }

        @Override
        public int getCount() {
            return 2000;
        }
    }
}

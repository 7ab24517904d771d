/*
 * Hosts two fragments, a sleep home page and a second page, in a vertical pager and passes its own
 * visibility hint on to whichever page is current. onCreateView creates the pages and
 * onDestroyView releases them, so the hint is passed on only while the view exists. Every calendar
 * listener callback does nothing, and those that must return a value return null or 0.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.sleep.SleepHomeFragment;
import com.mivoto.readsport.ui.homepage.sleep.SleepSecondPage;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CustomDate;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.RecordState;
import com.mivoto.readsport.ui.widget.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class SleepFragment extends BaseFragment implements OnCalenderListener {
    VerticalViewPager verticalPager;
    protected FragmentManager fragmentManager;
    protected List<Fragment> pageFragments;
    SleepHomeFragment homePage;
    SleepSecondPage secondPage;

    public static SleepFragment newInstance() {
        SleepFragment stepFragment = new SleepFragment();
        return stepFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the layout's root are not
        // resolved against the container.
        View inflate = inflater.inflate(R.layout.fragment_steppage, null);
        verticalPager = (VerticalViewPager) inflate.findViewById(R.id.verticalviewpager);
        // The child manager keeps both pages owned by this fragment.
        fragmentManager = getChildFragmentManager();
        pageFragments = new ArrayList<>();
        homePage = new SleepHomeFragment();
        secondPage = new SleepSecondPage();
        pageFragments.add(homePage);
        pageFragments.add(secondPage);
        // Index 0 is the home page and index 1 is the second page; setUserVisibleHint relies on
        // this order.
        FragmentsAdapter adapter = new FragmentsAdapter(fragmentManager, pageFragments);
        verticalPager.setAdapter(adapter);
        return inflate;
    }

    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void setData(@Nullable Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the pages makes setUserVisibleHint stop passing the hint on once the view is
        // gone.
        homePage = null;
        secondPage = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("睡眠sleepFragment 是否可见： " + isVisibleToUser);
        // The hint can arrive before onCreateView or after onDestroyView, when the pages are null;
        // in that case only the superclass records it.
        if (homePage != null && secondPage != null) {
            // Only the page on screen receives the hint; any index other than 0 means the second
            // page.
            if (verticalPager.getCurrentItem() == 0) {
                homePage.setUserVisibleHint(isVisibleToUser);
            } else {
                secondPage.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void changeRowCount(int rowCount) {

    }

    @Override
    public void clickDate(CustomDate date) {

    }

    @Override
    public void onMeasureCellHeight(int cellHeight) {

    }

    @Override
    public RecordState setSignDateStatus(CustomDate customDate) {
        // No record state is supplied for any date.
        return null;
    }

    @Override
    public void slideDate(CustomDate customDate) {

    }

    @Override
    public int setProgressValue(CustomDate date) {
        return 0;
    }
}

/*
 * Hosts the sleep screens as two child fragments in a vertical pager, with the home page at index
 * 0 and the second page at index 1. The pager's adapter uses the child fragment manager, so the
 * pages belong to this fragment. Visibility hints from the parent reach only the page currently
 * shown.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.mvp.contract.SleepContract;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.sleep.SleepHomeFragment;
import com.mivoto.readsport.ui.homepage.sleep.SleepSecondPage;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CustomDate;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.RecordState;
import com.jess.arms.utils.LogUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class SleepFragment extends BaseFragment implements SleepContract.View, OnCalenderListener {


    VerticalViewPager viewPager;
    SleepHomeFragment homeFragment;
    SleepSecondPage secondPage;
    protected List<Fragment> fragments;
    protected FragmentManager childFragmentManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_steppage,null);

        viewPager = (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        childFragmentManager=getChildFragmentManager();
        // The add order sets the pager index (homeFragment 0, secondPage 1), which
        // setUserVisibleHint relies on.
        fragments = new ArrayList<>();
        homeFragment = new SleepHomeFragment();
        secondPage = new SleepSecondPage();
        fragments.add(homeFragment);
        fragments.add(secondPage);
        FragmentsAdapter adapter = new FragmentsAdapter(childFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the pages makes setUserVisibleHint skip forwarding until onCreateView builds new
        // ones.
        homeFragment = null;
        secondPage = null;

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugInfo("睡眠sleepFragment 是否可见： " + isVisibleToUser);
        // The hint can arrive before onCreateView has built the pages or after onDestroyView
        // cleared them; either way nothing is forwarded.
        if (homeFragment == null || secondPage == null) {
            return;
        }
        // Index 0 forwards to the home page and any other index to the second page; the page not
        // shown gets no hint.
        if (viewPager.getCurrentItem() == 0){
            homeFragment.setUserVisibleHint(isVisibleToUser);
        }else {
            secondPage.setUserVisibleHint(isVisibleToUser);
        }

    }


    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public RecordState getRecordState(CustomDate customDate) {
        return null;
    }

    @Override
    public int getDayStatus(CustomDate customDate) {
        return 0;
    }

    @Override
    public void onDateChanged(CustomDate date) {
    }

    @Override
    public void onDateSelected(CustomDate customDate) {

    }
}

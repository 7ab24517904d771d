/*
 * Shows two health pages stacked in a vertical view pager, and passes this fragment's visibility
 * on to whichever page is current. onCreateView builds both pages and hands them to an adapter.
 * Until that has run, the page fields are null and setUserVisibleHint only updates this fragment.
 * The loading callbacks of the contract do nothing here.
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
import com.mivoto.readsport.mvp.contract.HealthContract;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.readsport.ui.homepage.heart.HealthSecondFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseFragment implements HealthContract.View {

    VerticalViewPager viewPager;
    protected FragmentManager fragmentManager;
    protected List<Fragment> fragments;
    HealthHomeFragment homeFragment;
    HealthSecondFragment secondFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_steppage, null);
        viewPager = (VerticalViewPager) inflate.findViewById(R.id.verticalviewpager);
        // The child fragment manager keeps the pages nested under this fragment rather than its
        // activity.
        fragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
        homeFragment = new HealthHomeFragment();
        secondFragment = new HealthSecondFragment();
        // Insertion order fixes the pager index: the home page is item 0 and the second page is
        // item 1, which setUserVisibleHint relies on.
        fragments.add(homeFragment);
        fragments.add(secondFragment);
        FragmentsAdapter adapter = new FragmentsAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system can deliver this hint before onCreateView has created the pages, so the call
        // stops after the super call.
        if (homeFragment == null || secondFragment == null) {
            return;
        }
        // forward the visibility only to the page currently shown
        if (viewPager.getCurrentItem() == 0) {
            homeFragment.setUserVisibleHint(isVisibleToUser);
        } else {
            secondFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The loading callbacks have empty bodies, so calls from the presenter change nothing on
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

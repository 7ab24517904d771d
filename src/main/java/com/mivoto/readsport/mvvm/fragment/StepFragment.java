/*
 * Hosts a step home page and a second page in a vertical pager and passes visibility changes on to
 * the page currently shown. setUserVisibleHint and onHiddenChanged both go through the same check.
 * Nothing is passed on until onCreateView has created the pages. Index 0 selects the home page,
 * and any other index selects the second page.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.step.fragment.StepHomePage;
import com.mivoto.readsport.ui.homepage.step.fragment.StepSecondPage;
import com.mivoto.readsport.ui.widget.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends BaseFragment {
    VerticalViewPager verticalPager;
    protected FragmentManager fragmentManager;
    protected List<Fragment> pageFragments;
    StepHomePage homePage;
    StepSecondPage secondPage;

    public static StepFragment newInstance() {
        StepFragment stepFragment = new StepFragment();
        return stepFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View inflate = inflater.inflate(R.layout.fragment_steppage, null);
        verticalPager = (VerticalViewPager) inflate.findViewById(R.id.verticalviewpager);
        fragmentManager = getChildFragmentManager();
        pageFragments = new ArrayList<>();
        homePage = new StepHomePage();
        secondPage = new StepSecondPage();
        // The list order fixes the pager indices: 0 is the home page and 1 is the second page.
        pageFragments.add(homePage);
        pageFragments.add(secondPage);
        FragmentsAdapter adapter = new FragmentsAdapter(fragmentManager, pageFragments);
        verticalPager.setAdapter(adapter);
        return inflate;
    }

    public void setData(@Nullable Object data) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (homePage == null || secondPage == null) {
            return;
        } else {
            if (verticalPager.getCurrentItem() == 0) {
                homePage.setUserVisibleHint(!hidden);
            } else {
                secondPage.setUserVisibleHint(!hidden);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (homePage == null || secondPage == null) {
            return;
        } else {
            if (verticalPager.getCurrentItem() == 0) {
                homePage.setUserVisibleHint(isVisibleToUser);
            } else {
                secondPage.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}

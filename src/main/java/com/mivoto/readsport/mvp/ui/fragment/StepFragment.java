/*
 * Hosts the step screens as two child fragments in a vertical pager, with the home page at index 0
 * and the second page at index 1. Both are managed through the child fragment manager. Visibility
 * hints from the parent reach only the page shown.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.mvp.contract.StepContract;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.homepage.step.fragment.StepHomePage;
import com.mivoto.readsport.ui.homepage.step.fragment.StepSecondPage;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends BaseFragment implements StepContract.View {


    VerticalViewPager viewPager;
    StepHomePage homePage;
    StepSecondPage secondPage;
    protected List<Fragment> fragments;

    protected FragmentManager childFragmentManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steppage, null);

        viewPager = (VerticalViewPager) view.findViewById(R.id.verticalviewpager);
        childFragmentManager=getChildFragmentManager();

        // The list order fixes the pager indexes that setUserVisibleHint checks.
        fragments = new ArrayList<>();
        homePage = new StepHomePage();
        secondPage = new StepSecondPage();
        fragments.add(homePage);
        fragments.add(secondPage);
        FragmentsAdapter adapter = new FragmentsAdapter(childFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        return view;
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
        // Before onCreateView runs the pages are null, so early hints are dropped. The fields are
        // not cleared when the view is destroyed, so later hints still reach the old page objects.
        if (homePage == null || secondPage == null) {
            return;
        }
        // Index 0 gets the home page; any other index gets the second page.
        if (viewPager.getCurrentItem() == 0){
            homePage.setUserVisibleHint(isVisibleToUser);
        }else {
            secondPage.setUserVisibleHint(isVisibleToUser);
        }
    }
}

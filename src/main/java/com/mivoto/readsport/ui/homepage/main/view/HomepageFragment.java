/*
 * Builds the tab pages from the dash-separated type numbers saved in AppArgs as the selected
 * pages, keeping their order. pageOf and titleOf turn each type into a fragment and a tab title,
 * and the results go to a ViewPager through CommunityAdapter. TabLayout then takes its tabs from
 * that pager. The edit icon opens FunctionModifyActivity, and onResume rebuilds the pages when the
 * saved string no longer matches shownPages. onHiddenChanged passes the host's visibility to the
 * current page through setUserVisibleHint, which the pages use to reload.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.mvp.ui.fragment.HealthFragment;
import com.mivoto.readsport.mvvm.fragment.SleepFragment;
import com.mivoto.readsport.mvvm.fragment.StepFragment;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.ui.homepage.eletric.EletricFragment;
import com.mivoto.readsport.ui.homepage.heart.view.BloodPressureFragment;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch-mode home: one tab per function chosen in FunctionModifyActivity (AppArgs selected
 * pages, in their order). Steps 5, sleep 2, heart rate 3, blood pressure 6 and weight 11 have a
 * page; the other types have none here.
 */
public class HomepageFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> pages = new ArrayList<>();
    /**
     * The exact string the current pages were built from; onResume compares against it.
     */
    String shownPages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        view.findViewById(R.id.ivEdit).setOnClickListener(v -> startActivity(new Intent(getContext(), FunctionModifyActivity.class)));
        buildPages();
        return view;
    }

    /** The page of a function type, or null when the type has none. */
    static Fragment pageOf(int type) {
        switch (type) {
            case 5:
                return StepFragment.newInstance();
            case 2:
                return SleepFragment.newInstance();
            case 3:
                return new HealthFragment();
            case 6:
                return new BloodPressureFragment();
            case 11:
                return new EletricFragment();
            default:
                return null;
        }
    }

    /**
     * Only called for types pageOf accepted, so the default title is reached only by type 11.
     */
    static int titleOf(int type) {
        switch (type) {
            case 5:
                return R.string.excise;
            case 2:
                return R.string.sleep;
            case 3:
                return R.string.heart;
            case 6:
                return R.string.bloodPressure;
            default:
                return R.string.weight;
        }
    }

    void buildPages() {
        // The pager adapter would hand back the old page at a position, so the old pages go first.
        viewPager.setAdapter(null);
        // commitNow removes the old child fragments at once, before the new adapter adds pages
        // under the same manager.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            FragmentTransaction removal = getChildFragmentManager().beginTransaction();
            for (Fragment old : getChildFragmentManager().getFragments()) {
                removal.remove(old);
            }
            removal.commitNow();
        }
        shownPages = AppArgs.getInstance(getContext()).getSelectedPage();
        pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // For "5-3-99-x-11", "x" fails the digit check and 99 has no page, leaving Steps, Heart
        // rate and Weight tabs in that order.
        for (String item : shownPages.split("-")) {
            // Empty pieces come from leading, trailing or doubled dashes.
            if (TextUtils.isEmpty(item) || !TextUtils.isDigitsOnly(item)) {
                continue;
            }
            Fragment page = pageOf(Integer.parseInt(item));
            if (page != null) {
                pages.add(page);
                // Titles are added only alongside a page, so both lists keep the same indices.
                titles.add(getString(titleOf(Integer.parseInt(item))));
            }
        }
        viewPager.setAdapter(new CommunityAdapter(getChildFragmentManager(), pages, titles));
        // Keeping every page alive avoids recreating them when swiping; the limit stays at least 1
        // when no page was chosen.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from FunctionModifyActivity: rebuild when the choice or order changed.
        if (viewPager != null && !AppArgs.getInstance(getContext()).getSelectedPage().equals(shownPages)) {
            // The rebuild discards every page and builds them again from the saved string.
            buildPages();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bounds check covers an empty page list, where the current item is 0.
        if (viewPager != null && viewPager.getCurrentItem() < pages.size()) {
            pages.get(viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }
}

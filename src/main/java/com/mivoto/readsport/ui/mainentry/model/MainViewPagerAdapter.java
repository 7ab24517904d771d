/*
 * Pager adapter that serves a caller-supplied list of fragments by position. The constructor
 * replaces the empty default list and keeps the caller's reference, so the count and lookups
 * follow any later changes to that list.
 */
package com.mivoto.readsport.ui.mainentry.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Protected, so only code in this package or a subclass can build it. The list passed here
     * becomes the adapter's only source of pages.
     */
    protected MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}

/*
 * Serves pages from a caller's list of fragments. FragmentPagerAdapter keeps every created
 * fragment in the manager and calls getItem only for pages it has not built yet.
 */
package com.mivoto.readsport.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages a fixed list of fragments. */
public class FragmentsAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        // This behavior flag keeps the setUserVisibleHint callbacks on pages, instead of resuming
        // only the current page.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

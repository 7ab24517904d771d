package com.mivoto.readsport.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Pages a list of fragments under the given titles; a page without a title has none. */
public class CommunityAdapter extends FragmentsAdapter {
    private final List<String> titles;

    public CommunityAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}

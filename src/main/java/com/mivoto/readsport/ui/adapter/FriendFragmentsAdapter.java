package com.mivoto.readsport.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;

import java.util.List;

/** The friend pages (week rank, friends, messages) with a tab view per page that carries a red dot. */
public class FriendFragmentsAdapter extends FragmentsAdapter {
    private static final int[] TITLES = {R.string.friend_tab_rank, R.string.friend_tab_list, R.string.friend_tab_message};

    public FriendFragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MyApplication.getAppContext().getString(TITLES[position]);
    }

    /** A new tab view holding the page title (tv_tab_title) and a hidden red dot (iv_tab_red). */
    public View getTabView(int position) {
        View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.item_friend_tab, null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(getPageTitle(position));
        view.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        return view;
    }
}

/*
 * Hosts three friend pages in a ViewPager with a matching TabLayout, on the arms library's
 * BaseActivity; setupActivityComponent injects the presenter through a Dagger component. initView
 * supplies the layout id and status bar setup, and initData builds the fragments, adapter and
 * tabs. updateTabRedDots installs custom tab views, and only the third tab's red dot can show. A
 * tab listener then recolors titles and hides the dot of the selected tab, and the add-friend
 * button opens a search screen and logs a Crashlytics Answers event.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mivoto.readsport.R;
import com.mivoto.readsport.di.component.DaggerMyFriendComponent;
import com.mivoto.readsport.di.module.MyFriendModule;
import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.mivoto.readsport.mvvm.activity.AddFirendSearchActivity;
import com.mivoto.readsport.mvp.presenter.MyFriendPresenter;
import com.mivoto.readsport.mvp.ui.fragment.FirendWeekRankFragment;
import com.mivoto.readsport.mvp.ui.fragment.FriendListFragment;
import com.mivoto.readsport.mvp.ui.fragment.FriendMessageFragment;
import com.mivoto.readsport.ui.adapter.FriendFragmentsAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表页面
 */


public class MyFriendActivity extends BaseActivity<MyFriendPresenter> implements MyFriendContract.View{

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    /**
     * List order sets tab order; index 2, the FriendMessageFragment, is the only tab whose red dot
     * can show.
     */
    List<Fragment> fragments;

    FriendFragmentsAdapter adapter;



    /**
     * Resets the Resources to a default Configuration on every call, so this screen ignores a
     * changed system font scale; the tab listener's getColor calls go through it as well.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Returns the layout resource id for BaseActivity to use instead of calling setContentView
     * here; the window flag is set before that.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return R.layout.activity_my_friend;
    }

    /**
     * Preconditions.checkNotNull rejects a null intent before ArmsUtils.startActivity is reached.
     */
    public void startIntent(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity passed to MyFriendModule and injects this
        // activity's members; this must complete before the presenter is used.
        DaggerMyFriendComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .myFriendModule(new MyFriendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }



    /**
     * Wired as the click handler of txtAddFriend in MyFriendActivity_ViewBinding.
     */
    @OnClick(R.id.txtAddFriend)
    public void addFirend(){
        startIntent(new Intent(this,AddFirendSearchActivity.class));
        Answers.getInstance().logCustom(new CustomEvent("friend_addFriend"));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(this::onBackClick);

        // A missing extra reads as false, so no red dot is shown.
        boolean isNewMsg = getIntent().getBooleanExtra("haveNewMsg", false);

        fragments=new ArrayList<>();
        fragments.add(new FirendWeekRankFragment());
        fragments.add(new FriendListFragment());
        fragments.add(new FriendMessageFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter=new FriendFragmentsAdapter(fragmentManager,fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it must run before
        // updateTabRedDots, which loops over getTabCount and replaces each tab's view.
        tabLayout.setupWithViewPager(viewPager);
        updateTabRedDots(isNewMsg);
        // Added after the custom views exist, since the listener calls getCustomView and would
        // throw NullPointerException on a tab without one.
        tabLayout.addOnTabSelectedListener(new MyTabSelectedListener());
        // With three pages, a limit of 3 keeps every fragment attached while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 更新tabLayout 的红点
     */
    public void updateTabRedDots(boolean show){
        // Gives each tab a view from adapter.getTabView. Only index 2 gets a visible dot, and only
        // when show is true; every other tab gets GONE, so calling it with false also hides tab
        // 2's dot.
        for (int i=0;i<tabLayout.getTabCount();i++){
            View tabView=adapter.getTabView(i);
            ImageView  tempRedDots=(ImageView) tabView.findViewById(R.id.iv_tab_red);
            if (i==2&&show){
                tempRedDots.setVisibility(View.VISIBLE);
            }else {
                tempRedDots.setVisibility(View.GONE);
            }
            // getTabAt is non-null here because i stays below getTabCount.
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }


    /**
     * Works only on tabs whose custom view contains iv_tab_red and tv_tab_title, as installed by
     * updateTabRedDots.
     */
    class MyTabSelectedListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            View customView = tab.getCustomView();
            // Selecting a tab clears its dot for good; nothing in this class shows it again unless
            // updateTabRedDots is called.
            customView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
            ((TextView) customView.findViewById(R.id.tv_tab_title))
                    .setTextColor(getResources().getColor(R.color.black));


        }

        /**
         * Unselected titles go back to fontColor; the dot is not restored.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title))
                    .setTextColor(getResources().getColor(R.color.fontColor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


}

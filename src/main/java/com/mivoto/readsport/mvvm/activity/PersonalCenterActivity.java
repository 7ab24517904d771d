/*
 * Shows another user's profile. initData reads the userId extra, fetches that user through
 * DataRepo and binds the result to the header, the follow button and the first of two pager pages.
 * The two tab rows and the ViewPager stay in sync both ways: a tab click selects a page, and a
 * page change moves the underline and the text colours. Follow and unfollow requests go through
 * the same DataRepo, and a successful one reloads the profile so relationType and the button are
 * rebuilt from the server reply. Rx subscriptions are collected in one CompositeDisposable that is
 * created in initData and cleared in onDestroy.
 */
package com.mivoto.readsport.mvvm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.databinding.AcitivityHaoyoupersonalcenterTestBinding;
import com.mivoto.readsport.mvp.ui.activity.FriendFsListActivity;
import com.mivoto.readsport.mvp.ui.fragment.FriendDataFragmentFragment;
import com.mivoto.readsport.mvvm.fragment.PersoalFriendListFragmentFragment;
import com.mivoto.readsport.mvvm.viewmodel.PersonalCenterViewModel;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.widget.view.AvatarScanHelper;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class PersonalCenterActivity extends Hilt_PersonalCenterActivity<PersonalCenterViewModel,
        AcitivityHaoyoupersonalcenterTestBinding
    > {
    /**
     * Holds the Rx subscriptions this screen starts. It is created in initData, so any method that
     * adds to it must run after initData.
     */
    CompositeDisposable disposables;
    /**
     * Id of the profile being shown, taken from the launching intent's userId extra. It is sent
     * with every fetch, follow and unfollow request and passed on to the fans and follow lists.
     */
    String userId;
    /**
     * Relation code from the last fetched profile, null until the first fetch succeeds. The follow
     * button sends a follow request only when this is 1 and otherwise asks to unfollow.
     */
    String relationType;
    /**
     * Avatar address from the last fetch; the avatar viewer opens only when it is non-empty.
     */
    String avatarUrl;
    /**
     * Kept so bindUserInfo can hand it the fetched profile.
     */
    FriendDataFragmentFragment friendDataFragment;
String userNickname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null until initData runs. clear() disposes pending requests so their callbacks do not
        // reach the views of a destroyed activity.
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Status bar styling runs here as a side effect, before the base class uses the returned
        // layout id.
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            //如果不支持设置深色风格, 则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.acitivity_haoyoupersonalcenter_test;
    }


    @Override
    public Resources getResources() //禁止字体大小变化
    {
        Resources res = super.getResources();
        // setToDefaults gives a font scale of 1, and this is reapplied on every call, so the
        // system font size setting never reaches text measured through these resources.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Must come before loadUserInfo, which adds its subscription to this container.
        disposables = new CompositeDisposable();
        userId = getIntent().getStringExtra("userId");

        getViewDataBinding().llDistanceTab.setOnClickListener(this::onDistanceTabClick);
        getViewDataBinding().llDurationTab.setOnClickListener(this::onDurationTabClick);
        getViewDataBinding().ivBack.setOnClickListener(this::onBackClick);
        bindClickListeners();
        // The fetch starts before friendDataFragment is assigned below, which is why bindUserInfo
        // checks that field for null.
        loadUserInfo();
        friendDataFragment = new FriendDataFragmentFragment();
        // Page order fixes the tab mapping used elsewhere: index 0 is the data page tied to the
        // distance tab, and index 1 is the friend list tied to the duration tab.
        List<Fragment> list = new ArrayList<>();
        list.add(friendDataFragment);
        list.add(new PersoalFriendListFragmentFragment());
        FragmentsAdapter myPageAdapter = new FragmentsAdapter(getSupportFragmentManager(), list);
        getViewDataBinding().viewPager.setAdapter(myPageAdapter);
        getViewDataBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
               // Any index other than 0 is treated as the second page.
               if (i == 0) {
                    getViewDataBinding().viewDistanceLine.setVisibility(View.VISIBLE);
                    getViewDataBinding().viewDurationLine.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().viewDurationLine.setVisibility(View.VISIBLE);
                    getViewDataBinding().viewDistanceLine.setVisibility(View.GONE);
                }
                updatePageTabColors(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
    private void bindClickListeners() {
        getViewDataBinding().ivHead.setOnClickListener(this::onAvatarClick);
        getViewDataBinding().txtGuanzhu.setOnClickListener(this::onFollowButtonClick);
        getViewDataBinding().txtFs.setOnClickListener(this::onFansNumClick);
        getViewDataBinding().txtGzl.setOnClickListener(this::onFocusNumClick);
    }

    private void onDistanceTabClick(View view) {
        llDistance();
    }

    private void onDurationTabClick(View view) {
        llDuration();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFocusNumClick(View view) {
        onViewClicked(getViewDataBinding().txtGzl);
    }

    private void onAvatarClick(View view) {
        onViewClicked(getViewDataBinding().ivHead);
    }

    private void onFollowButtonClick(View view) {
        onViewClicked(getViewDataBinding().txtGuanzhu);
    }

    private void onFansNumClick(View view) {
        onViewClicked(getViewDataBinding().txtFs);
    }

    /**
     * Fetches the profile for userId with the shared token. doOnSubscribe shows the loading
     * dialog; success goes to bindUserInfo and failure to onFetchError, and both hide the dialog.
     * onTerminateDetach drops the chain's references once it ends. This runs again after a
     * successful follow or unfollow to refresh the screen.
     */
    private void loadUserInfo() {
        disposables.add(DataRepo.getInstance(getApplicationContext())
                .getUserInfo(MyApplication.token, userId)
                .doOnSubscribe(this::onFetchStart)
                .onTerminateDetach()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(PersonalCenterActivity::onFetchEnd)
                .subscribe(this::bindUserInfo, this::onFetchError));
    }

    private void onFetchStart(Disposable disposable) throws Exception {
        LogUtil.d("开始获取个人信息 : ");
        showLoading();
    }

    private static void onFetchEnd() throws Exception {
        LogUtil.d("结束  获取个人信息........");
    }

    /**
     * Fills the header from the fetched bean and records relationType, userNickname and avatarUrl
     * for the click handlers.
     */
    private void bindUserInfo(UserBean bean) throws Exception {
        if (friendDataFragment != null) {
            friendDataFragment.setData(bean);
        }
        hideLoading();
        relationType = bean.getRelationType();
        userNickname = bean.getNickname();
        // Concatenating with an empty string makes each count a CharSequence, so setText never
        // reads it as a string resource id.
        getViewDataBinding().txtFs.setText("" + bean.fansNum);
        getViewDataBinding().txtGzl.setText("" + bean.focusNum);
        getViewDataBinding().txtAddress.setText(bean.getAddress());
        getViewDataBinding().txtName.setText(bean.getNickname());
        getViewDataBinding().txtId.setText(bean.getUserCode());
        avatarUrl = bean.getAvatar();
        // Only the exact string 男 selects the male placeholder and icon. Any other value,
        // including null, gets the female ones.
        if ("男".equals(bean.getSex())) {
            BitmapUtil.loadBitmap(getApplicationContext(), bean.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, getViewDataBinding().ivHead);
            getViewDataBinding().ivXingbie.setBackgroundResource(R.mipmap.xinbiemale);
        } else {
            BitmapUtil.loadBitmap(getApplicationContext(), bean.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, getViewDataBinding().ivHead);
            getViewDataBinding().ivXingbie.setBackgroundResource(R.mipmap.xingbiefemale);
        }
        // The button label follows relationType: 2 and 3 each get their own label, and every other
        // value, null included, gets the weiGuanzhu label. Only 3 uses the xianghuguanzhu
        // background.
        if ("2".equals(bean.getRelationType())) {
            getViewDataBinding().txtGuanzhu.setText(getString(R.string.yiGuanzhu));
            getViewDataBinding().txtGuanzhu.setBackgroundResource(R.mipmap.haoyouguanzhu);
        } else if ("3".equals(bean.getRelationType())) {
            getViewDataBinding().txtGuanzhu.setText(getString(R.string.huGuanzhu));
            getViewDataBinding().txtGuanzhu.setBackgroundResource(R.mipmap.xianghuguanzhu);
        } else {
            getViewDataBinding().txtGuanzhu.setText(getString(R.string.weiGuanzhu));
            getViewDataBinding().txtGuanzhu.setBackgroundResource(R.mipmap.haoyouguanzhu);
        }
    }

    private void onFetchError(Throwable throwable) throws Exception {
        LogUtil.d("结束  throwable........");
        hideLoading();
    }

    /**
     * Shared click dispatcher keyed on the view id. The private click handlers pass the matching
     * bound view, so its id hits one of these cases.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                if (!TextUtils.isEmpty(avatarUrl)) {
                    AvatarScanHelper helper = new AvatarScanHelper(PersonalCenterActivity.this, avatarUrl);
                    helper.show();
                }
                break;
            // The fans count and the follow count open the same list activity and differ only in
            // the type extra, 4 here and 3 below. Both pass the profile's nickname and id.
            case R.id.txtFs:

                Intent intent1 = new Intent(PersonalCenterActivity.this, FriendFsListActivity.class);
                intent1.putExtra("type", "4");
                intent1.putExtra("userName", userNickname);
                intent1.putExtra("userId", userId);
                startActivity(intent1);
                break;
            case R.id.txtGzl:
                Intent intent = new Intent(PersonalCenterActivity.this, FriendFsListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("userName", userNickname);
               intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.txtGuanzhu:
                // Relation 1 follows straight away. Any other value, including null before the
                // first fetch, asks for confirmation and then unfollows. Follow errors become
                // onFollowResult(false), so a failure shows the focusfailed toast.
                if ("1".equals(relationType)) {
                    PersonalCenterActivity activity = PersonalCenterActivity.this;
                    disposables.add(DataRepo.getInstance(getApplicationContext())
                            .focusUser(MyApplication.token, userId)
                            .doOnSubscribe(PersonalCenterActivity::onFollowStart)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(PersonalCenterActivity::onFollowEnd)
                            .subscribe(activity::onFollowResult, throwable -> activity.onFollowResult(false)));
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PersonalCenterActivity.this);
                    alertDialog.setCancelable(true);
                    alertDialog.setTitle(getString(R.string.tip));
                    alertDialog.setMessage(getString(R.string.sfquxiaogz));
                    alertDialog.setPositiveButton(getString(R.string.sure),
                                    (dialog, which) -> unfollowUser(dialog,which))
                            .setNegativeButton(getString(R.string.cancel),
                                    (dialog, which) -> onCancelUnfollow(dialog,which));
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();
                }
                break;
        }
    }

    private static void onFollowStart(Disposable disposable) throws Exception {
    }

    private static void onFollowEnd() throws Exception {
    }

    /**
     * On success, reloads the profile so relationType and the button reflect the new state;
     * otherwise shows a toast.
     */
    private void onFollowResult(Boolean bool) throws Exception {
        hideLoading();
        if (bool) {
            loadUserInfo();
        } else {
            Utils.showToast(getContext(), getString(R.string.focusfailed));
        }
    }

    private static void onUnfollowStart(Disposable disposable) throws Exception {
    }

    private static void onUnfollowError(Throwable throwable) throws Exception {
    }

    private static void onCancelUnfollow(DialogInterface dialog, int which) {
    }

    /**
     * Positive button of the unfollow dialog. Unlike the follow path, it shows no loading dialog,
     * and its errors go to onUnfollowError rather than to onUnfollowResult.
     */
    private void unfollowUser(DialogInterface dialog, int which) {
        PersonalCenterActivity activity = PersonalCenterActivity.this;
        disposables.add(DataRepo.getInstance(getApplicationContext())
                .unfollowUser(MyApplication.token, userId)
                .doOnSubscribe(PersonalCenterActivity::onUnfollowStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::onUnfollowResult, PersonalCenterActivity::onUnfollowError));
    }

    /**
     * A true result reloads the profile; false shows the qxgzfailed toast.
     */
    private void onUnfollowResult(Boolean bool) throws Exception {
        if (bool) {
            loadUserInfo();
        } else {
            Utils.showToast(getContext(), getString(R.string.qxgzfailed));
        }
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

    /**
     * When this changes the page, onPageSelected moves the underline and the colours, so tab
     * clicks need no extra view updates.
     */
    public void llDistance() {
        getViewDataBinding().viewPager.setCurrentItem(0);
    }

    public void llDuration() {
        getViewDataBinding().viewPager.setCurrentItem(1);
    }


    /**
     * The selected tab gets the fontColor resource and the other gets a fixed ARGB literal. Every
     * position other than 0 is treated as the duration tab.
     */
    void updatePageTabColors(int position) {
        if (position == 0) {
            getViewDataBinding().txtDistanceTab.setTextColor(getContext().getResources().getColor(R.color.fontColor));
            getViewDataBinding().txtDurationTab.setTextColor(0xffc4c4c4);
        } else {
            getViewDataBinding().txtDurationTab.setTextColor(getContext().getResources().getColor(R.color.fontColor));
            getViewDataBinding().txtDistanceTab.setTextColor(0xffc4c4c4);
        }
    }
}

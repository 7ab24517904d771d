/*
 * Shows another user's profile. On start it reads the user id from the launching intent, asks
 * DataRepo for that user's info, and fills the header views, follow button and a blurred-avatar
 * background from the result. A two-page ViewPager holds a data fragment, which gets the same
 * UserBean, and a friend-list fragment; tapping a tab row or swiping keeps the underline views and
 * label colours in step. Follow and unfollow requests reload the profile when they succeed, so the
 * counts and button state come back from the server. The fields userId, relationType, userName and
 * avatarUrl are set by initData and showUserInfo and read by the click handlers, so a click before
 * the first load sees null values.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerPersonalCenterComponent;
import com.mivoto.readsport.di.module.PersonalCenterModule;
import com.mivoto.readsport.mvp.contract.PersonalCenterContract;
import com.mivoto.readsport.mvp.presenter.PersonalCenterPresenter;
import com.mivoto.readsport.mvp.ui.fragment.FriendDataFragmentFragment;
import com.mivoto.readsport.mvp.ui.fragment.PersoalFriendListFragmentFragment;
import com.mivoto.readsport.ui.adapter.FragmentsAdapter;
import com.mivoto.readsport.ui.widget.view.AvatarScanHelper;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.WrapContentHeightViewPager;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.FastBlurUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter> implements PersonalCenterContract.View {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.acitivity_haoyoupersonalcenter_test;
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.txtID)
    TextView txtID;
    @BindView(R.id.txtGuanzhu)
    TextView txtGuanzhu;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtFs)
    TextView txtFs;
    @BindView(R.id.txtGzl)
    TextView txtGzl;
    @BindView(R.id.imageView4)
    ImageView ivBackground;





    @BindView(R.id.vData)
    View vData;
    @BindView(R.id.llData)
    RelativeLayout llData;
    @BindView(R.id.vFriend)
    View vFriend;
    @BindView(R.id.llFriend)
    RelativeLayout llFriend;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.txtLabelData)
    TextView txtLabelData;
    @BindView(R.id.txtLabelFirend)
    TextView txtLabelFirend;

    /**
     * Read from the "userId" intent extra and passed as-is to every profile, follow and unfollow
     * request and to the list screens; it stays null if the extra is missing.
     */
    String userId;
    /**
     * Holds the relation code from the last loaded profile; onViewClicked sends a follow request
     * only when it equals "1".
     */
    String relationType;
    /**
     * Kept so showUserInfo can hand the loaded UserBean to the data page.
     */
    FriendDataFragmentFragment friendDataFragment ;
    String userName;
    /**
     * Empty until a profile with an avatar loads, which makes a head tap do nothing.
     */
    String avatarUrl;

    /**
     * Dispatches on the clicked view's id. The fans and following counters both open
     * FriendFsListActivity with the same extras, differing only in the "type" code: "4" for txtFs
     * and "3" for txtGzl.
     */
    @OnClick({R.id.ivHead, R.id.txtFs, R.id.txtGuanzhu, R.id.txtGzl})
    public void onViewClicked(View view) {
        Intent intent ;
        switch(view.getId()){
            case R.id.ivHead:
                if(!TextUtils.isEmpty(avatarUrl)) {
                    new AvatarScanHelper(this, avatarUrl).show();
                }
                break;
            case R.id.txtFs:
                intent = new Intent(this, FriendFsListActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("userName", userName);
                intent.putExtra("userId", userId);
                startIntent(intent);
                break;
            case R.id.txtGzl:
                intent = new Intent(this, FriendFsListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("userName", userName);
                intent.putExtra("userId", userId);
                startIntent(intent);
                break;
            case R.id.txtGuanzhu:
                if("1".equals(relationType)){//未关注
                    // On a true result onFocusResult reloads the profile, so the button label and
                    // fan count update from the server. A false result or an error shows the
                    // focus-failed toast.
                    p.a(DataRepo.getInstance(getApplicationContext()).focusUser(MyApplication.token, userId)
                            .doOnSubscribe(PersonalCenterActivity::onFocusSubscribe)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(PersonalCenterActivity::onFollowFinally)
                            .subscribe(this::onFocusResult, throwable -> Utils.showToast(MyApplication.getContext(), getString(R.string.focusfailed))));
                }else{//已经关注
                    // Every relationType other than "1" lands here, including "2", "3" and null
                    // before the first load, and asks for confirmation before unfollowing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle(getString(R.string.tip));
                    builder.setMessage(getString(R.string.sfquxiaogz));

                    // Only the positive button sends a request. The negative handler is empty, and
                    // setCancelable(true) lets back or an outside tap dismiss the dialog the same
                    // way.
                    builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> confirmUnfollow(dialog, which))
                            .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelUnfollow(dialog, which));
                    builder.create().show();
                }
                break;
        }
    }

    private static void onCancelUnfollow(DialogInterface dialog, int which) {

    }

    /**
     * Sends the unfollow request for userId. A true result reloads the profile through
     * onUnfollowResult, and a false result or an error shows the qxgzfailed toast; the dialog
     * arguments are not read.
     */
    private void confirmUnfollow(DialogInterface dialog, int which) {
        p.a(DataRepo.getInstance(getApplicationContext()).cancelFocusUser(MyApplication.token, userId)
                .doOnSubscribe(PersonalCenterActivity::onUnfollowSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnfollowResult, PersonalCenterActivity::onFocusError));

    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        finish();
    }
    /**
     * Selects page 0, the data page. The tab views change only through the page-change listener
     * registered in initData, not here.
     */
    @OnClick(R.id.llData)
    public void llDistance() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Selects page 1, the friend list, and relies on the same listener to move the underline and
     * recolour the labels.
     */
    @OnClick(R.id.llFriend)
    public void llDuration() {
        viewPager.setCurrentItem(1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through
        // PersonalCenterActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a module that receives this activity as
        // the contract View, then injects this activity.
        DaggerPersonalCenterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .personalCenterModule(new PersonalCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData( @Nullable Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // The profile request starts before the fragments exist, and its result arrives
        // asynchronously through showUserInfo.
        loadUserInfo();

        friendDataFragment = new FriendDataFragmentFragment();
        // The list order fixes the page indices: 0 is the data fragment and 1 the friend list.
        // llDistance, llDuration, onPageSelected and highlightTab all depend on this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(friendDataFragment);
        fragments.add(new PersoalFriendListFragmentFragment());

        FragmentsAdapter fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentsAdapter);
        // Reports a content-view event named "friend_personCenter" to Answers each time the
        // screen's data is initialised.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("friend_personCenter"));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Only index 0 counts as the data page; any other index is treated as the friend
                // page, which is exact while there are two pages.
                if(i == 0){
                    vData.setVisibility(View.VISIBLE);
                    vFriend.setVisibility(View.GONE);
                }else{
                    vFriend.setVisibility(View.VISIBLE);
                    vData.setVisibility(View.GONE);
                }
                highlightTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * The selected tab's label takes R.color.fontColor and the other one the fixed grey
     * 0xFFC4C4C4. Position 0 means data and any other value means friends.
     */
    void highlightTab(int position){
        if(position == 0){//数据
            txtLabelData.setTextColor(MyApplication.getContext().getResources().getColor(R.color.fontColor));
            txtLabelFirend.setTextColor(0xFFC4C4C4);
        }else{
            txtLabelFirend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.fontColor));
            txtLabelData.setTextColor(0xFFC4C4C4);
        }
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.show(this,true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }
    /**
     * Rejects a null intent before handing it to ArmsUtils.startActivity.
     */
    public void startIntent(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }
    /**
     * On every call this resets the resources' configuration to defaults, such as a font scale of
     * 1.0. As a result, a user font-size setting does not resize text on this screen, including
     * the drawable built in setBlurredBackground.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Runs at start and again after a follow or unfollow succeeds. onUserInfoSubscribe shows the
     * loading dialog, and either showUserInfo or onUnfollowError hides it. onTerminateDetach drops
     * the references between upstream and downstream once the sequence ends.
     */
    private void loadUserInfo() {

        p.a(DataRepo.getInstance(getApplicationContext()).getUserInfo(MyApplication.token, userId)
                .doOnSubscribe(this::onUserInfoSubscribe)
                .onTerminateDetach()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(PersonalCenterActivity::onUserInfoFinally)
                .subscribe(this::showUserInfo, this::onUnfollowError));

    }

    /**
     * Runs when the profile request is subscribed: it logs the start, passes the Disposable on,
     * then shows the loading dialog.
     */
    private void onUserInfoSubscribe(Disposable d) throws Exception {
        LogUtils.debugInfo("开始获取个人信息 : ");
        p.a(d);
        showLoading();
    }

    private static void onFollowFinally() throws Exception {

    }

    private static void onUserInfoFinally() throws Exception {
        LogUtils.debugInfo("结束  获取个人信息........");

    }



    /**
     * Handles a failed profile load: it logs and hides the loading dialog, leaving the views as
     * they were.
     */
    private void onUnfollowError(Throwable throwable) throws Exception {
        LogUtils.debugInfo("结束  throwable........");
        hideLoading();
    }

    /**
     * A true reply means the unfollow went through, so the profile is fetched again to refresh the
     * button and counts.
     */
    private void onUnfollowResult(Boolean b) throws Exception {
        if (b) {
            loadUserInfo();
        } else {
            Utils.showToast(MyApplication.getContext(), getString(R.string.qxgzfailed));
        }
    }

    private static void onUnfollowSubscribe(Disposable d) throws Exception {

    }

    private static void onFocusError(Throwable t) throws Exception {
        Utils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.qxgzfailed));
    }

    /**
     * The loading dialog is hidden first; a true reply then triggers a reload, and a false one the
     * focus-failed toast.
     */
    private void onFocusResult(Boolean aBoolean) throws Exception {
        hideLoading();
        if (aBoolean)loadUserInfo();
        else Utils.showToast(MyApplication.getContext(),getString(R.string.focusfailed));
    }

    private static void onFocusSubscribe(Disposable d) throws Exception {
    }



    /**
     * The fragment gets the bean before any view is touched. friendDataFragment is created in initData()
     * right after this request starts, hence the null check.
     */
    private void showUserInfo(UserBean userBean) throws Exception {
        if (friendDataFragment != null) {
            friendDataFragment.setUserBean(userBean);
        }

        hideLoading();
        // These values are stored for the click handlers; relationType drives the follow or
        // unfollow branch on the next tap of txtGuanzhu.
        relationType = userBean.getRelationType();
        userName =userBean.getNickname();
        txtFs.setText("" + userBean.fansNum);
        txtGzl.setText("" + userBean.focusNum);
        txtAddress.setText(userBean.getAddress());
        txtName.setText(userBean.getNickname());
        txtID.setText(userBean.getUserCode());
        avatarUrl=userBean.getAvatar();
        // Only an exact match on this value picks the male placeholder and sex icon. Every other
        // value, including null, gets the female ones.
        if ("男".equals(userBean.getSex())) {
            BitmapUtil.loadBitmap(getApplicationContext(),userBean.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, ivHead);
            ivSex.setBackgroundResource(R.mipmap.xinbiemale);
        } else {
            BitmapUtil.loadBitmap(getApplicationContext(),userBean.getAvatar(),R.mipmap.head_female, R.mipmap.head_female, ivHead);
            ivSex.setBackgroundResource(R.mipmap.xingbiefemale);
        }

        // Codes "2" and "3" get their own labels and backgrounds, and any other code, including
        // null, shows the not-followed label.
        if ("2".equals(userBean.getRelationType())) {//已关注
            txtGuanzhu.setText(getString(R.string.yiGuanzhu));
            txtGuanzhu.setBackgroundResource(R.mipmap.haoyouguanzhu);
        }else if (("3".equals(userBean.getRelationType()))) {//互相关注
            txtGuanzhu.setText(getString(R.string.huGuanzhu));
            txtGuanzhu.setBackgroundResource(R.mipmap.xianghuguanzhu);
        }else{//未关注
            txtGuanzhu.setText(getString(R.string.weiGuanzhu));
            txtGuanzhu.setBackgroundResource(R.mipmap.haoyouguanzhu);
        }

        // Blurred avatar as page background
        if(!TextUtils.isEmpty(userBean.getAvatar())&&userBean.getAvatar().startsWith("http")) {
            // The avatar is downloaded on the io scheduler and blurred on the main thread; a
            // failure is only printed and the background stays unchanged.
            p.a(Observable.just(userBean.getAvatar())
                    .subscribeOn(Schedulers.io())
                    .map((url) -> fetchAvatarBitmap(userBean, url))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Bitmap bitmap) -> setBlurredBackground(bitmap), Throwable::printStackTrace));
        }
    }
    /**
     * Downloads the bean's avatar into a Bitmap through Conversion.returnBitMap; it runs off the
     * main thread because of the subscribeOn above.
     */
    private static Bitmap fetchAvatarBitmap(UserBean userBean, String url) throws Exception {
        return Conversion.returnBitMap(userBean.getAvatar());
    }

    /**
     * A null bitmap leaves the background unchanged. Otherwise the bitmap is blurred with radius
     * 100 and set as the background of ivBackground, and any exception is printed rather than
     * thrown.
     */
    private void setBlurredBackground(Bitmap bitmap) throws Exception {
        if(bitmap!=null) {
            try {
                Bitmap blur = FastBlurUtil.doBlur(bitmap, 100, false);
                BitmapDrawable blurDrawable = new BitmapDrawable(getResources(), blur);
                ivBackground.setBackground(blurDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shows the signed-in user's personal center: name, ID, sex icon, avatar with a blurred copy as
 * background, two counts and four exercise totals. On every resume, loadUserData first fills the
 * views from values cached in AppArgs. It then starts a presenter request for profile data and a
 * DataRepo request for exercise data, and their results overwrite those views. The profile result
 * is also written back into AppArgs, and it sets avatarUrl. The exercise result sets exerciseData.
 * The click handler reads both fields later. The exercise subscription lives in requestDisposable
 * and is disposed before each reload and on destroy.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerMyPersonalCenterComponent;
import com.mivoto.readsport.di.module.MyPersonalCenterModule;
import com.mivoto.readsport.entity.DetaiExercise;
import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.mvp.presenter.MyPersonalCenterPresenter;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.mypage.MyPersonalActivity;
import com.mivoto.readsport.ui.widget.view.AvatarScanHelper;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.MyDataItemView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.FastBlurUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * View side of MyPersonalCenterContract; mPresenter is supplied by the Dagger component built in
 * setupActivityComponent.
 */
public class MyPersonalCenterActivity extends BaseActivity<MyPersonalCenterPresenter> implements  MyPersonalCenterContract.View {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.txtID)
    TextView txtID;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtFs)
    TextView txtFs;
    @BindView(R.id.txtGzl)
    TextView txtGzl;

    @BindView(R.id.myTotalTime)
    MyDataItemView myTotalTime;
    @BindView(R.id.myTotalCal)
    MyDataItemView myTotalCal;
    @BindView(R.id.myTotalDay)
    MyDataItemView myTotalDay;
    @BindView(R.id.myLianxuDay)
    MyDataItemView myLianxuDay;
    @BindView(R.id.imageViewBg)
    ImageView ivBg;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    /**
     * Holds only the exercise-data subscription; the profile and avatar subscriptions are handed
     * to mPresenter.addDispose instead.
     */
    Disposable requestDisposable;

    /**
     * Null until showUserInfo runs; while it is empty, tapping ivHead does nothing.
     */
    String avatarUrl;
    /**
     * Starts as a new object so the txtMore click can read its fields before the exercise load has
     * succeeded.
     */
    DetaiExercise exerciseData = new DetaiExercise();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_personal_center_test;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Combines the app-wide component with a module holding this view, then injects into this
        // activity.
        DaggerMyPersonalCenterComponent
                .builder()
                .appComponent(appComponent)
                .myPersonalCenterModule(new MyPersonalCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Logs an analytics content-view event named "friend_myCenter" each time initData is
        // called.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("friend_myCenter"));
    }

    /**
     * Runs from onResume, so each return to the screen shows cached values at once and then
     * refreshes them from the network.
     */
    void loadUserData() {
        String uid = AppArgs.getInstance(getApplicationContext()).getUserid();
        // The "" + prefix forces the String overload of setText, so a numeric count is never read
        // as a resource id.
        txtFs.setText("" + AppArgs.getInstance(getApplicationContext()).getfansNum());
        txtGzl.setText("" + AppArgs.getInstance(getApplicationContext()).getfocusNum());
        // Profile request: doOnSubscribe registers the upstream disposable with the presenter, and
        // the disposable returned by subscribe is added too. Both subscribing and observing run on
        // the main thread, so showUserInfo can touch views.
        mPresenter.addDispose(
                mPresenter.getPersonalCenterInfo(MyApplication.token,
                        uid)
                        .doOnSubscribe(disposable -> {
                            onRequestStarted(uid, disposable);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userBean -> {
                                    showUserInfo(userBean);
                                },
                                throwable -> {
                                    onUserInfoError(throwable);
                                }));


        String headimage = AppArgs.getInstance(getApplicationContext()).getString("headimage");
        // A missing sex value defaults to "男", which selects the male placeholders below.
        String sex = AppArgs.getInstance(getApplicationContext()).getString("sex", "男");
        txtName.setText(AppArgs.getInstance(getApplicationContext()).getNickname());
        txtID.setText(AppArgs.getInstance(getApplicationContext()).getUserCode());

        // Only an exact "男" picks the male resources; any other stored value gets the female head
        // and icon.
        if ("男".equals(sex)) {
            ivHead.setImageResource(R.mipmap.head_male);
            ivSex.setBackgroundResource(R.mipmap.xinbiemale);
        } else {
            ivHead.setImageResource(R.mipmap.head_female);
            ivSex.setBackgroundResource(R.mipmap.xingbiefemale);
        }
        // A value starting with "http" is loaded as a URL, with head_female passed for both
        // placeholder arguments. Any other non-null value is decoded by
        // Conversion.convertStringToBitmap. When it is null, the sex placeholder set above stays.
        if (headimage != null) {
            if (headimage.startsWith("http")) {
                BitmapUtil.loadBitmap(getApplicationContext(), headimage, R.mipmap.head_female, R.mipmap.head_female, ivHead);
            } else {
                Bitmap bitmap = Conversion.convertStringToBitmap(headimage);
                ivHead.setImageBitmap(bitmap);
            }
        }

        if (!TextUtils.isEmpty(headimage)) {
            if (headimage.startsWith("http")) {
                // URL avatars are fetched on the io scheduler through loadBitmap, then blurred and
                // applied as the background on the main thread. Failures are only printed.
                mPresenter.addDispose(Observable.just(headimage).subscribeOn(Schedulers.io())
                        .map(s -> {
                            return loadBitmap(headimage, s);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            applyBlurBackground(bitmap);
                        }, Throwable::printStackTrace));
            } else {
                // A string-encoded avatar is decoded and blurred with radius 100 synchronously on
                // the calling thread.
                Bitmap bitmap = Conversion.convertStringToBitmap(headimage);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), FastBlurUtil.doBlur(bitmap, 100, false));
                ivBg.setBackground(drawable);
            }
        }

        // Cancels a still-running exercise request so repeated resumes don't leave two
        // subscriptions writing to the same views.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // Exercise data is keyed by MyApplication.account rather than the uid used for the
        // profile. It passes through ReactiveExecutor.schedulerTransformer() before the
        // view-updating callbacks.
        requestDisposable = DataRepo.getInstance(MyApplication.getContext()).getDetailExercise(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.schedulerTransformer())
                .subscribe(detaiExercise -> {
                            showExerciseData(detaiExercise);
                        },
                        throwable -> {
                            onExerciseLoadError(throwable);
                        });

        // The detailed exercise page is only available for RTK devices
        if (!"RTK".equals(AppArgs.getInstance(MyApplication.getContext()).getDeviceFactory())) {
            // On non-RTK devices, txtMore loses its compound drawables; its click case below also
            // checks RTK, so tapping it there does nothing.
            TextView txtMore = findViewById(R.id.txtMore);
            txtMore.setCompoundDrawables(null, null, null, null);
        }


    }


    /**
     * Only the first argument reaches Conversion.returnBitMap; the call site passes the same
     * string for both.
     */
    private static Bitmap loadBitmap(String s, String headimage) throws Exception {
        return Conversion.returnBitMap(s);
    }

    /**
     * A null bitmap is skipped. A blur error is printed and swallowed, so the previous background
     * stays.
     */
    private void applyBlurBackground(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            try {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), FastBlurUtil.doBlur(bitmap, 100, false));
                ivBg.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the counts and user code, then stores them in AppArgs so the next loadUserData shows
     * them before its request returns. Name, sex and avatar views are not touched here.
     */
    private void showUserInfo(UserBean userBean) throws Exception {
        avatarUrl = userBean.getAvatar();
        txtFs.setText("" + userBean.fansNum);
        txtGzl.setText("" + userBean.focusNum);
        txtID.setText(userBean.getUserCode());
        AppArgs.getInstance(getApplicationContext()).setfansNum(userBean.getFansNum());
        AppArgs.getInstance(getApplicationContext()).setfocusNum(userBean.getFocusNum());
        AppArgs.getInstance(getApplicationContext()).setUserCode(userBean.getUserCode());
    }

    /**
     * Copies the four totals into their item views and keeps the object for the txtMore click
     * extras.
     */
    private void showExerciseData(DetaiExercise detaiExercise) throws Exception {
        myLianxuDay.setValue(detaiExercise.lianxuDay);
        myTotalCal.setValue(detaiExercise.totalCalories);
        myTotalDay.setValue(detaiExercise.leijiDay);
        myTotalTime.setValue(detaiExercise.totalTime);
        exerciseData = detaiExercise;
    }

    /**
     * Does nothing, so after a failed load the exercise views and exerciseData keep whatever they
     * held before.
     */
    private static void onExerciseLoadError(Throwable  throwable)throws Exception{

    }
    /**
     * Logs the user id and hands the subscription's disposable to the presenter as soon as the
     * request is subscribed.
     */
    private void onRequestStarted(String uid,Disposable disposable) throws Exception {
        LogUtils.debugInfo("开始获取个人信息: " + disposable + " userid:" + uid);
        mPresenter.addDispose(disposable);
    }

    /**
     * Only shows a toast; the views keep the cached AppArgs values set before the request.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        LogUtils.debugInfo("获取个人信息失败: ");
        Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
    }


    // Resets the configuration to defaults, e.g. so the system font scale is ignored
    @Override
    public Resources getResources() {
        // This runs on every call, including the BitmapDrawable creations in this class, so each
        // call resets the shared Resources configuration again.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void showLoading() {
        // The dialog is shown and dismissed through static calls; onDestroy also dismisses it.
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog left open, and disposes the exercise subscription so it cannot
        // update views of a destroyed activity.
        CustomProgressDialog.dissmiss();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means changes made in MyPersonalActivity show up when the user comes
        // back.
        loadUserData();
    }

    /**
     * ivCamera is bound to this handler but has no case, so its clicks fall to default and do
     * nothing.
     */
    @OnClick({R.id.ivBack, R.id.ivHead, R.id.txtFs, R.id.txtGzl, R.id.txtModifyInfo, R.id.ivCamera, R.id.txtMore})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHead:
                // The preview opens only after showUserInfo has stored a non-empty avatar URL.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    AvatarScanHelper helper = new AvatarScanHelper(this, avatarUrl);
                    helper.show();
                }

                break;

            case R.id.txtFs:
                // txtFs and txtGzl open the same list activity and differ only in type "2" versus
                // "1". Both pass the signed-in user's nickname and id from AppArgs.
                intent = new Intent(this, FriendFsListActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("userName", AppArgs.getInstance(getApplicationContext()).getNickname());
                intent.putExtra("userId", AppArgs.getInstance(getApplicationContext()).getUserid());
                startActivity(intent);
                break;
            case R.id.txtGzl:
                intent = new Intent(this, FriendFsListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("userName", AppArgs.getInstance(getApplicationContext()).getNickname());
                intent.putExtra("userId", AppArgs.getInstance(getApplicationContext()).getUserid());
                startActivity(intent);
                break;
            case R.id.txtModifyInfo:
                intent = new Intent(this, MyPersonalActivity.class);
                startActivity(intent);
                break;

            case R.id.txtMore:
                // Passes the four exercise totals as extras. Before a successful load, these are
                // the fields of the initial DetaiExercise.
                if ("RTK".equals(AppArgs.getInstance(MyApplication.getContext()).getDeviceFactory())) {
                    intent = new Intent(MyApplication.getContext(), MyExerciseDataActivity.class);
                    intent.putExtra("lianxuDay", exerciseData.lianxuDay);
                    intent.putExtra("totalCalories", exerciseData.totalCalories);
                    intent.putExtra("totalTime", exerciseData.totalTime);
                    intent.putExtra("leijiDay", exerciseData.leijiDay);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }
}

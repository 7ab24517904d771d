/*
 * Loads the user's privacy switches and five data-read flags from the server, lets the user change
 * them, and saves them all in one update request when the finish button is pressed. onCreate
 * starts two requests. loadPrivacySettings fills the switches and flags through applyUserSettings.
 * loadBindStatus records whether an email is bound, which decides whether the invite switch may be
 * turned on. The five read flags live in boolean fields that row clicks flip, and they are written
 * to AppArgs only after a successful save; the GPS switch is written to AppArgs at once and never
 * sent. The two load requests share one CompositeDisposable cleared in onDestroy, and a BindStatus
 * event on EventBus reruns the bind-status check.
 */
package com.mivoto.readsport.ui.mypage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.BindUser;
import com.mivoto.readsport.eventbus.BindStatus;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 隐私
 */
public class PrivacyActivity extends FragmentActivity {

    @BindView(R.id.switchAttention)
    SwitchCompat switchAttention;
    @BindView(R.id.switchContact)
    SwitchCompat switchContact;
    @BindView(R.id.switchInvite)
    SwitchCompat switchInvite;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.switchGps)
    SwitchCompat switchGps;
    @BindView(R.id.rlNotNet)
    RelativeLayout rlNotNet;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.ivSelectStep)
    ImageView ivSelectStep;
    @BindView(R.id.ivSelectSleep)
    ImageView ivSelectSleep;
    @BindView(R.id.ivSelectHr)
    ImageView ivSelectHr;
    @BindView(R.id.ivSelectDistance)
    ImageView ivSelectDistance;
    @BindView(R.id.ivSelectCalo)
    ImageView ivSelectCalo;
    @BindView(R.id.llChallengeInvite)
    LinearLayout llChallengeInvite;
    @BindView(R.id.llStep)
    LinearLayout llStep;
    @BindView(R.id.llRope)
    LinearLayout llRope;
    @BindView(R.id.switchStepRankAttention)
    SwitchCompat switchStepRankAttention;
    @BindView(R.id.switchRopeRankAttention)
    SwitchCompat switchRopeRankAttention;
    /**
     * Local settings store obtained in onCreate. It supplies the user id and the GPS choice, and
     * it receives the five read flags after a successful save.
     */
    private AppArgs appArgs;
    /**
     * Pending values of the five read flags. They start from the server's "1"/"0" strings, are
     * flipped by row clicks, and are sent as "1" or "0" on save. They reach AppArgs only after the
     * server accepts them.
     */
    boolean caloriesReadEnabled;
    boolean heartRateReadEnabled;
    boolean mileageReadEnabled;
    boolean stepReadEnabled;
    boolean sleepReadEnabled;
    /**
     * Created in onCreate before either load starts, because both loads add their disposables to
     * it; onDestroy clears it.
     */
    CompositeDisposable subscriptions;
    /**
     * Starts false and becomes true once the bind-user response carries a non-empty email. While
     * it is false, a user press cannot turn the invite switch on.
     */
    boolean emailBound;

    /**
     * Asks the server for the account bound to the current token. RetryWithDelay resubscribes
     * after a failure before the error reaches onHandleError. The disposable is added to
     * subscriptions so onDestroy can cancel the request, and results arrive through BaseObserver's
     * success and error hooks.
     */
    private void loadBindStatus() {
        HttpImpl.getInstance().getBindUser(MyApplication.token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    LogUtil.d("access  doOnSubscribe");
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(ReactiveExecutor.applySchedulers())
                .doOnSubscribe(subscriptions::add)
                .subscribe(new BaseObserver<BindUser>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(BindUser bindUser) {
                        LogUtil.d("access  onHandleSuccess: " + bindUser.email);
                        // An empty or null email forces the invite switch off. A non-empty one
                        // only sets emailBound and leaves the switch as applyUserSettings set it.
                        if (TextUtils.isEmpty(bindUser.email)) {
                            switchInvite.setChecked(false);
                        } else {
                            emailBound = true;
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        LogUtil.d("access  onHandleError");
                        // The anonymous observer reaches the activity's private toast helper
                        // through the static forwardNetError.
                        forwardNetError(PrivacyActivity.this, true);
                    }
                });
    }

    /**
     * Shows the locally stored GPS choice at once, then fetches the user record for the stored
     * user id and applies it on the main thread. A failure only shows the no-network toast and
     * leaves the switches as they were.
     */
    private void loadPrivacySettings() {
        switchGps.setChecked(appArgs.getAllowGpsNotice());
        subscriptions.add(DataRepo.getInstance(getApplicationContext())
                .getUserInfo(MyApplication.token, appArgs.getUserid())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onLoadSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userBean -> applyUserSettings(userBean), throwable -> onLoadFailed(throwable)));
    }

    private void onLoadSubscribe(Disposable disposable) throws Exception {
    }

    /**
     * Each server field counts as on only when it equals "1"; "0", any other string, or null gives
     * false. For example, readStepData "1" sets stepReadEnabled true and gives the step icon
     * icon_xuanzhong, while readStepData null gives false and icon_weixuanzhong.
     */
    private void applyUserSettings(UserBean userBean) throws Exception {
        switchAttention.setChecked("1".equals(userBean.inviteByNoFocus));
        switchContact.setChecked("1".equals(userBean.findFromPhone));
        switchInvite.setChecked("1".equals(userBean.sendChaMail));

        switchStepRankAttention.setChecked("1".equals(userBean.readStepRank));
        switchRopeRankAttention.setChecked("1".equals(userBean.getReadRopeRank()));

        caloriesReadEnabled = "1".equals(userBean.readCaloriesData);
        heartRateReadEnabled = "1".equals(userBean.readHeartRateData);
        mileageReadEnabled = "1".equals(userBean.readMileageData);
        stepReadEnabled = "1".equals(userBean.readStepData);
        sleepReadEnabled = "1".equals(userBean.readSleepData);

        // Each icon is set to match its flag, selected or unselected.
        ivSelectCalo.setBackgroundResource(caloriesReadEnabled ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);
        ivSelectHr.setBackgroundResource(heartRateReadEnabled ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);
        ivSelectDistance.setBackgroundResource(mileageReadEnabled ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);
        ivSelectStep.setBackgroundResource(stepReadEnabled ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);
        ivSelectSleep.setBackgroundResource(sleepReadEnabled ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);

        // Passing false shows nothing; only the failure paths produce the toast.
        showNetError(false);
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        showNetError(true);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格, 则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // The mode extra picks the layout variant. A value of 1 shows the rope section and hides
        // the step section and the challenge invite. Any other value, including the TYPE_WATCH
        // default used when the extra is absent, hides the rope section.
        int mode = getIntent().getIntExtra("mode", Config.TYPE_WATCH);
        setContentView(R.layout.acitivity_privacy);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        // Must exist before the loads below, which add their disposables to it.
        subscriptions = new CompositeDisposable();

        // Registered so onUpdate receives BindStatus events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Both loads start before the listeners are attached, and their results call setChecked
        // later. Each listener ignores calls where the switch is not pressed, so these
        // programmatic updates are not taken as user changes.
        loadPrivacySettings();
        loadBindStatus();

        // The global flavor hides the challenge invite row whatever the mode.
        if (FlavorUtils.isGloabal())
            llChallengeInvite.setVisibility(View.GONE);
        if (mode == 1) {
            llChallengeInvite.setVisibility(View.GONE);
            llRope.setVisibility(View.VISIBLE);
            llStep.setVisibility(View.GONE);
        }else
        {
            llRope.setVisibility(View.GONE);
        }

        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        switchContact.setOnCheckedChangeListener(PrivacyActivity::onContactChecked);
        loadErrorView.setOnReLoadView(this::onReloadClicked);
        switchInvite.setOnCheckedChangeListener(this::onInviteCheckedChanged);
        switchAttention.setOnCheckedChangeListener(PrivacyActivity::onAttentionChecked);
        switchGps.setOnCheckedChangeListener(this::onGpsCheckedChanged);
        switchStepRankAttention.setOnCheckedChangeListener(PrivacyActivity::onStepRankChecked);
        switchRopeRankAttention.setOnCheckedChangeListener(PrivacyActivity::onRopeRankChecked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private static void onStepRankChecked(CompoundButton compoundButton, boolean b) {
        boolean pressed = compoundButton.isPressed();
        if (!pressed) return;
    }
    private static void onRopeRankChecked(CompoundButton compoundButton, boolean b) {
        boolean pressed = compoundButton.isPressed();
        if (!pressed) return;
    }

    private static void onContactChecked(CompoundButton compoundButton, boolean b) {
        boolean pressed = compoundButton.isPressed();
        if (!pressed) return;
    }

    /**
     * Reruns both loads when the error view's reload action is used.
     */
    private void onReloadClicked(View view) {
        loadPrivacySettings();
        loadBindStatus();
    }

    /**
     * Handles only user presses. Without a bound email, the switch is forced back off and a dialog
     * offers to open BindPwdByEmailActivity. Once a BindStatus event reruns loadBindStatus and
     * finds an email, the switch can be turned on. With an email bound, the pressed state is kept.
     */
    private void onInviteCheckedChanged(CompoundButton compoundButton, boolean b) {
        boolean pressed = compoundButton.isPressed();
        if (!pressed) return;
        if (!emailBound) {
            switchInvite.setChecked(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyActivity.this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.bindEmaiTip));
            builder.setPositiveButton(getString(R.string.sure), this::onBindEmailConfirmed);
            builder.setNegativeButton(getString(R.string.cancel), PrivacyActivity::onBindEmailCancelled);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            switchInvite.setChecked(b);
        }
    }

    private static void onBindEmailCancelled(DialogInterface dialogInterface, int i) {
    }

    /**
     * Opens the email binding screen on top of this one; the invite switch stays off.
     */
    private void onBindEmailConfirmed(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this, BindPwdByEmailActivity.class);
        startActivity(intent);
    }

    private static void onAttentionChecked(CompoundButton compoundButton, boolean b) {
        boolean pressed = compoundButton.isPressed();
        if (!pressed) return;
    }

    /**
     * The GPS choice is stored in AppArgs as soon as the user presses the switch, and it is not
     * part of the map sent by the finish button.
     */
    private void onGpsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        appArgs.setAllowGpsNotice(isChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The settings load and bind-status requests were added to subscriptions and are
        // disposed here.
        subscriptions.clear();
        // Pairs with the register call in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.txtFinish)
    public void onViewClicked() {
        if(TextUtils.isEmpty(appArgs.getUserid())) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteByNoFocus", switchAttention.isChecked() ? "1" : "0");
        map.put("sendChaMail", switchInvite.isChecked() ? "1" : "0");
        map.put("findFromPhone", switchContact.isChecked() ? "1" : "0");
        map.put("readCaloriesData", caloriesReadEnabled ? "1" : "0");
        map.put("readHeartRateData", heartRateReadEnabled ? "1" : "0");
        map.put("readMileageData", mileageReadEnabled ? "1" : "0");
        map.put("readStepData", stepReadEnabled ? "1" : "0");
        map.put("readSleepData", sleepReadEnabled ? "1" : "0");
        map.put("readStepRank", switchStepRankAttention.isChecked() ? "1" : "0");
        map.put("readRopeRank", switchRopeRankAttention.isChecked() ? "1" : "0");
        map.put("token", MyApplication.token);

        String json = new Gson().toJson(map);
        // the payload carries the token, so it is not logged
        LogUtil.d("Data  修改 ");
        // doOnSubscribe shows the progress dialog, and doFinally dismisses it whether the request
        // succeeds, fails or is disposed.
        HttpImpl.getInstance().updateUser(json).subscribeOn(Schedulers.io()).doOnSubscribe(this::onSaveSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(PrivacyActivity::dismissSaveProgress)
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {


                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first so BaseObserver's own error handling happens
                        // before the failure toast.
                        super.onError(throwable);
                        LogUtil.d(" 修改个人 信息完成 onError");
                        Utils.showToast(getApplicationContext(), getString(R.string.modifyFailed));
                        CustomProgressDialog.dissmiss();
                    }

                    @Override
                    protected void onHandleSuccess(Object o) {
                        LogUtil.d(" 修改个人onHandleSuccess");
                        // The read flags are copied into AppArgs only after the server accepts the
                        // update, so a failed save leaves the locally stored values unchanged; the
                        // screen then closes.
                        appArgs.setReadCaloriesData(caloriesReadEnabled ? "1" : "0");
                        appArgs.setreadHeartRateData(heartRateReadEnabled ? "1" : "0");
                        appArgs.setreadMileageData(mileageReadEnabled ? "1" : "0");
                        appArgs.setreadStepData(stepReadEnabled ? "1" : "0");
                        appArgs.setreadSleepData(sleepReadEnabled ? "1" : "0");
                        Utils.showToast(getApplicationContext(), getString(R.string.modifySuccess));
                        CustomProgressDialog.dissmiss();
                        finish();
                    }
                });
    }

    private static void dismissSaveProgress() throws Exception {
        CustomProgressDialog.dissmiss();
    }

    private void onSaveSubscribe(Disposable disposable) throws Exception {
        LogUtil.d(" 修改个人 信息 doOnSubscribe");
        CustomProgressDialog.show(PrivacyActivity.this);
    }

    private void showNetError(boolean show) {
        if (show) {
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
        }
    }

    @Subscribe
    public void onUpdate(BindStatus eventBus) {
        loadBindStatus();
    }

    @OnClick({R.id.rlSelectStep, R.id.rlSelectSleep, R.id.rlSelectHr, R.id.rlSelectDistance, R.id.rlSelectCalo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSelectStep:
                if (stepReadEnabled ^= true) {
                    ivSelectStep.setBackgroundResource(R.mipmap.icon_xuanzhong);
                } else {
                    ivSelectStep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
                }
                break;
            case R.id.rlSelectSleep:
                if (sleepReadEnabled ^= true) {
                    ivSelectSleep.setBackgroundResource(R.mipmap.icon_xuanzhong);
                } else {
                    ivSelectSleep.setBackgroundResource(R.mipmap.icon_weixuanzhong);
                }
                break;
            case R.id.rlSelectHr:
                if (heartRateReadEnabled ^= true) {
                    ivSelectHr.setBackgroundResource(R.mipmap.icon_xuanzhong);
                } else {
                    ivSelectHr.setBackgroundResource(R.mipmap.icon_weixuanzhong);
                }
                break;
            case R.id.rlSelectDistance:
                if (mileageReadEnabled ^= true) {
                    ivSelectDistance.setBackgroundResource(R.mipmap.icon_xuanzhong);
                } else {
                    ivSelectDistance.setBackgroundResource(R.mipmap.icon_weixuanzhong);
                }
                break;
            case R.id.rlSelectCalo:
                if (caloriesReadEnabled ^= true) {
                    ivSelectCalo.setBackgroundResource(R.mipmap.icon_xuanzhong);
                } else {
                    ivSelectCalo.setBackgroundResource(R.mipmap.icon_weixuanzhong);
                }
                break;
        }
    }

    /**
     * Static bridge the anonymous bind-status observer uses to show the error toast.
     */
    static void forwardNetError(PrivacyActivity _this, boolean show) {
        _this.showNetError(show);
    }
}

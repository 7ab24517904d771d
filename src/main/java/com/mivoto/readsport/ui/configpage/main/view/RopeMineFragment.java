package com.mivoto.readsport.ui.configpage.main.view;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.databinding.FragmentRopeMinepageBinding;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.entity.NumsResponse;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.eventbus.InchChange;
import com.mivoto.readsport.eventbus.UnBindDevice;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvvm.activity.ConversationActivity;
import com.mivoto.readsport.mvp.ui.activity.FriendFsListActivity;
import com.mivoto.readsport.mvp.ui.activity.MyFriendActivity;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.ui.mypage.AboutUsActivity;
import com.mivoto.readsport.ui.mypage.BindThridActivity;
import com.mivoto.readsport.ui.mypage.FeedBackActivity;
import com.mivoto.readsport.ui.mypage.MyPersonalActivity;
import com.mivoto.readsport.ui.mypage.PrivacyActivity;
import com.mivoto.readsport.ui.mypage.main.view.TargetSetPopupWindow;
import com.mivoto.readsport.ui.widget.view.UnitSettingDialog;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 跳绳我的页面
 */
@AndroidEntryPoint
public class RopeMineFragment extends Hilt_RopeMineFragment<RomeMineViewModel, FragmentRopeMinepageBinding> {

    /**
     * Holds the personal-info and conversation-list requests and the rope-target write; created in initData, so it
     * is null before that runs.
     */
    CompositeDisposable disposables;

    String tag = RopeMineFragment.class.getSimpleName();

    AppArgs appArgs;

    /**
     * Set at the end of initData's setup; refreshOnVisible ignores calls until then, because
     * binding and appArgs are still null.
     */
    boolean initialized = false;

    FragmentRopeMinepageBinding binding;

    /**
     * Filled by onConversationsLoaded; when false, openChat asks the server to create a
     * conversation with the support user before opening it.
     */
    boolean hasConversation;
    /**
     * Mirrors msgNum > 0 from the last personal-info response and is forwarded to MyFriendActivity
     * as "haveNewMsg".
     */
    boolean hasNewMsg = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rope_minepage;
    }


    /**
     * Does nothing without a user id. It runs on every resume (through loadUserInfo) and again
     * when the fragment is shown.
     */
    private void loadConversations() {
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            return;
        }
        disposables.add(HttpImpl.getInstance().getConversationList(MyApplication.token, "1", "1").compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onConversationsLoaded, RopeMineFragment::onConversationError));
    }

    private void loadConsumerUserId() {
        HttpImpl.getInstance().getUserNames(MyApplication.token).compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onConsumerUserIdLoaded, this::onConsumerUserIdError);
    }

    private static void onConversationError(Throwable throwable) throws Exception {
    }

    /**
     * Keeps only the first id of the list. An empty list throws inside onNext, and RxJava routes
     * that to onConsumerUserIdError.
     */
    private void onConsumerUserIdLoaded(BaseEntity<List<String>> listBaseEntity) throws Exception {
        LogUtil.log(tag, " 成功获取到UserID..." + listBaseEntity.getData().get(0));
        appArgs.setConsumerUserID(listBaseEntity.getData().get(0));
    }

    private void onConsumerUserIdError(Throwable throwable) throws Exception {
        LogUtil.log(tag, " 获取客服UserID失败...");
    }

    /**
     * The tip is hidden first. It is shown again only when the newest conversation has getRead() >
     * 0, so an empty list always leaves it hidden.
     */
    private void onConversationsLoaded(BaseEntity<List<Conversation>> listBaseEntity) throws Exception {
        binding.ivConMsgNoticeTip.setVisibility(View.GONE);
        if (listBaseEntity.getData().isEmpty()) {
            hasConversation = false;
            LogUtil.log(tag, " 暂无会话列表...");
        } else {
            LogUtil.log(tag, "有会话了..." + listBaseEntity.getData().size());
            hasConversation = true;
            if (listBaseEntity.getData().get(0).getRead() > 0) {
                binding.ivConMsgNoticeTip.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadPersonalInfo() {

        // The first subscribeOn(io) fixes where the request runs. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe callback to the main thread.
        disposables.add(DataRepo.getInstance(getContext()).getNumsResponse(MyApplication.token).subscribeOn(Schedulers.io())
                .doOnSubscribe(RopeMineFragment::onRequestStart).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPersonalInfoLoaded, RopeMineFragment::onPersonalInfoError));

    }

    private static void onPersonalInfoError(Throwable throwable) throws Exception {

    }

    /**
     * Caches the counts in appArgs so loadUserInfo can show them before the next response arrives.
     */
    private void onPersonalInfoLoaded(NumsResponse numResBean) throws Exception {
        appArgs.setfansNum(numResBean.getFansNum());
        appArgs.setfocusNum(numResBean.getFocusNum());

        binding.txtFs.setText(numResBean.getFansNum() + "");
        binding.txtGz.setText(numResBean.getFocusNum() + "");
        MyApplication.scores = numResBean.getScores();

        if (numResBean.getMsgNum() > 0) {
            binding.ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            binding.ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }

        LogUtil.d(" userInfo: " + new Gson().toJson(numResBean));
        LogUtil.d("MynewPage getPersonalInfo finish: " + MyApplication.scores + " time: " + System.currentTimeMillis());
    }


    private static void onRequestStart(Disposable s) throws Exception {
    }

    private static void onRequestFinished() throws Exception {
    }

    private void setListeners() {

        binding.rlFriend.setOnClickListener(this::openFriends);
        binding.llFs.setOnClickListener(this::openFanList);
        binding.llBottom.setOnClickListener(this::openFocusList);
        binding.head.setOnClickListener(this::openHeadCenter);

        binding.btnExit.setOnClickListener(this::showExitDialog);
        binding.stepGoalItemView.setOnItemClick(this::onTargetClick);
        binding.bindItemView.setOnItemClick(this::openBindThird);
        binding.privacyItemView.setOnItemClick(this::openPrivacy);
        binding.feedBackItemView.setOnItemClick(this::openFeedBack);
        binding.aboutItemView.setOnItemClick(this::openAboutUs);
        binding.ivPersonal.setOnClickListener(this::openPersonalSettings);
        binding.contactKefuItemView.setOnItemClick(this::openChat);
        // A view keeps one click listener, so this replaces openHeadCenter, set on head above.
        binding.head.setOnClickListener(this::onProfileClick);
        binding.ivMore.setOnClickListener(this::onAvatarClick);
        // The view model reports active time in seconds and the rope count; both are rendered as
        // they arrive.
        getViewModel().getActiveLiveData().observe(this, this::updateActiveTime);
        getViewModel().getNumberLiveData().observe(this, this::updateNumber);
        binding.logout.setOnClickListener(this::onAccountClick);
        binding.unitSetItemView.setOnItemClick(this::showUnitDialog);
    }

    private void openFriends(View view) {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), MyFriendActivity.class);
        intent.putExtra("haveNewMsg", hasNewMsg);
        startActivity(intent);
    }

    private void openFanList(View view) {

        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }

        Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
        intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
        startActivity(intent);
    }

    private void openFocusList(View view) {

        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }

        Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
        intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
        startActivity(intent);

    }

    /**
     * Unlike most entries, this one checks only the user id, not the token.
     */
    private void openChat() {

        if (TextUtils.isEmpty(appArgs.getUserid())) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }

        // Opens the chat directly when a conversation already exists or when the logged-in account
        // is itself the support user.
        if (hasConversation || MyApplication.account.equals(appArgs.getConsumerUserID())) {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), ConversationActivity.class));
            return;
        }

        // The Boolean result decides between opening the chat and showing a failure toast.
        DataRepo.getInstance(FacebookSdk.getApplicationContext()).observeSyncState(MyApplication.token, appArgs.getConsumerUserID()).subscribe(this::onConversationCreated);
    }

    private void onConversationCreated(Boolean result) throws Exception {
        if (result) {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), ConversationActivity.class));
        } else {
            Utils.showToast(getContext(), getString(R.string.createFailed));
        }
    }

    private void openPrivacy() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }

        Intent intent = new Intent(getActivity(), PrivacyActivity.class);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }

    private void onProfileClick(View view) {
        openPersonalCenter();
    }

    private void onAvatarClick(View view) {
        openPersonalCenter();
    }

    /**
     * Both avatar listeners end here. The transition name "head" pairs this avatar with the shared
     * view of the same name in the opened screen on API 21+.
     */
    private void openPersonalCenter() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), binding.head, "head");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void openBindThird() {

        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }

        startActivity(new Intent(getActivity(), BindThridActivity.class));
    }

    private void onTargetClick() {
        showTargetPopup();
    }

    private void showTargetPopup() {

        new TargetSetPopupWindow(getActivity(), TargetSetPopupWindow.Type.Rope, this::onTargetSelected).show();
    }

    /**
     * -1 is the picker's value for "custom"; any other value is used as the goal directly.
     */
    private void onTargetSelected(int activityGoal) {

        if (activityGoal == -1) {
            showCustomTargetDialog();
        } else {
            setRopeTarget(activityGoal);
        }
    }

    private void updateActiveTime(Integer second) {
        binding.tvDistance.setText(TimeUtil.formatMiss(second));
    }

    private void updateNumber(Integer number) {
        binding.tvRopeNum.setText(number + "");
    }

    private void onAccountClick(View view) {
        handleAccountClick();
    }

    private void openFeedBack() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    private void openAboutUs() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    private void openPersonalSettings(View view) {
        startActivity(new Intent(getActivity(), MyPersonalActivity.class));
    }

    /**
     * With no user id the button reads "regist". That path resets the visitor profile and goes
     * straight to login without asking; a logged-in user gets a confirmation dialog whose positive
     * button calls logout.
     */
    private void handleAccountClick() {
        appArgs.setEletricSelectedUserId(1);

        if (TextUtils.isEmpty(appArgs.getUserid())) {
            boolean hasBoundDevice = MyApplication.isDeviceBound;
            MyApplication.account = "visitor";
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            AppArgs.getInstance(getContext()).setBoolean("mdlcomming", true);


            appArgs.setNickname("visitor");
            appArgs.setAvater("");
            appArgs.setAccount("visitor");
            appArgs.setSyncServerExerciseFinished(false);

            EventBus.getDefault().post(new UnBindDevice());

            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            getActivity().finish();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.signOut));
            dialog.setMessage(getResources().getString(R.string.sureLogout));
            dialog.setPositiveButton(getString(R.string.sure), this::logout);
            dialog.setNegativeButton(getString(R.string.cancel), RopeMineFragment::onLogoutCancelled);
            dialog.create().show();
        }
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {

    }

    /**
     * Positive action of the exit dialog. It keeps the login, closes every activity and stops the
     * link service.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        appArgs.setHandleExitApp(true);
        ActivityUtils.removeAllActivity();
        MyApplication.getInstance().stopLinkService();
    }

    private void showExitDialog(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.exitTitle));
        dialog.setMessage(getResources().getString(R.string.exitMsg));
        dialog.setPositiveButton(getString(R.string.sure), this::onLogoutConfirmed);
        dialog.setNegativeButton(getString(R.string.cancel), RopeMineFragment::onCancelClicked);
        dialog.create().show();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {

    }

    /**
     * Sign-out: writes a fixed value under the bound device's MAC key, clears the local database,
     * unbinds the device and resets every cached profile field to visitor defaults. The token is
     * nulled before login opens, so the finished screen cannot reload user data.
     */
    private void logout(DialogInterface dialogInterface, int n) {
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).putString(appArgs.getDeviceMacAddress(), "6096f95a");

        SqlHelper.reset();

        EventBus.getDefault().post(new UnBindDevice());

        MyApplication.account = "visitor";
        appArgs.setPassword(null);
        appArgs.setAutoLogin(false);
        appArgs.setToken(null);
        appArgs.setUserid(null);
        appArgs.setLoginPlatForm(-1);
        appArgs.setfansNum(0);
        appArgs.setfocusNum(0);
        appArgs.setSyncServerExerciseFinished(false);
        appArgs.setNickname("visitor");
        appArgs.setAvater("");
        appArgs.setAccount("visitor");
        MyApplication.isSignedInToday = false;
        // Stores today's date with state 0, so today reads as not signed in.
        appArgs.setSignState(TimeUtil.getCurrentDate() + "_" + 0);
        MyApplication.scores = 0;
        // Resets the last sync date to a fixed early value for the next account.
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastSyncDate("2000-01-01");
        MyApplication.token = null;
        AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);


        Intent intent2 = new Intent(getActivity(), LoginActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
        getActivity().finish();

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = getBinding();
        appArgs = AppArgs.getInstance(getContext());
        disposables = new CompositeDisposable();

        // A visitor sees the register label on the same button; handleAccountClick branches on the
        // same empty user id.
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            binding.logout.setText(getString(R.string.regist));
        }

        initialized = true;
        // Runs after initialized is set and before setListeners. convertUnits brings the stored
        // height and weight into line with the current unit choice.
        updateUnitLabel();

        setListeners();
        convertUnits();

    }

    /**
     * The dialog uses 0 for metric and anything else for imperial. convertUnits uses the opposite
     * encoding for its type values.
     */
    private void onUnitChanged(int nOldSetInch, int nNewSetInch) {

        if (nNewSetInch == 0) {
            AppArgs.getInstance(FacebookSdk.getApplicationContext()).setIsInch(false);
        } else {
            AppArgs.getInstance(FacebookSdk.getApplicationContext()).setIsInch(true);
        }

        // InchChange is posted only when the choice really changed; re-picking the same unit is
        // silent.
        if (nOldSetInch != nNewSetInch) {
            EventBus.getDefault().post(new InchChange());
        }

        updateUnitLabel();
        convertUnits();
        // Marks the profile as not uploaded, so getMsg sends it again on the next resume.
        appArgs.setUploadInfoSuccess(false);
    }

    private void showUnitDialog() {
        int nInch = AppArgs.getInstance(FacebookSdk.getApplicationContext()).getIsInch() ? 1 : 0;
        new UnitSettingDialog(getActivity(), UnitSettingDialog.Type.METRIC, nInch, nNewSetInch -> onUnitChanged(nInch, nNewSetInch)).show();
    }

    private void openHeadCenter(View v) {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), binding.head, "head");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshOnVisible(!hidden);
    }

    /**
     * Type 0 means feet/pounds and 1 means cm/kg, while newSetInch is 0 for imperial. Example:
     * isInch true with heightType 1 converts cm to feet, then stores type 0. Repeated calls are
     * no-ops once the stored types match.
     */
    private void convertUnits() {
        AppArgs appArgs = AppArgs.getInstance(FacebookSdk.getApplicationContext());
        int newSetInch = appArgs.getIsInch() ? 0 : 1;

        int heightType = appArgs.getInt("heightType", 1);

        if (heightType == 0) { // 英尺
            if (newSetInch != heightType) {
                appArgs.setHeight(Utils.feetToCm(appArgs.getHeight()));
            }
        } else { // 公分
            if (newSetInch != heightType) {
                appArgs.setHeight(Utils.CmToFeet(appArgs.getHeight()));
            }
        }

        int weightType = appArgs.getInt("weightType", 1);
        if (weightType == 0) { // 磅
            if (newSetInch != weightType) {
                appArgs.setWeight(Utils.poundToKg(appArgs.getWeight()));
            }
        } else { // 公斤
            if (newSetInch != weightType) {
                appArgs.setWeight(Utils.KgToPound(appArgs.getWeight()));
            }
        }

        // Written after both conversions so the next call sees matching types and does not convert
        // again.
        appArgs.setWeightType(newSetInch);
        appArgs.setHeightType(newSetInch);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadUserInfo();
        if (!TextUtils.isEmpty(MyApplication.token)) {
            getMsg();
        }
    }

    @Override
    public void onDestroyView() {
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroyView();
    }

    /**
     * Fragments swapped with hide/show get no onResume, so the counts, support id and
     * conversations are refreshed here.
     */
    private void refreshOnVisible(boolean visible) {
        if (!initialized) {
            return;
        }
        if (visible) {

            if (!TextUtils.isEmpty(MyApplication.token)) {
                loadPersonalInfo();
            }

            if (!TextUtils.isEmpty(MyApplication.token)) {
                loadConsumerUserId();
                loadConversations();
            }
            getViewModel().getNumAverageDay(MyApplication.account);
        }
    }

    /**
     * Uploads the profile only for a logged-in user whose last upload did not succeed; the flag
     * turns true only on a successful response.
     */
    public void getMsg() {

        if (TextUtils.isEmpty(appArgs.getUserid()) || appArgs.getUploadInfoSuccess()) {
            return;
        }

        Map<String, Object> map1 = new HashMap<>();
        map1.put("birth", appArgs.getString("birth", "1995-02-01"));
        map1.put("nickname", appArgs.getNickname());
        map1.put("dailyGoals", appArgs.getStepGoal());
        map1.put("ropeGoals", appArgs.getRopeGoal());
        map1.put("height", "" + appArgs.getString("height"));
        map1.put("heightOfUnit", "" + appArgs.getInt("heightType"));
        map1.put("sex", appArgs.getString("sex"));
        map1.put("token", appArgs.getToken());
        map1.put("weight", "" + appArgs.getString("weight"));
        map1.put("weightOfUnit", "" + appArgs.getInt("weightType"));

        String personalData1 = new Gson().toJson(map1);
        HttpImpl.getInstance().updateUser(personalData1).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(RopeMineFragment::onRequestFinished)
                .subscribe(new BaseObserver<Object>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        appArgs.setUploadInfoSuccess(false);
                    }

                    @Override
                    protected void onHandleSuccess(Object t) {
                        appArgs.setUploadInfoSuccess(true);
                    }
                });
    }


    /**
     * Number input limited to 5 digits keeps the value within 0–99999, so parseInt cannot overflow
     * or see a sign.
     */
    public void showCustomTargetDialog() {
        EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength = 5;
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        et.setFilters(inputFilters);//限制输入的最大字符
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.inputRopeNum)).setView(et)
                .setPositiveButton(getString(R.string.sure), null)
                .setNegativeButton(getString(R.string.cancel), RopeMineFragment::dismissDialog).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        // Set after show(), because getButton returns null before then. A listener here also keeps
        // the dialog open when the input is rejected.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> onCustomTargetConfirm(et, dialog, view));
    }

    /**
     * Empty input is ignored with no message; values below 100 show a toast and keep the dialog
     * open.
     */
    private void onCustomTargetConfirm(EditText et, AlertDialog dialog, View v) {
        String targetStr = et.getText().toString().trim();
        if (!TextUtils.isEmpty(targetStr)) {
            int step = Integer.parseInt(targetStr);
            if (step < 100) {
                Utils.showToast(getContext(), getString(R.string.targetNotLow100));
            } else {
                setRopeTarget(step);
                dialog.dismiss();
            }
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the goal, updates the label and marks the profile for re-upload. With no scheduler the
     * Flowable runs saveRopeTarget synchronously on the calling thread.
     */
    private void setRopeTarget(int step) {
        appArgs.setRopeGoal(step);
        binding.stepGoalItemView.setTextStatus("" + step);
        appArgs.setUploadInfoSuccess(false);
        disposables.add(Flowable.just(0).subscribe(
                flag -> saveRopeTarget(step, flag)));
    }

    /**
     * Updates only today's row, looked up by account and the day's start in seconds. If the row
     * does not exist yet nothing is written. isUpLoad 0 marks the row for upload again.
     */
    private void saveRopeTarget(int step, Integer flag) throws Exception {
        AppDatabase db = AppDatabase.getInstance(getContext());
        RopeDayModel rateDayModel = db.ropeDayDao().getDayModel(MyApplication.account, TimeUtil.getZeroTimestamp2(System.currentTimeMillis()) / 1000);
        if (rateDayModel != null) {
            rateDayModel.setTarget(step);
            rateDayModel.setIsUpLoad(0);
            db.ropeDayDao().update(rateDayModel);
        }
    }

    private void loadUserInfo() {
        LogUtil.d("MynewPage loadata start: " + System.currentTimeMillis());
        binding.txtUserName.setText(appArgs.getString("nickname", "visitor"));
        int ropGoal = appArgs.getRopeGoal();
        binding.stepGoalItemView.setTextStatus(ropGoal + "");
        String bitmapStr = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        // An http(s) value is loaded remotely with the male placeholder. Otherwise a new photo is
        // loaded through BitmapUtil, and an older value is decoded as an encoded bitmap. A failed
        // decode keeps the current image.
        if (!TextUtils.isEmpty(bitmapStr)) {
            if (bitmapStr.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), bitmapStr, R.mipmap.head_male, R.mipmap.head_male, binding.head);
            } else {
                if (appArgs.isNewTakePhoto()) {
                    BitmapUtil.loadBitmap(FacebookSdk.getApplicationContext(), bitmapStr, binding.head);
                } else {
                    Bitmap bitmap = Conversion.convertStringToBitmap(bitmapStr);
                    if (bitmap != null) {
                        binding.head.setImageBitmap(bitmap);
                    }
                }
            }
            LogUtil.d("MynewPage loadata finish: " + System.currentTimeMillis());
        } else if ("男".equals(AppArgs.getInstance(getContext()).getSex())) {
            binding.head.setImageResource(R.mipmap.head_male);
        } else {
            binding.head.setImageResource(R.mipmap.head_female);
        }
        LogUtil.d("MynewPage loadata end: " + System.currentTimeMillis());
        binding.txtFs.setText(appArgs.getfansNum() + "");
        binding.txtGz.setText(appArgs.getfocusNum() + "");

        loadConversations();
    }

    void updateUnitLabel() {
        binding.unitSetItemView.setTextStatus(getString(appArgs.getIsInch() ? R.string.imperial : R.string.metric));
    }


}

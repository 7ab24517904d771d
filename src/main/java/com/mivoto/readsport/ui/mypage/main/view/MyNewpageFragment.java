/*
 * Drives the "my page" screen. It shows the user's name, avatar, fan and follow counts, credit
 * score, goal summary and notice badges, and sends taps on its rows to other activities.
 * onCreateView binds the views, registers with EventBus and converts the stored height and weight
 * units. onResume shows cached profile data, reads goal info and, when a token exists, checks
 * message status; becoming visible starts the server fetches for counts, the consumer user id and
 * the conversation summary. State is shared through the appArgs preferences, static MyApplication
 * fields (token, account, scores), the viewReady flag and a CompositeDisposable that is cleared on
 * pause and when the view is destroyed.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.entity.MyGoalInfo;
import com.mivoto.readsport.entity.NumsResponse;
import com.mivoto.readsport.eventbus.InfoChanged;
import com.mivoto.readsport.eventbus.UnBindDevice;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvvm.activity.ConversationActivity;
import com.mivoto.readsport.mvp.ui.activity.FriendFsListActivity;
import com.mivoto.readsport.mvvm.activity.MyDataActivity;
import com.mivoto.readsport.mvp.ui.activity.MyFriendActivity;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.activity.StepRankBoardActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.configpage.UnitSetActivity;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.ui.mypage.AboutUsActivity;
import com.mivoto.readsport.ui.mypage.BindThridActivity;
import com.mivoto.readsport.ui.mypage.BufuSelectActivity;
import com.mivoto.readsport.ui.mypage.FeedBackActivity;
import com.mivoto.readsport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.mivoto.readsport.ui.mypage.HelpActivity;
import com.mivoto.readsport.ui.mypage.MyPersonalActivity;
import com.mivoto.readsport.ui.mypage.PrivacyActivity;
import com.mivoto.readsport.ui.mypage.QuanxianActivity;
import com.mivoto.readsport.ui.mypage.jingQiActivity;
import com.mivoto.readsport.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.TipsPopupWindow;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyNewpageFragment extends BaseFragment {

    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.txtGz)
    TextView txtGz;
    @BindView(R.id.txtFs)
    TextView txtFs;
    @BindView(R.id.txtJf)
    TextView txtJf;
    @BindView(R.id.ivNoticeTip)
    ImageView ivNoticeTip;
    /**
     * Preference store taken once in onCreateView; nearly every login check reads getUserid from
     * it.
     */
    AppArgs appArgs;
    Unbinder unbinder;
    @BindView(R.id.tv_stepGoal)
    TextView tvStepGoal;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_challengeTime)
    TextView tvChallengeTime;
    @BindView(R.id.stepGoalItemView)
    LineItemView stepGoalItemView;
    @BindView(R.id.weightGoalItemView)
    LineItemView weightGoalItemView;
    @BindView(R.id.bindItemView)
    LineItemView bindItemView;
    @BindView(R.id.jingqiItemView)
    LineItemView jingqiItemView;
    @BindView(R.id.privacyItemView)
    LineItemView privacyItemView;
    @BindView(R.id.jifenItemView)
    LineItemView jifenItemView;
    @BindView(R.id.bufuItemView)
    LineItemView bufuItemView;
    @BindView(R.id.thirdAccess)
    LineItemView thirdAccess;
    @BindView(R.id.llBufu)
    LinearLayout llBufu;
    @BindView(R.id.bgRunProtect)
    LineItemView bgRunProtect;
    @BindView(R.id.contactKefuItemView)
    LineItemView contactKefuItemView;
    @BindView(R.id.rlStepRank)
    RelativeLayout rlStepRank;
    @BindView(R.id.rlMyData)
    RelativeLayout rlMyData;
    @BindView(R.id.feedBackItemView)
    LineItemView feedBackItemView;
    @BindView(R.id.helpItemView)
    LineItemView helpItemView;
    @BindView(R.id.wendingItemView)
    LineItemView wendingItemView;
    @BindView(R.id.aboutItemView)
    LineItemView aboutItemView;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ivConMsgNoticeTip)
    ImageView ivConMsgNoticeTip;
    @BindView(R.id.unitSetItemView)
    LineItemView unitSetItemView;
    @BindView(R.id.llJifen)
    LinearLayout llJifen;
    @BindView(R.id.ivChallengeLine)
    ImageView ivChallengeLine;
    @BindView(R.id.rlChallenge)
    LinearLayout rlChallenge;
    @BindView(R.id.rlRunProtect)
    RelativeLayout rlRunProtect;
    @BindView(R.id.viewJingqi)
    View viewJingqi;
    /**
     * Holds the subscriptions that onPause and onDestroyView cancel; it is created in
     * onCreateView, so no request may be added to it before the view exists.
     */
    CompositeDisposable disposables;
    /**
     * Set by onNumsLoaded or onMsgStatusLoaded from the latest server answer and passed to
     * MyFriendActivity as "haveNewMsg".
     */
    boolean hasNewMsg = false;
    /**
     * Set by onConversationsLoaded; when true, openCustomerService opens the conversation screen
     * without asking the server first.
     */
    boolean hasConversations;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_minepage, null);
        // Binding must come before bindClickListeners, because every listener is set on a bound
        // view.
        unbinder = ButterKnife.bind(this, rootView);
        appArgs = AppArgs.getInstance(getContext());
        disposables = new CompositeDisposable();
        bindClickListeners();
        // Paired with the unregister in onDestroyView; while registered, InfoChanged events reach
        // updateInfo.
        EventBus.getDefault().register(this);
        // A visitor has no user id, so the logout button is relabelled as register; onViewClicked
        // branches on the same check.
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            logout.setText(getString(R.string.regist));
        }
        Utils.getCurrentLanguage(FacebookSdk.getApplicationContext());

        // The global flavor hides the challenge row, its divider and the credit section.
        if (FlavorUtils.isGloabal()) {
            ivChallengeLine.setVisibility(View.GONE);
            rlChallenge.setVisibility(View.GONE);
            llJifen.setVisibility(View.GONE);
        }
        convertUnits();
        // Set last, so visibility callbacks and events that arrive while the view is still being
        // built are ignored.
        viewReady = true;
        return rootView;
    }

    /**
     * Handles the logout/register button. A visitor is reset to visitor defaults and sent to
     * LoginActivity straight away; a signed-in user first gets a confirmation dialog whose
     * positive button runs onLogoutConfirmed.
     */
    @OnClick(2131363016)
    public void onViewClicked() {
        appArgs.setEletricSelectedUserId(1);
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            boolean isDeviceBound = MyApplication.isDeviceBound;

            MyApplication.account = "visitor";
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            AppArgs.getInstance(getContext()).setBoolean("mdlcomming", true);
            appArgs.setNickname("visitor");
            appArgs.setAvater("");
            appArgs.setAccount("visitor");
            appArgs.setSyncServerExerciseFinished(false);
            // UnBindDevice is posted before the login screen starts, so subscribers can drop the
            // device link.
            EventBus.getDefault().post(new UnBindDevice());
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TOP with NEW_TASK brings LoginActivity to the top; finishing the host activity
            // afterwards keeps Back from returning to this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.signOut));
            builder.setMessage(getResources().getString(R.string.sureLogout));
            builder.setPositiveButton(getString(R.string.sure), this::onLogoutConfirmed);
            builder.setNegativeButton(getString(R.string.cancel), MyNewpageFragment::onCancelLogout);
            builder.create().show();
        }
    }

    @OnClick(2131362609)
    public void onPersonal() {
        startActivity(new Intent(getActivity(), MyPersonalActivity.class));
    }

    /**
     * Needs both a user id and a token; otherwise a not-logged-in toast is shown.
     */
    @OnClick(2131363390)
    public void onFriendClicked() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent intent = new Intent(getActivity(), MyFriendActivity.class);
            intent.putExtra("haveNewMsg", hasNewMsg);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // viewReady is dropped first, and pending requests are cancelled before the views are
        // unbound, so no late result writes to an unbound view.
        super.onDestroyView();
        viewReady = false;
        disposables.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is false when a fragment transaction shows this fragment again, so the negation
        // passes "visible".
        super.onHiddenChanged(hidden);
        refreshOnVisible(!hidden);
    }

    /**
     * Indicates this fragment is visible, so update UI.
     * <br>（提示：显示在界面上，此时更新我的界面里面数据）</br>
     */
    private void refreshOnVisible(boolean visible) {
        // Both guards are needed: the view may not exist yet (setUserVisibleHint can arrive before
        // onCreateView), and hidden pages should not fetch.
        if (!viewReady) {
            return;
        }
        if (!visible) {
            return;
        }
        // Counts, scores and message number need a token; without one the cached values from
        // loadUserInfo stay on screen.
        if (!TextUtils.isEmpty(MyApplication.token))
            loadNumsInfo();
        // The bufu section is shown only when FunctionUiUtils reports that the stored real device
        // type supports it.
        if (FunctionUiUtils.supportsBufu(FacebookSdk.getApplicationContext(), appArgs.getRealDeviceType())) {
            llBufu.setVisibility(View.VISIBLE);
        } else {
            llBufu.setVisibility(View.GONE);
        }
        // The credit tip is shown at most until it is dismissed or clicked, because both handlers
        // set the creditConsumeTip flag that this condition checks.
        if (!FlavorUtils.isGloabal() && !appArgs.getCreditConsumeTiped()) {
            PopupWindow popupWindow = new TipsPopupWindow(
                    getActivity(), getString(R.string.creditMoreFun), 0,
                    this::onCreditTipClicked);
            popupWindow.setOnDismissListener(this::onCreditTipDismissed);
            popupWindow.showAsDropDown(jifenItemView, 55, 5, Gravity.CENTER);
        }
        // Fetches the customer-service user id and the conversation summary, both of which
        // openCustomerService relies on.
        if (!TextUtils.isEmpty(MyApplication.token)) {
            fetchConsumerUserId();
            fetchUserStats();
        }
    }

    /**
     * Marks the credit tip as seen so refreshOnVisible does not show it again.
     */
    private void onCreditTipDismissed() {
        appArgs.setCreditConsumeTip(true);
    }

    /**
     * A click on the tip counts as seen as well.
     */
    private void onCreditTipClicked(View view) {
        appArgs.setCreditConsumeTip(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Used when the fragment lives in a pager, where visibility is reported through this hint
        // instead of onHiddenChanged.
        super.setUserVisibleHint(isVisibleToUser);
        refreshOnVisible(isVisibleToUser);
    }

    /**
     * EventBus subscriber for profile changes made elsewhere; it reloads the cached profile only
     * while the view is bound.
     */
    @Subscribe
    public void updateInfo(InfoChanged event) {
        if (!viewReady) {
            return;
        }

        loadUserInfo();
    }

    /**
     * Fills the header from cached preferences without a network call, then starts the
     * conversation summary request.
     */
    private void loadUserInfo() {

        LogUtil.d("MynewPage loadata start: " + System.currentTimeMillis());
        txtUserName.setText(appArgs.getString("nickname", "visitor"));
        String url = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        if (!TextUtils.isEmpty(url)) {
            // Avatar source: an http URL is loaded remotely with the male placeholder; a new local
            // photo is loaded by BitmapUtil; anything else is decoded from the stored string, and
            // a null decode leaves the current image in place.
            if (url.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), url, R.mipmap.head_male, R.mipmap.head_male, head);
            } else {
                if (appArgs.isNewTakePhoto()) {
                    BitmapUtil.loadBitmap(FacebookSdk.getApplicationContext(), url, head);
                } else {
                    Bitmap bitmap = Conversion.convertStringToBitmap(url);
                    if (bitmap != null) {
                        head.setImageBitmap(bitmap);
                    }
                }

            }
            LogUtil.d("MynewPage loadata finish: " + System.currentTimeMillis());
        } else {
            // With no avatar, the default image follows the stored sex: "男" gives the male head
            // and any other value the female head.
            if ("男".equals(AppArgs.getInstance(getContext()).getSex())) {
                head.setImageResource(R.mipmap.head_male);
            } else {
                head.setImageResource(R.mipmap.head_female);
            }
        }
        LogUtil.d("MynewPage loadata end: " + System.currentTimeMillis());
        // Counts come from the values that onNumsLoaded cached, so they show before fresh data
        // arrives.
        txtFs.setText("" + appArgs.getfansNum());
        txtGz.setText("" + appArgs.getfocusNum());
        // The credit score is shown only with a stored token; visitors keep whatever the view
        // already shows.
        if (!TextUtils.isEmpty(appArgs.getToken()))
            txtJf.setText("" + MyApplication.scores);

        fetchUserStats();
    }

    /**
     * True from the end of onCreateView until onDestroyView begins; event handlers and visibility
     * refreshes check it before they touch views.
     */
    boolean viewReady = false;

    /**
     * Fetch the summary data of conversations.
     * <br>（提示：获取会话的简要信息列表）</br>
     */
    private void fetchUserStats() {
        // Visitors have no conversations, so no request is made.
        if (TextUtils.isEmpty(appArgs.getUserid())) return;
        // The request is added to disposables so onPause and onDestroyView cancel it; the result
        // goes to onConversationsLoaded.
        disposables.add(HttpImpl.getInstance()
                .getConversationList(MyApplication.token, "1", "1")
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onConversationsLoaded,
                        MyNewpageFragment::onUserStatsError));
    }

    /**
     * Errors are ignored, so the conversation badge and hasConversations keep their previous
     * values.
     */
    private static void onUserStatsError(Throwable throwable) throws Exception {
    }

    /**
     * Fetch consumer user ID from backend server.
     * <br>（提示：获取服务器端的客服用户 ID）</br>
     */
    private void fetchConsumerUserId() {
        // The result is stored by onConsumerIdLoaded; a failure is only logged by
        // onConsumerIdError.
        HttpImpl.getInstance()
                .getUserNames(MyApplication.token)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onConsumerIdLoaded,
                        MyNewpageFragment::onConsumerIdError);
    }

    private void convertUnits() {
        // 读取之前设置，完成一次单位转换！
        AppArgs appArgs = AppArgs.getInstance(FacebookSdk.getApplicationContext());
        // Target type is 0 for imperial and 1 for metric, and a stored type defaults to 1
        // (metric). Example: getIsInch true and heightType 1 gives destIndex 0 ≠ 1, so the height
        // is converted with CmToFeet and heightType becomes 0; the next call with the same setting
        // converts nothing.
        int destIndex = appArgs.getIsInch() ? 0 : 1;
        final int indexH = appArgs.getInt("heightType", 1);
        // A stored type of 0 means imperial values and any other value means metric, so each
        // branch converts only when the target differs.
        if (indexH == 0) {
            if (destIndex != indexH) {
                appArgs.setHeight(Utils.feetToCm(appArgs.getHeight()));
            }
        } else {
            if (destIndex != indexH) {
                appArgs.setHeight(Utils.CmToFeet(appArgs.getHeight()));
            }
        }

        final int indexW = appArgs.getInt("weightType", 1);
        if (indexW == 0) {
            if (destIndex != indexW) {
                appArgs.setWeight(Utils.poundToKg(appArgs.getWeight()));
            }
        } else {
            if (destIndex != indexW) {
                appArgs.setWeight(Utils.KgToPound(appArgs.getWeight()));
            }
        }

        // Types are written after both conversions, so each comparison above still reads the old
        // unit.
        appArgs.setWeightType(destIndex);
        appArgs.setHeightType(destIndex);
    }

    private void loadGoalInfo() {
        LogUtil.d("MynewPage getMyGoalInfo start: " + System.currentTimeMillis());
        // Goal info for the current account is read on an io thread and applied on the main thread
        // by onGoalInfoLoaded.
        disposables.add(DataRepo.getInstance(getContext())
                .getMyGoalInfo(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGoalInfoLoaded,
                        MyNewpageFragment::onGoalInfoError));
        // Logged right after subscribing, before any data arrives; onGoalInfoLoaded logs the
        // actual finish.
        LogUtil.d("MynewPage getMyGoalInfo end: " + System.currentTimeMillis());
    }

    /**
     * Fetch all kinds of stats from server.
     * <br>（提示：获取各种互动数据）</br>
     */
    private void loadNumsInfo() {
        // Result goes to onNumsLoaded; errors are ignored and the cached counts stay on screen.
        disposables.add(DataRepo.getInstance(getContext())
                .getNumsResponse(MyApplication.token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(MyNewpageFragment::onLoadStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNumsLoaded,
                        MyNewpageFragment::onNumsError));
    }

    private void openJingqi() {
        // With no start day stored, the setup screen opens; otherwise the calendar view opens.
        if (TextUtils.isEmpty(appArgs.getJingqiStartDay()))
            startActivity(new Intent(getActivity(), jingQiActivity.class));
        else
            startActivity(new Intent(getActivity(), JingqiCalViewActivity.class));
    }

    /**
     * Caches the fan and follow counts in appArgs so the next loadUserInfo shows them offline, and
     * publishes scores through MyApplication.scores.
     */
    private void onNumsLoaded(NumsResponse response) throws Exception {
        appArgs.setfansNum(response.getFansNum());
        appArgs.setfocusNum(response.getFocusNum());
        txtFs.setText("" + response.getFansNum());
        txtGz.setText("" + response.getFocusNum());
        tvChallengeTime.setText("" + response.getSuccNum());
        MyApplication.scores = response.getScores();
        txtJf.setText("" + response.getScores());

        // Any positive message number shows the notice dot; for example msgNum 3 makes it visible
        // and sets hasNewMsg true, while 0 hides it.
        if (response.getMsgNum() > 0) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtil.d(" userInfo: " + new Gson().toJson(response));
        LogUtil.d("MynewPage getPersonalInfo finish: " + MyApplication.scores + " time: "
                + System.currentTimeMillis());
    }

    private static void onLoadStart(Disposable disposable) throws Exception {

    }

    private static void onNumsError(Throwable throwable) throws Exception {

    }

    private static void onGoalInfoError(Throwable throwable) throws Exception {
    }

    /**
     * Distance is passed through Utils.km2yl when the imperial setting is on, then formatted by
     * Utils.formatDecimal; step goal and days are shown as they arrive.
     */
    private void onGoalInfoLoaded(MyGoalInfo info) throws Exception {
        tvStepGoal.setText("" + info.perStep);
        if (appArgs.getIsInch()) {
            tvDistance.setText("" + Utils.formatDecimal(Utils.km2yl(info.distance)));
        } else
            tvDistance.setText("" + Utils.formatDecimal(info.distance));
        tvDays.setText("" + info.daBiaoDay);

        LogUtil.d("MynewPage getMyGoalInfo finish: " + System.currentTimeMillis());
    }

    /**
     * LineItemView rows take a no-argument callback through setOnItemClick, while plain layouts
     * take View.OnClickListener; this must run after ButterKnife.bind.
     */
    private void bindClickListeners() {
        btnExit.setOnClickListener(this::onExitClicked);
        weightGoalItemView.setOnItemClick(this::openWeightGoal);
        stepGoalItemView.setOnItemClick(this::openStepGoal);
        bindItemView.setOnItemClick(this::openBindThird);
        privacyItemView.setOnItemClick(this::openPrivacy);
        jingqiItemView.setOnItemClick(this::openJingqi);
        feedBackItemView.setOnItemClick(this::openFeedBack);
        helpItemView.setOnItemClick(this::openHelp);
        wendingItemView.setOnItemClick(this::openQuanxian);
        aboutItemView.setOnItemClick(this::openAboutUs);
        bufuItemView.setOnItemClick(this::openBufuSelect);
        thirdAccess.setOnItemClick(this::openThirdAccess);
        bgRunProtect.setOnItemClick(this::openRunProtectPermission);
        rlRunProtect.setOnClickListener(this::onRunProtectClicked);
        contactKefuItemView.setOnItemClick(this::openCustomerService);
        rlStepRank.setOnClickListener(this::onStepRankClicked);
        rlMyData.setOnClickListener(this::onMyDataClicked);
        unitSetItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(getContext(), UnitSetActivity.class));
            }
        });
    }

    /**
     * Full sign-out: it resets the device key entry and the SQL helper, tells subscribers to
     * unbind the device, clears credentials, token, user id, counts and score, and relaunches
     * LoginActivity as a fresh task.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // 注销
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
        // The sign state is stored as today's date plus "_0", together with isSignedInToday false.
        appArgs.setSignState(TimeUtil.getCurrentDate() + "_0");
        MyApplication.scores = 0;
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastSyncDate("2000-01-01");
        // The static token is cleared before LoginActivity starts, so every token check in this
        // fragment sees a signed-out state.
        MyApplication.token = null;
        AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * No-op; the dialog closes by itself when a button is pressed.
     */
    private static void onCancelLogout(DialogInterface dialog, int which) {

    }

    /**
     * Two independent jobs: it asks the server for message status (result in onMsgStatusLoaded),
     * and it re-sends the stored profile if no earlier upload is marked as successful.
     */
    public void getMsg() {
        disposables.add(DataRepo.getInstance(getContext())
                .joinChallenge(MyApplication.token, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMsgStatusLoaded, MyNewpageFragment::onMsgStatusError));
        // Only signed-in users whose last upload failed or never ran send the profile again.
        if (!TextUtils.isEmpty(appArgs.getUserid()) && !appArgs.getUploadInfoSuccess()) {
            HashMap<String, Object> params = new HashMap<>();
            // A default birth date is sent when none is stored.
            params.put("birth", appArgs.getString("birth", "1995-02-01"));
            params.put("nickname", appArgs.getNickname());
            params.put("dailyGoals", appArgs.getStepGoal());
            // Height and weight are sent as strings, with their unit types (0 or 1 after
            // convertUnits) in separate fields.
            params.put("height", "" + appArgs.getString("height"));
            params.put("heightOfUnit", "" + appArgs.getInt("heightType"));
            params.put("sex", appArgs.getString("sex"));
            params.put("token", appArgs.getToken());
            params.put("weight", "" + appArgs.getString("weight"));
            params.put("weightOfUnit", "" + appArgs.getInt("weightType"));

            Gson gson = new Gson();
            String json = gson.toJson(params);
            // The upload runs on an io thread and is retried through RetryWithDelay before the
            // observer sees a final error.
            HttpImpl.getInstance().updateUser(json)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(MyNewpageFragment::onUploadFinished)
                    .subscribe(new BaseObserver<Object>(getContext()) {
                        @Override
                        public void onError(Throwable e) {
                            // A false flag makes the next onResume with a token try the upload
                            // again.
                            appArgs.setUploadInfoSuccess(false);
                        }

                        @Override
                        protected void onHandleSuccess(Object o) {
                            appArgs.setUploadInfoSuccess(true);
                        }
                    });
        }
    }

    private static void onUploadFinished() throws Exception {
    }

    private static void onMsgStatusError(Throwable throwable) throws Exception {
        LogUtil.d("获取消息 getmsg失败了");
    }

    /**
     * A true result shows the notice dot. onNumsLoaded writes the same dot and flag, so whichever
     * response arrives last decides.
     */
    private void onMsgStatusLoaded(Boolean result) throws Exception {
        if (result) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtil.d("获取消息 b:" + result);
    }

    /**
     * Opens the user's own list with type "2"; llgz opens the same activity with type "1", and
     * both pass the user's nickname and id.
     */
    @OnClick(2131362891)
    public void Fs() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
            intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
            startActivity(intent);
        }
    }

    /**
     * From Lollipop on, the avatar is shared with the next activity under the transition name
     * "head", which the target layout must use for the animation to match.
     */
    @OnClick(2131362378)
    public void enterInMyCenter() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), head, "head").toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    @OnClick(2131362896)
    public void llgz() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
            intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
        loadGoalInfo();
        if (!TextUtils.isEmpty(MyApplication.token)) {
            getMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request held in disposables; the subscriptions in fetchConsumerUserId and
        // getMsg's upload are not held there.
        disposables.clear();
    }

    /**
     * Marks the exit as intentional, finishes every activity tracked by ActivityUtils and stops
     * the link service.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        appArgs.setHandleExitApp(true);
        ActivityUtils.removeAllActivity();
        MyApplication.getInstance().stopLinkService();
    }

    private static void onCancelExit(DialogInterface dialog, int which) {
    }

    private void onExitClicked(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.exitTitle));
        builder.setMessage(getResources().getString(R.string.exitMsg));
        builder.setPositiveButton(getString(R.string.sure), this::onExitConfirmed);
        builder.setNegativeButton(getString(R.string.cancel), MyNewpageFragment::onCancelExit);
        builder.create().show();
    }

    private void openWeightGoal() {
        startActivity(new Intent(getActivity(), WeightGoalActivity.class));
    }

    /**
     * The step goal needs a bound device that is not in its first sync; the bound check comes
     * first, so an unbound device always gets the not-linked message.
     */
    private void openStepGoal() {
        if (!MyApplication.isDeviceBound) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (MyApplication.isFirstLaunch) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            return;
        }
        startActivity(new Intent(getContext(), StepOdmGoalActivity.class));
    }

    private void openBindThird() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(getActivity(), BindThridActivity.class));
        }
    }

    private void openPrivacy() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(getActivity(), PrivacyActivity.class));
        }
    }

    private void openFeedBack() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    private void openHelp() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    private void openQuanxian() {
        startActivity(new Intent(getActivity(), QuanxianActivity.class));
    }

    private void openAboutUs() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    private void openBufuSelect() {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), BufuSelectActivity.class));
        }
    }

    private void openThirdAccess() {
        startActivity(new Intent(FacebookSdk.getApplicationContext(), ThirdAccessActivity.class));
    }

    private void openRunProtectPermission() {
        startActivity(new Intent(FacebookSdk.getApplicationContext(), HaodianBaohuQuanxianActivity.class));
    }

    private void onRunProtectClicked(View view) {
        startActivity(new Intent(FacebookSdk.getApplicationContext(), HaodianBaohuQuanxianActivity.class));
    }

    /**
     * Needs only a user id. The conversation opens directly when the summary listed conversations
     * or the signed-in account is itself the stored consumer user id; otherwise the server is
     * asked first and onConversationChecked decides.
     */
    private void openCustomerService() {
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else if (hasConversations || MyApplication.account.equals(appArgs.getConsumerUserID())) {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), ConversationActivity.class));
        } else {
            // This subscription is not added to disposables, so onPause does not cancel it. The
            // same is true of the request in fetchConsumerUserId.
            DataRepo.getInstance(FacebookSdk.getApplicationContext())
                    .observeSyncState(MyApplication.token, appArgs.getConsumerUserID())
                    .subscribe(this::onConversationChecked,
                            MyNewpageFragment::onConversationCheckError);
        }
    }

    private static void onConversationCheckError(Throwable throwable) throws Exception {
    }

    /**
     * true opens the conversation screen; false shows the create-failed toast.
     */
    private void onConversationChecked(Boolean result) throws Exception {
        if (result) {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), ConversationActivity.class));
        } else {
            Utils.showToast(getContext(), getString(R.string.createFailed));
        }
    }

    /**
     * The first element of the data list is taken as the consumer user id. With an empty list the
     * lookup throws inside this callback, and RxJava passes the throwable to onConsumerIdError.
     */
    private void onConsumerIdLoaded(BaseEntity entity) throws Exception {
        LogUtil.log("MyNewpageFragment", " 成功获取到UserID..." + (String) ((List) entity.getData()).get(0));
        appArgs.setConsumerUserID((String) ((List) entity.getData()).get(0));
    }

    private static void onConsumerIdError(Throwable throwable) throws Exception {
        LogUtil.log("MyNewpageFragment", " 获取客服UserID失败...");
    }

    /**
     * Needs both a user id and a token.
     */
    private void onMyDataClicked(View view) {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), MyDataActivity.class));
        }
    }

    /**
     * Needs both a user id and a token.
     */
    private void onStepRankClicked(View view) {
        if (TextUtils.isEmpty(appArgs.getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
        } else {
            startActivity(new Intent(FacebookSdk.getApplicationContext(), StepRankBoardActivity.class));
        }
    }

    /**
     * The badge is hidden first, so a stale badge is cleared whatever the result. With at least
     * one conversation, hasConversations becomes true and the badge shows when the first
     * conversation's getRead() is positive; for example a value of 2 makes it visible.
     */
    private void onConversationsLoaded(BaseEntity entity) throws Exception {

        ivConMsgNoticeTip.setVisibility(View.GONE);

        if (((List) entity.getData()).isEmpty()) {
            hasConversations = false;
            LogUtil.log("MyNewpageFragment", " 暂无会话列表...");
        } else {
            LogUtil.log("MyNewpageFragment", "有会话了..." + ((List) entity.getData()).size());
            hasConversations = true;
            if (((Conversation) ((List) entity.getData()).get(0)).getRead() > 0) {
                ivConMsgNoticeTip.setVisibility(View.VISIBLE);
            }
        }
    }

}

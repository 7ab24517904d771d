/*
 * Runs the login screen: password login, third-party login through ShareSDK authorization, and
 * auto-login from stored credentials. Each path writes the server's user profile into AppArgs
 * preferences and MyApplication statics. Loading states go through messageHandler codes 1 to 5,
 * which requests and ShareSDK callbacks post and which are applied to the view on the handler's
 * thread. A third-party login starts in authorizePlatform, whose result arrives in onComplete,
 * onError or onCancel, and onComplete then posts the platform profile to the server. A first
 * third-party login opens PersonalSetting1, other successful logins go through loadUserData, and
 * release, called from detachView, drops pending messages and SMS handlers.
 */
package com.mivoto.readsport.ui.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.personalsetting.PersonalSetting1;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.MD5Util;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.mob.tools.utils.Strings;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import presenter.BasePresenterImpl;

/**
 * Presenter for the login view that is also the ShareSDK action listener, so the authorization
 * results from authorizePlatform come back to its onComplete, onError and onCancel.
 */
public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements PlatformActionListener {
    /**
     * Tag written with each cancel and error entry appended by WriteStreamAppend, and with each
     * successful authorization.
     */
    private static final String TAG = "LoginPresenter";
    /**
     * Preferences wrapper fetched once in the constructor; it is used for the stored account,
     * password and auto-login flag in tryAutoLogin.
     */
    AppArgs appArgs;
    Context context;
    /**
     * Authorization timeout timer; code 2 starts it, and codes 3 and onComplete cancel it. release
     * sets it to null.
     */
    CountTime countTimer;
    /**
     * Created with the no-argument Handler constructor while the presenter is being built, so
     * messages run on that thread's looper; ShareSDK and network callbacks post codes here rather
     * than touching the view directly.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Messages that arrive after the view detaches or loses its context are dropped, so no
            // code touches a dead screen.
            if (view == null || view.getContext() == null) return;
            // Code 1 shows the login spinner; loginWithThirdParty and onComplete send it before
            // their server requests.
            if (msg.what == 1) {
                view.showLoading("login");
            } else if (msg.what == 2) {
                view.showLoading("author");
                countTimer.start();
            } else if (msg.what == 3) {
                view.hideLoading();
                countTimer.cancel();
            } else if (msg.what == 4) {
                if (view != null) {
                    Utils.showToast(view.getContext(), LoginPresenter.this.context.getString(R.string.authortimeout));
                    view.hideLoading();
                }
            } else if (msg.what == 5) {
                view.hideLoading();
                view.showLoading("loadData");
            }
        }
    };

    /**
     * The timer is built here with a 60000 ms total and a 30000 ms interval; its ticks do nothing,
     * so only the end matters.
     */
    public LoginPresenter(Context context) {
        this.context = context;
        appArgs = AppArgs.getInstance(context);
        countTimer = new CountTime(60000, 30000);
    }

    /**
     * Last step of every non-first login: it marks notifications allowed, sets the isfirstrun flag
     * to true, and asks DataRepo to sync steps from a fixed start date to a date that
     * TimeUtil.getBeforeDay derives from today with offset -1. It uses view.getContext(), so the
     * view must still be attached.
     */
    private void loadUserData(String token) {
        messageHandler.sendEmptyMessage(5);
        MyApplication.isNotificationAllowed = true;
        AppArgs.getInstance(MyApplication.getAppContext()).setBoolean("isfirstrun", true);
        DataRepo.getInstance(view.getContext()).syncStepsFromServer(token, "2018-01-01", TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), -1));
    }

    /**
     * Pending handler messages are removed before countTimer is nulled, so no queued code 2 or 3
     * can reach the timer afterwards.
     */
    public void release() {
        messageHandler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterAllEventHandler();
        countTimer = null;
    }

    /**
     * Auto-login needs a stored account, a stored password and the auto-login flag all set.
     * Otherwise a non-empty account is only prefilled in the view.
     */
    public void tryAutoLogin() {
        String account = appArgs.getAccount();
        // The stored account "visitor" is treated as no account, so it is neither auto-logged in
        // nor prefilled.
        if ("visitor".equals(account)) {
            account = "";
        }
        String password = appArgs.getPassword();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || !appArgs.isAutoLogin()) {
            if (!TextUtils.isEmpty(account)) view.fillAccount(account);
            return;
        }
        view.autoLogin();
    }

    /**
     * Sends the user name, the password hashed twice with MD5, and the device time zone to the
     * server. On success the login platform, sign state, account, hashed password, goal and
     * profile are saved before the step sync.
     */
    public void loginWithPassword(String userName, String password) {
        HashMap hs = new HashMap();
        // MD5 is applied to the plain password, then to that hash; the same double hash is stored
        // as the password on success.
        String MD5Password = MD5Util.MD5(MD5Util.MD5(password));
        hs.put("password", MD5Password);
        hs.put("userName", userName);
        // Short, non-daylight display name of the default time zone, for example "GMT+08:00".
        hs.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
        Gson gson = new Gson();
        final String json = gson.toJson(hs);
        // The request body is already built at this point, but nothing is sent and no spinner is
        // shown while offline.
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            view.showMessage(Strings.getString(R.string.no_net));
            return;
        }
        view.showLoading("login");
        Observable ob = HttpImpl.getInstance().userLogin(json);
        LogUtil.d("登录：" + userName);
        ob.compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver<UserBean>(view.getContext()) {
            @Override
            protected void onHandleSuccess(UserBean userBean) {
                // The login platform is recorded as 4 for a mobile number and 0 for an email; any
                // other user name leaves the stored platform as it was.
                if (Utils.isMobileNO(userName)) {
                    AppArgs.getInstance(MyApplication.getAppContext()).setLoginPlatForm(4);
                } else if (Utils.checkEmail(userName)) {
                    AppArgs.getInstance(MyApplication.getAppContext()).setLoginPlatForm(0);
                }
                LogUtil.d("登录成功：" + userBean.getUserId());
                MyApplication.isSignedInToday = userBean.signIn == 1;
                // Stored as the current date string, "_" and the signIn value, for example a date
                // followed by "_1" when the user has signed in today.
                AppArgs.getInstance(MyApplication.getAppContext()).setSignState(TimeUtil.getCurrentDate() + "_" + userBean.signIn);
                AppArgs.getInstance(MyApplication.getAppContext()).setAccount(userName);
                AppArgs.getInstance(MyApplication.getAppContext()).setPassword(MD5Password);
                // A daily goal of zero or less from the server keeps the locally stored step goal.
                if (userBean.getDailyGoals() > 0)
                    AppArgs.getInstance(MyApplication.getAppContext()).setStepGoal(userBean.getDailyGoals());
                saveUserInfo(userBean);
                //登录成功后把UserId交给SDK
                HardSdk.getInstance().setUserId(userBean.getUserId());
                //从服务器加载用户数据
                loadUserDataFor(LoginPresenter.this, AppArgs.getInstance(MyApplication.getAppContext()).getToken());
            }

            @Override
            protected void onHandleError(String msg) {
                view.hideLoading();
                // The server's error codes are mapped to messages: "10003" to account not found,
                // "10004" to wrong account or password; any other failure is shown as the
                // no-network message.
                if (msg.equals("10003")) {
                    view.showMessage(LoginPresenter.this.context.getResources().getString(R.string.account_noExit));
                } else if (msg.equals("10004")) {
                    view.showMessage(LoginPresenter.this.context.getResources().getString(R.string.accountOrPwdError));
                } else {
                    view.showMessage(LoginPresenter.this.context.getResources().getString(R.string.no_net));
                }
            }
        });
    }

    /**
     * Same server exchange as onComplete, but with type fixed at 5 and the profile values passed
     * in by the caller instead of read from a ShareSDK platform.
     */
    public void loginWithThirdParty(final String openId, String avatar, final String sex, final String nickName) {
        messageHandler.sendEmptyMessage(1);
        HashMap hs = new HashMap();
        hs.put("nickName", nickName);
        hs.put("headImage", avatar);
        hs.put("sex", sex);
        hs.put("platform", "Android");
        hs.put("userType", Config.RuiliUserType);
        hs.put("openId", openId);
        hs.put("type", 5);
        hs.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));

        // Sex, avatar and nickname are saved before the request, so they stay stored even if the
        // server call fails.
        AppArgs.getInstance(MyApplication.getAppContext()).setSex(sex);
        AppArgs.getInstance(MyApplication.getAppContext()).setAvater(avatar);
        AppArgs.getInstance(MyApplication.getAppContext()).setNickname(nickName);

        Gson gson = new Gson();
        String json = gson.toJson(hs);

        Observable ob = HttpImpl.getInstance().loginThirdParty(json);
        ob.compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver<UserBean>(view.getContext()) {
            @Override
            protected void onHandleSuccess(UserBean userBean) {
                // saveUserInfo already stores token and user id; the calls that follow add the
                // platform, openId, follower counts and goal from this response.
                saveUserInfo(userBean);
                AppArgs.getInstance(MyApplication.getAppContext()).setUserid(userBean.getUserId());
                AppArgs.getInstance(MyApplication.getAppContext()).setToken(userBean.getToken());
                AppArgs.getInstance(MyApplication.getAppContext()).setLoginPlatForm(Config.CurrentPlat);
                AppArgs.getInstance(MyApplication.getAppContext()).setOpenID(openId);
                AppArgs.getInstance(MyApplication.getAppContext()).setfansNum(userBean.fansNum);
                AppArgs.getInstance(MyApplication.getAppContext()).setfocusNum(userBean.focusNum);
                if (userBean.getDailyGoals() > 0)
                    AppArgs.getInstance(MyApplication.getAppContext()).setStepGoal(userBean.getDailyGoals());

                MyApplication.isSignedInToday = userBean.signIn == 1;
                AppArgs.getInstance(MyApplication.getAppContext()).setSignState(TimeUtil.getCurrentDate() + "_" + userBean.signIn);

                // A first login hides the spinner and opens PersonalSetting1 to fill in the
                // profile. It skips the step sync, marks the profile upload as not yet done and
                // fills the MyApplication token and account.
                if (userBean.isFirstLogin() == 1) {
                    messageHandler.sendEmptyMessage(3);
                    AppArgs.getInstance(MyApplication.getAppContext()).setUploadInfoSuccess(false);
                    MyApplication.token = userBean.getToken();
                    MyApplication.account = userBean.getUserId();
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), PersonalSetting1.class);
                    view.getContext().startActivity(intent);
                } else {
                    // isfirstrun is set to false here, and loadUserData then sets it back to true
                    // before syncing.
                    AppArgs.getInstance(MyApplication.getAppContext()).setBoolean("isfirstrun", false);
                    //登录成功把userid交给SDK
                    HardSdk.getInstance().setUserId(userBean.getUserId());
                    //从服务器加载用户数据
                    loadUserDataFor(LoginPresenter.this, userBean.getToken());
                }

            }

            @Override
            protected void onHandleError(String msg) {
                // The base observer handles the error first; code 3 then hides the spinner and
                // cancels the timeout.
                super.onHandleError(msg);
                messageHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Each SMSSDK callback is turned into a Message, with event in arg1, result in arg2 and data
     * in obj, and posted to a Handler tied to the calling thread's looper. release unregisters
     * every SMSSDK handler.
     */
    public void registerSmsEventHandler() {
        final Handler handler = new Handler();
        //短信验证结果回调处理
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        //注册短信验证回调
        SMSSDK.registerEventHandler(eventHandler);

    }

    /**
     * Saves the whole bean serialized under "userbean". It first writes default sex, weight 60,
     * height 170, a default birth date and unit types 1, then replaces each with the server value
     * when that value is non-empty. Token and user id go to both AppArgs and MyApplication.
     */
    void saveUserInfo(UserBean userBean) {
        AppArgs instance = AppArgs.getInstance(MyApplication.getAppContext());
        AppArgs.getInstance(MyApplication.getAppContext()).setString("userbean", Conversion.objectToString(userBean));
        String sex = userBean.getSex();
        instance.setSex("男");
        instance.setWeight("60");
        instance.setHeight("170");
        instance.setBirth("1995-01-01");
        instance.setHeightType(1);
        instance.setWeightType(1);
        // Any non-empty sex that is not exactly the first R.array.sex entry is saved as the second
        // entry.
        if (!TextUtils.isEmpty(sex)) {
            String[] sexs = view.getContext().getResources().getStringArray(R.array.sex);
            instance.setString("sex", sex.equals(sexs[0]) ? sexs[0] : sexs[1]);
        }
        if (!TextUtils.isEmpty(userBean.getWeight())) {
            instance.setWeight(userBean.getWeight());
        }
        if (!TextUtils.isEmpty(userBean.getHeight())) {
            instance.setHeight(userBean.getHeight());
        }
        if (!TextUtils.isEmpty(userBean.getBirth())) {
            instance.setString("birth", userBean.getBirth());
        }
        if (!TextUtils.isEmpty(userBean.getNickname())) {
            instance.setNickname(userBean.getNickname());
        }
        // A unit code is applied only when it is all digits; "2" sets type 2, while a value such
        // as "cm" keeps the default 1.
        if (!TextUtils.isEmpty(userBean.getHeightOfUnit())) {
            if (TextUtils.isDigitsOnly(userBean.getHeightOfUnit())) {
                instance.setHeightType(Integer.valueOf(userBean.getHeightOfUnit()));
            }

        }
        if (!TextUtils.isEmpty(userBean.getWeightOfUnit())) {
            if (TextUtils.isDigitsOnly(userBean.getWeightOfUnit())) {
                instance.setWeightType(Integer.valueOf(userBean.getWeightOfUnit()));
            }
        }
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            instance.setAvater(userBean.getAvatar());
        }
        instance.setToken(userBean.getToken());
        instance.setUserid(userBean.getUserId());
        MyApplication.token = userBean.getToken();
        MyApplication.account = userBean.getUserId();
    }

    @Override
    public void detachView() {
        // The base detach runs before release, so the messages and SMS handlers are cleared as the
        // view goes.
        super.detachView();
        release();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.logWithTag("回调 取消", " " + i + " status");
        WriteStreamAppend.appendLog(TAG, "登录取消回调：" + i + " status");
        // Failures while showing the message are caught and printed, so this listener callback
        // does not throw.
        try {
            messageHandler.sendEmptyMessage(3);
            view.showMessage(context.getString(R.string.authorCancel));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        messageHandler.sendEmptyMessage(3);
        WriteStreamAppend.appendLog(TAG, "登录成功回调：" + i + " status");
        if (countTimer != null) countTimer.cancel();
        messageHandler.sendEmptyMessage(1);
        final String openId = platform.getDb().getUserId();
        final String avatar = platform.getDb().getUserIcon();

        String _sex = "";
        // A gender of "m" maps to the first sex string and any other non-null gender to the
        // second; a null gender leaves sex empty.
        if (platform.getDb().getUserGender() != null) {
            _sex = platform.getDb().getUserGender().equals("m") ? "男" : "女";
        }
        final String sex = _sex;
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            LogUtil.d("登录 Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }

        String nick = platform.getDb().getUserName();
        // A ShareSDK user name that contains emoji is sent and stored as "visitor", which
        // tryAutoLogin later treats as no account.
        if (Utils.containsEmoji(nick)) {
            nick = "visitor";
        }
        final String nickName = nick;

        HashMap hs = new HashMap();
        hs.put("nickName", nickName);
        hs.put("headImage", avatar);
        hs.put("sex", sex);
        hs.put("platform", "Android");
        hs.put("userType", Config.RuiliUserType);
        hs.put("openId", openId);
        // The login type is the current platform from Config, where loginWithThirdParty sends the
        // fixed type 5.
        hs.put("type", Config.CurrentPlat);
        hs.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));

        AppArgs.getInstance(MyApplication.getAppContext()).setSex(sex);
        AppArgs.getInstance(MyApplication.getAppContext()).setAvater(avatar);
        AppArgs.getInstance(MyApplication.getAppContext()).setNickname(nickName);

        Gson gson = new Gson();
        String json = gson.toJson(hs);

        Observable ob = HttpImpl.getInstance().loginThirdParty(json);
        ob.compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver<UserBean>(view.getContext()) {
            @Override
            protected void onHandleSuccess(UserBean userBean) {
                saveUserInfo(userBean);
                AppArgs.getInstance(MyApplication.getAppContext()).setUserid(userBean.getUserId());
                AppArgs.getInstance(MyApplication.getAppContext()).setToken(userBean.getToken());
                AppArgs.getInstance(MyApplication.getAppContext()).setLoginPlatForm(Config.CurrentPlat);
                AppArgs.getInstance(MyApplication.getAppContext()).setOpenID(openId);
                AppArgs.getInstance(MyApplication.getAppContext()).setfansNum(userBean.fansNum);
                AppArgs.getInstance(MyApplication.getAppContext()).setfocusNum(userBean.focusNum);
                if (userBean.getDailyGoals() > 0)
                    AppArgs.getInstance(MyApplication.getAppContext()).setStepGoal(userBean.getDailyGoals());

                MyApplication.isSignedInToday = userBean.signIn == 1;
                AppArgs.getInstance(MyApplication.getAppContext()).setSignState(TimeUtil.getCurrentDate() + "_" + userBean.signIn);

                if (userBean.isFirstLogin() == 1) {
                    messageHandler.sendEmptyMessage(3);
                    AppArgs.getInstance(MyApplication.getAppContext()).setUploadInfoSuccess(false);
                    MyApplication.token = userBean.getToken();
                    MyApplication.account = userBean.getUserId();
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), PersonalSetting1.class);
                    view.getContext().startActivity(intent);
                } else {
                    AppArgs.getInstance(MyApplication.getAppContext()).setBoolean("isfirstrun", false);
                    //登录成功把userid交给SDK
                    HardSdk.getInstance().setUserId(userBean.getUserId());
                    //从服务器加载用户数据
                    loadUserDataFor(LoginPresenter.this, userBean.getToken());
                }

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                messageHandler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.logWithTag("回调 错误", " " + i + " status");
        WriteStreamAppend.appendLog(TAG, "登录错误回调：" + i + " status " + throwable.getMessage());
        // As in onCancel, a failure while reporting is caught so the listener does not throw.
        try {
            messageHandler.sendEmptyMessage(3);
            view.showMessage(context.getString(R.string.authorError));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.d("登录错误回调：" + i + " status" + throwable.getMessage());
    }

    /**
     * Gets the named ShareSDK platform and returns quietly if it is unknown. An existing valid
     * authorization is removed, so the user always re-authorizes and onComplete gets fresh profile
     * data.
     */
    public void authorizePlatform(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // Shows the authorizing spinner and starts the 60-second timeout before the request, so a
        // callback that never arrives still ends in code 4.
        messageHandler.sendEmptyMessage(2);
        platform.setPlatformActionListener(this); // 设置授权回调
        // 请求平台用户信息
        platform.SSOSetting(false);
        // Requests the authorized user's own profile; the result arrives in onComplete, onError or
        // onCancel.
        platform.showUser(null);
    }

    /**
     * Static entry point used by the anonymous observers; it forwards to the private loadUserData
     * of the given presenter.
     */
    static void loadUserDataFor(LoginPresenter instance, String token) {
        instance.loadUserData(token);
    }

    /**
     * Timeout timer for platform authorization; ticks are ignored, and when the 60 seconds run out
     * it posts code 4, which shows the timeout toast and hides the spinner.
     */
    class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            messageHandler.sendEmptyMessage(4);
            cancel();
        }
    }
}

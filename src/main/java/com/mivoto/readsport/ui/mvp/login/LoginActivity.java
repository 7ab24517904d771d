/*
 * The view half of an MVP pair. The presenter handles password login, platform authorisation, auto
 * login, the SMS handler and saving user info, and answers through showLoading, hideLoading,
 * showMessage, fillAccount and autoLogin. Email registration is done here directly over HttpImpl.
 * registerMode switches one form between login and register, and two popups route the register and
 * reset choices. Every exit to another screen goes through goOn, which also finishes this one.
 */
package com.mivoto.readsport.ui.mvp.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.MVPBaseActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.personalsetting.PersonalSetting1;
import com.mivoto.readsport.ui.widget.view.LoadDataDialog;
import com.mivoto.readsport.ui.widget.view.RegisterxPopupWindow;
import com.mivoto.readsport.ui.mypage.BindPwdByEmailActivity;
import com.mivoto.readsport.ui.widget.view.ResetPwdPopupWindow;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.MD5Util;
import com.mivoto.readsport.utils.Utils;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Login with account and password, third-party login, registration by email, and the visitor
 * entry. Login and registration end in MainActivity, a first login in PersonalSetting1.
 */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View, View.OnClickListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView registerView;
    private LoadDataDialog loadingDialog;
    /**
     * Holds the popup shown last; the choice callbacks dismiss it through this field.
     */
    private PopupWindow popup;
    /** Set by the register popup's email choice: the login button then registers. */
    private boolean registerMode;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEdit = findViewById(R.id.loginAccount);
        passwordEdit = findViewById(R.id.loginPassword);
        loginButton = findViewById(R.id.loginButton);
        registerView = findViewById(R.id.loginRegister);
        // One listener serves all six buttons, told apart by id in onClick.
        for (int id : new int[]{R.id.loginButton, R.id.loginRegister, R.id.loginForgetPwd, R.id.loginVisitor, R.id.loginFacebook, R.id.loginWechat}) {
            findViewById(id).setOnClickListener(this);
        }
        // Closed with the onboarding screens by PersonalSetting4's finishAllActivities.
        MyApplication.getInstance().addActivity(this);
        presenter.registerSmsEventHandler();
        // The handler is registered before any auto login starts.
        presenter.tryAutoLogin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginButton) {
            // The account is trimmed but the password is not, so its spaces count.
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            // If either field is empty, only a prompt is shown and nothing is sent.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                showMessage(getString(R.string.start_input_account));
            } else if (registerMode) {
                register(account, password);
            } else {
                presenter.loginWithPassword(account, password);
            }
        } else if (id == R.id.loginRegister) {
            // In register mode the same link switches back to login instead of opening the popup.
            if (registerMode) {
                setRegisterMode(false);
            } else {
                popup = new RegisterxPopupWindow(this, this::onRegisterChoice);
                popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.loginForgetPwd) {
            popup = new ResetPwdPopupWindow(this, this::onResetChoice);
            popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.loginVisitor) {
            // A visitor is set both in memory and in the stored arguments, with no network call.
            MyApplication.account = "visitor";
            AppArgs.getInstance(this).setAccount("visitor");
            goOn(MainActivity.class);
        } else if (id == R.id.loginFacebook) {
            presenter.authorizePlatform("Facebook");
        } else if (id == R.id.loginWechat) {
            presenter.authorizePlatform("Wechat");
        }
    }

    /** sex_man is the phone choice, sex_woman the email choice. */
    private void onRegisterChoice(View v) {
        popup.dismiss();
        // Only the email choice enters register mode.
        if (v.getId() == R.id.sex_woman) {
            setRegisterMode(true);
        } else {
            // A phone account needs an SMS code, and SMSSDK sends none here.
            showMessage(getString(R.string.start_not_available));
        }
    }

    /** sex_woman, the email choice, resets through a mailed code; the phone choice needs an SMS code. */
    private void onResetChoice(View v) {
        popup.dismiss();
        if (v.getId() == R.id.sex_woman) {
            startActivity(new Intent(this, BindPwdByEmailActivity.class).putExtra("reset", true));
        } else {
            // SMSSDK sends no code here, so no phone reset can go on.
            presenter.registerSmsEventHandler();
            showMessage(getString(R.string.start_not_available));
        }
    }

    private void setRegisterMode(boolean on) {
        registerMode = on;
        // The hint and both labels swap, so the register link reads as login while registering.
        accountEdit.setHint(on ? R.string.start_email_hint : R.string.start_account_hint);
        loginButton.setText(on ? R.string.regist : R.string.start_login);
        registerView.setText(on ? R.string.start_login : R.string.regist);
    }

    private void register(String email, String password) {
        // The password is hashed twice with MD5, and the same hash is stored after success.
        String md5Password = MD5Util.MD5(MD5Util.MD5(password));
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("userName", email);
        hs.put("email", email);
        hs.put("password", md5Password);
        // The short display name of the default zone, without daylight time.
        hs.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
        // "login" shows the logging-in dialog.
        showLoading("login");
        HttpImpl.getInstance().registerByCode(new Gson().toJson(hs)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(this) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        hideLoading();
                        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
                        appArgs.setAccount(email);
                        appArgs.setPassword(md5Password);
                        appArgs.setLoginPlatForm(0);
                        presenter.saveUserInfo(userBean);
                        // A new account's info is marked as not uploaded before the first-login
                        // setup screen opens.
                        appArgs.setUploadInfoSuccess(false);
                        goOn(PersonalSetting1.class);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        hideLoading();
                        // Error "10002" means the account exists; any other error shows the
                        // no-network message.
                        showMessage(getString("10002".equals(msg) ? R.string.start_account_exists : R.string.no_net));
                    }
                });
    }

    private void goOn(Class<?> next) {
        // Finishing here means Back does not return to login.
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    public void showMessage(String message) {
        Utils.showToast(this, message);
    }

    @Override
    public void showError(String errorMsg) {
        showMessage(errorMsg);
    }

    /** "login" and "author" wait for an answer; "loadData" means the login went through. */
    @Override
    public void showLoading(String type) {
        // "loadData" navigates instead of showing a dialog.
        if ("loadData".equals(type)) {
            goOn(MainActivity.class);
            return;
        }
        // The old dialog is dismissed first, so only one is ever showing.
        hideLoading();
        // Any type other than "author" shows the logging-in text.
        loadingDialog = new LoadDataDialog(this, getString("author".equals(type) ? R.string.start_authorizing : R.string.start_logging_in));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void fillAccount(String account) {
        accountEdit.setText(account);
    }

    /** The stored account logs in again; MainActivity goes on with the stored token. */
    @Override
    public void autoLogin() {
        MyApplication.getInstance().autoLogin();
        goOn(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away.
        hideLoading();
        super.onDestroy();
    }
}

package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.eventbus.BindStatus;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.MD5Util;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds an email to the account: a code is mailed, checked, then the email is bound and BindStatus
 * posted. With the extra "reset" (from the login screen) the checked code resets the password of
 * the account with that email instead.
 */
public class BindPwdByEmailActivity extends BaseActivity {
    EditText editEmail;
    EditText editCode;
    EditText editPassword;
    boolean reset;
    final HttpImpl api = HttpImpl.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        reset = getIntent().getBooleanExtra("reset", false);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(reset ? R.string.resetByEmail : R.string.screens_bind_email));
        editEmail = findViewById(R.id.editEmail);
        editCode = findViewById(R.id.editCode);
        editPassword = findViewById(R.id.editPassword);
        editPassword.setVisibility(reset ? View.VISIBLE : View.GONE);
        ((Button) findViewById(R.id.btnBind)).setText(reset ? R.string.resetByEmail : R.string.screens_bind_email);
        findViewById(R.id.btnSendCode).setOnClickListener(v -> sendCode());
        findViewById(R.id.btnBind).setOnClickListener(v -> bind());
    }

    private String email() {
        String email = editEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Utils.showToast(this, getString(R.string.inputError));
            return null;
        }
        return email;
    }

    private void sendCode() {
        String email = email();
        if (email == null) return;
        api.sendCode(email, Utils.getCurrentLanguage(this)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.screens_code_sent));
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                    }
                });
    }

    private static String json(JsonObject body) {
        return body.toString();
    }

    private void bind() {
        String email = email();
        String code = editCode.getText().toString().trim();
        if (email == null || TextUtils.isEmpty(code)) return;
        JsonObject check = new JsonObject();
        check.addProperty("email", email);
        check.addProperty("code", code);
        String password = editPassword.getText().toString();
        if (reset && TextUtils.isEmpty(password)) return;
        JsonObject bind = new JsonObject();
        bind.addProperty("token", MyApplication.token);
        bind.addProperty("email", email);
        JsonObject newPassword = new JsonObject();
        newPassword.addProperty("email", email);
        newPassword.addProperty("password", MD5Util.MD5(MD5Util.MD5(password)));
        api.validCode(json(check))
                .flatMap(entity -> !entity.isSuccess() ? Observable.just(entity)
                        : reset ? api.resetPassword(json(newPassword)).map(done -> (BaseEntity<Object>) (BaseEntity<?>) done) : api.bindAccount(json(bind)))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
                        if (!reset) EventBus.getDefault().post(new BindStatus());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(!reset ? R.string.bindFailed
                                : "10003".equals(msg) ? R.string.account_noExit : R.string.inputError));
                    }
                });
    }
}

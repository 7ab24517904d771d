package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.eventbus.BindStatus;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/** Binds an email to the account: a code is mailed, checked, then the email is bound and BindStatus posted. */
public class BindPwdByEmailActivity extends BaseActivity {
    EditText editEmail;
    EditText editCode;
    final HttpImpl api = HttpImpl.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_bind_email));
        editEmail = findViewById(R.id.editEmail);
        editCode = findViewById(R.id.editCode);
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
        JsonObject bind = new JsonObject();
        bind.addProperty("token", MyApplication.token);
        bind.addProperty("email", email);
        api.validCode(json(check))
                .flatMap(entity -> entity.isSuccess() ? api.bindAccount(json(bind)) : io.reactivex.Observable.just(entity))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
                        EventBus.getDefault().post(new BindStatus());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.bindFailed));
                    }
                });
    }
}

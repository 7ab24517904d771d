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
import com.king.frame.mvvmframe.di.module.ConfigModule;
import com.mivoto.readsport.http.HttpInterface;
import com.mivoto.readsport.http.ResponseConverterFactory;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Binds an email to the account: a code is mailed, checked, then the email is bound and BindStatus posted. */
public class BindPwdByEmailActivity extends BaseActivity {
    EditText editEmail;
    EditText editCode;
    /** HttpImpl wraps none of these account endpoints; same base URL setting as it. */
    final HttpInterface.IHttpUserBiz api = new Retrofit.Builder()
            .baseUrl(System.getProperty(ConfigModule.BASE_URL_PROPERTY, "https://api.example/htread/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.createDefault())
            .build().create(HttpInterface.IHttpUserBiz.class);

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

    private static RequestBody json(JsonObject body) {
        return RequestBody.create(MediaType.parse("application/json"), body.toString());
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

package com.mivoto.readsport.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.BindUser;
import com.mivoto.readsport.eventbus.BindStatus;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The accounts linked to this user (the email); binding one opens BindPwdByEmailActivity. */
public class BindThridActivity extends BaseActivity {
    TextView txtEmail;
    Button btnEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_bind_third));
        txtEmail = findViewById(R.id.txtEmail);
        btnEmail = findViewById(R.id.btnEmail);
        btnEmail.setText(R.string.screens_bind_email);
        btnEmail.setOnClickListener(v -> startActivity(new Intent(this, BindPwdByEmailActivity.class)));
        EventBus.getDefault().register(this);
        loadBindUser();
    }

    private void loadBindUser() {
        HttpImpl.getInstance().getBindUser(MyApplication.token).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<BindUser>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(BindUser bindUser) {
                        boolean bound = bindUser != null && !TextUtils.isEmpty(bindUser.email);
                        txtEmail.setText(bound ? bindUser.email : getString(R.string.screens_none_linked));
                    }
                });
    }

    @Subscribe
    public void onBindStatus(BindStatus event) {
        loadBindUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

package com.mivoto.readsport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppUtils;
import com.mivoto.readsport.utils.Utils;

/** Sends the user's feedback, with a contact and the phone and app versions, to the server. */
public class FeedBackActivity extends BaseActivity {
    EditText editContent;
    EditText editContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_feedback));
        editContent = findViewById(R.id.editContent);
        editContact = findViewById(R.id.editContact);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, getString(R.string.screens_feedback_empty));
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("token", MyApplication.token);
        json.addProperty("content", content);
        json.addProperty("contact", editContact.getText().toString().trim());
        json.addProperty("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
        json.addProperty("appVersion", AppUtils.getVersionName(this));
        HttpImpl.getInstance().uploadFeedback(json.toString()).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.screens_feedback_sent));
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                    }
                });
    }
}

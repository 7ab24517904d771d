package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.Stride;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

/**
 * The running and walking strides, in metres, given by the user (status 1) or left to the height
 * estimate (status 0). They are kept, sent to the server and reach the band at the next sync.
 */
public class BufuSelectActivity extends BaseActivity {
    CheckBox checkRun;
    CheckBox checkWalk;
    EditText editRun;
    EditText editWalk;
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bufu_select);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_stride));
        appArgs = AppArgs.getInstance(getApplicationContext());
        checkRun = findViewById(R.id.checkRun);
        checkWalk = findViewById(R.id.checkWalk);
        editRun = findViewById(R.id.editRun);
        editWalk = findViewById(R.id.editWalk);
        show(appArgs.getRunStride(), checkRun, editRun);
        show(appArgs.getWalkStride(), checkWalk, editWalk);
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private static void show(Stride stride, CheckBox check, EditText edit) {
        if (stride == null) return;
        check.setChecked(stride.status != 0);
        float metres = stride.getUnit() == 0 ? stride.getStride() : stride.getStride() * 0.3048f;
        edit.setText(String.valueOf(metres));
    }

    private JsonObject stride(CheckBox check, EditText edit) {
        float metres;
        try {
            metres = Float.parseFloat(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            metres = 0;
        }
        JsonObject stride = new JsonObject();
        stride.addProperty("status", check.isChecked() && metres > 0 ? 1 : 0);
        stride.addProperty("unit", 0);
        stride.addProperty("stride", metres);
        return stride;
    }

    private void save() {
        JsonObject run = stride(checkRun, editRun);
        JsonObject walk = stride(checkWalk, editWalk);
        appArgs.setRunStride(run.toString());
        appArgs.setWalkStride(walk.toString());
        JsonArray list = new JsonArray();
        list.add(run);
        list.add(walk);
        JsonObject json = new JsonObject();
        json.addProperty("token", MyApplication.token);
        json.add("list", list);
        HttpImpl.getInstance().saveStrides(json.toString()).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.nextSyncFine));
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.setFailed));
                    }
                });
    }
}

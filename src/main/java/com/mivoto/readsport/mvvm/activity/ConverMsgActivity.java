/*
 * initData reads the extras, wires the list and the send button, and makes the first load. Each
 * load passes the token and cId to MsgViewModel.setMsgReadToServer, and onMessages rebuilds the
 * rows from the answer. rows backs the adapter, so it is cleared and refilled in place and the
 * adapter is told afterwards.
 */
package com.mivoto.readsport.mvvm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.king.frame.mvvmframe.bean.Resource;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.ConverMsg;
import com.mivoto.readsport.mvvm.viewmodel.MsgViewModel;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The messages of one conversation ("cId", with "otherUserId" and "nickname"), oldest at the top;
 * loading them marks them read. Sent text is added to the conversation and the page reloads.
 */
@AndroidEntryPoint
public class ConverMsgActivity extends Hilt_ConverMsgActivity<MsgViewModel, ViewDataBinding> {
    final List<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    EditText editMsg;
    int cId;
    String otherUserId;
    String nickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msglist;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing cId extra gives 0, which is then passed on unchanged.
        cId = getIntent().getIntExtra("cId", 0);
        otherUserId = getIntent().getStringExtra("otherUserId");
        nickname = getIntent().getStringExtra("nickname");
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(nickname);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        editMsg = findViewById(R.id.editMsg);
        findViewById(R.id.btnSend).setOnClickListener(v -> send());
        load();
    }

    private void load() {
        // Observes the LiveData this call returns, bound to the activity's lifecycle.
        getViewModel().setMsgReadToServer(MyApplication.token, cId, 1, 50).observe(this, this::onMessages);
    }

    private void onMessages(Resource<List<ConverMsg>> resource) {
        // A failed answer or null data leaves the shown rows as they were.
        if (!resource.isSuccess() || resource.data == null) return;
        rows.clear();
        for (ConverMsg msg : resource.data) {
            // A message is labelled as mine when its sender equals the logged-in account; with no
            // account, every message gets the other user's nickname.
            String who = MyApplication.account != null && MyApplication.account.equals(msg.getFromUserId()) ? getString(R.string.my) : nickname;
            // Inserting at 0 reverses the received order: data m1, m2, m3 gives the rows m3, m2,
            // m1.
            rows.add(0, who + ": " + msg.getContent());
        }
        adapter.notifyDataSetChanged();
    }

    private void send() {
        String text = editMsg.getText().toString().trim();
        // Text that is blank or only whitespace is ignored, because trim leaves it empty.
        if (TextUtils.isEmpty(text)) return;
        // MsgViewModel.sendMsg passes its arguments on as token, cId, content, isCreated and otherUserId.
        getViewModel().sendMsg(MyApplication.token, cId, 1, text, otherUserId).observe(this, resource -> {
            // The box is cleared and the list reloaded only when both the request and the server's
            // own result report success; otherwise the typed text stays.
            if (resource.isSuccess() && resource.data != null && resource.data.isSuccess()) {
                editMsg.setText("");
                load();
            }
        });
    }
}

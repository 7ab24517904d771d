/*
 * Keeps two parallel lists. conversations holds the loaded objects and rows holds the text the
 * adapter shows, and both are filled in the same order, so a tapped position finds its
 * conversation. The list is fetched in onResume rather than in initData, so coming back from a
 * conversation refreshes it.
 */
package com.mivoto.readsport.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.king.frame.mvvmframe.bean.Resource;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.mvvm.viewmodel.ConversationViewModel;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/** The user's conversations, newest first, with the unread count; a tap opens the messages. */
@AndroidEntryPoint
public class ConversationActivity extends Hilt_ConversationActivity<ConversationViewModel, ViewDataBinding> {
    final List<Conversation> conversations = new ArrayList<>();
    final List<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversationlist;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_conversations));
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversations.get(position);
            Intent intent = new Intent(this, ConverMsgActivity.class);
            // These three extras are the ones ConverMsgActivity reads in initData.
            intent.putExtra("cId", conversation.getCId());
            intent.putExtra("otherUserId", conversation.getOtherUserId());
            intent.putExtra("nickname", conversation.getNickname());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and observes the returned LiveData for the token's conversations,
        // called with the arguments 1 and 100.
        getViewModel().getConversation(MyApplication.token, 1, 100).observe(this, this::onConversations);
    }

    private void onConversations(Resource<List<Conversation>> resource) {
        // A failed answer or null data leaves both lists and the empty label untouched.
        if (!resource.isSuccess() || resource.data == null) return;
        conversations.clear();
        conversations.addAll(resource.data);
        rows.clear();
        for (Conversation conversation : conversations) {
            // Example: nickname N, getRead 3 and content hi give "N  (3)", a line break, then
            // "hi". A count of 0 or less drops the bracket, and null content gives an empty second
            // line.
            rows.add(conversation.getNickname() + (conversation.getRead() > 0 ? "  (" + conversation.getRead() + ")" : "")
                    + "\n" + (conversation.getContent() == null ? "" : conversation.getContent()));
        }
        adapter.notifyDataSetChanged();
        // The empty label shows only when the server sent an empty list, since failures return
        // earlier.
        findViewById(R.id.txtEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

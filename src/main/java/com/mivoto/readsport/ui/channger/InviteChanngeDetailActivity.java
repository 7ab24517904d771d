/*
 * Loads the invited challenge by id and fills in its dates and member list, while the button row
 * offers join and quit. The join button starts as a request to the server. If the loaded member
 * list shows that the current user has already joined, the same button is relabelled and opens the
 * progress page directly. A successful join also opens that page, and a successful quit just
 * closes this one. openProgress always finishes this activity, so Back leaves the challenge flow.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

/**
 * A challenge the user was invited to ("challengeId", "type", "joinNum"; "inviteId" when it came
 * from a copied invitation): its dates and members, with join and quit. Once joined, its progress
 * page opens.
 */
public class InviteChanngeDetailActivity extends BaseActivity {
    int type;
    int challengeId;
    String inviteId;
    Button btnJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        // Missing extras fall back to type 1 and challenge id 0, and id 0 is still sent to the
        // server as it stands.
        type = getIntent().getIntExtra("type", 1);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        inviteId = getIntent().getStringExtra("inviteId");
        ChallengeTypes.show(this, type);
        ((TextView) findViewById(R.id.txtInfo)).setText(getString(R.string.screens_joined_num, getIntent().getIntExtra("joinNum", 0)));
        btnJoin = findViewById(R.id.btnPrimary);
        btnJoin.setText(R.string.screens_join);
        btnJoin.setOnClickListener(v -> join());
        Button btnQuit = findViewById(R.id.btnSecondary);
        btnQuit.setVisibility(View.VISIBLE);
        btnQuit.setText(R.string.screens_quit);
        btnQuit.setOnClickListener(v -> quit());
        HttpImpl.getInstance().getChannelInfo(MyApplication.token, challengeId).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<ChallengeInfoResponse>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(ChallengeInfoResponse info) {
                        showInfo(info);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
                    }
                });
    }

    private void showInfo(ChallengeInfoResponse info) {
        ((TextView) findViewById(R.id.txtTime)).setText(getString(R.string.screens_challenge_days, info.startTime, info.endTime));
        // The dates are set before this check, so a response without a member list still shows
        // them, and the count from the intent stays.
        if (info.list == null) return;
        StringBuilder members = new StringBuilder(getString(R.string.screens_joined_num, info.list.size()));
        String me = AppArgs.getInstance(getApplicationContext()).getUserid();
        for (InvitionResponse member : info.list) {
            members.append('\n').append(getString(R.string.screens_challenge_member, member.getNickName(),
                    getString(member.getInvitionStatus() == 1 ? R.string.havaJiaru : R.string.haveInvite)));
            // Status 1 is shown as joined and any other status as invited. Only a joined entry
            // whose userId equals the stored user id switches the button, and an empty stored id
            // never matches.
            if (member.getInvitionStatus() == 1 && !TextUtils.isEmpty(me) && me.equals(member.userId)) {
                btnJoin.setText(R.string.havaJiaru);
                // Replacing the listener means a user who is already a member sends no join
                // request.
                btnJoin.setOnClickListener(v -> openProgress());
            }
        }
        ((TextView) findViewById(R.id.txtInfo)).setText(members);
    }

    private void join() {
        JsonObject json = new JsonObject();
        json.addProperty("token", MyApplication.token);
        json.addProperty("challengeId", challengeId);
        // inviterId is added only when an inviteId came with the intent; otherwise the join
        // request goes without it.
        if (!TextUtils.isEmpty(inviteId)) {
            json.addProperty("inviterId", inviteId);
        }
        HttpImpl.getInstance().joinChannel(json.toString()).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        openProgress();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
                    }
                });
    }

    private void openProgress() {
        Intent intent = new Intent(getApplicationContext(), ChanngeProgressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("fromPage", 1);
        startActivity(intent);
        finish();
    }

    private void quit() {
        HttpImpl.getInstance().exitChanngel(MyApplication.token, challengeId).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The page closes only when the quit succeeds.
                        finish();
                    }
                });
    }
}

/*
 * Reuses the activity_challenge_detail layout. ChallengeTypes.show first fills the header for the
 * type, and then this screen writes its own title. The ChallengeInfoResponse passed in the intent
 * supplies the dates and the member lines. The primary button opens a QuitChallengePopupWindow
 * built with quit as its callback, and the secondary button opens friend search for this
 * challenge. quit sends exitChanngel to the server and, when BaseObserver reports success, returns
 * to MainActivity and closes this screen.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvvm.activity.AddFirendSearchActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.QuitChallengePopupWindow;

/**
 * The options of a running challenge ("type", "challengeId", "challengeInfoResponse"): its dates and
 * members, inviting friends to it, and quitting it (which costs credits); after quitting the main
 * screen opens.
 */
public class ChallengeXuanXiangActivity extends BaseActivity {
    int challengeId;
    QuitChallengePopupWindow quitWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        int type = getIntent().getIntExtra("type", 1);
        // Defaults to 0 when the extra is missing, and that value is passed on unchecked to invite
        // and to the quit request.
        challengeId = getIntent().getIntExtra("challengeId", 0);
        ChallengeTypes.show(this, type);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_challenge_options));
        ChallengeInfoResponse info = (ChallengeInfoResponse) getIntent().getSerializableExtra("challengeInfoResponse");
        // Without the serialized info, the time and member views keep whatever text the layout
        // gives them.
        if (info != null) {
            ((TextView) findViewById(R.id.txtTime)).setText(getString(R.string.screens_challenge_days, info.startTime, info.endTime));
            if (info.list != null) {
                // Builds a header with the member count, then one line per member, e.g. three
                // members give the header plus three lines. An invitation status of 1 shows
                // havaJiaru, and any other value shows haveInvite.
                StringBuilder members = new StringBuilder(getString(R.string.screens_joined_num, info.list.size()));
                for (InvitionResponse member : info.list) {
                    members.append('\n').append(getString(R.string.screens_challenge_member, member.getNickName(),
                            getString(member.getInvitionStatus() == 1 ? R.string.havaJiaru : R.string.haveInvite)));
                }
                ((TextView) findViewById(R.id.txtInfo)).setText(members);
            }
        }
        // The window holds quit as its callback, so the request is sent only through the popup,
        // never straight from the button.
        quitWindow = new QuitChallengePopupWindow(this, type, this::quit);
        Button btnQuit = findViewById(R.id.btnPrimary);
        btnQuit.setText(R.string.screens_quit);
        btnQuit.setOnClickListener(v -> quitWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0));
        Button btnInvite = findViewById(R.id.btnSecondary);
        btnInvite.setVisibility(View.VISIBLE);
        btnInvite.setText(R.string.screens_invite_friends);
        btnInvite.setOnClickListener(v -> invite(type));
    }

    private void invite(int type) {
        Intent intent = new Intent(getApplicationContext(), AddFirendSearchActivity.class);
        // The extra key here is "challgenId", not "challengeId"; it has to match the key the
        // search screen reads.
        intent.putExtra("challgenId", challengeId);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void quit() {
        // The popup is dismissed before the request starts, so it closes whether the request later
        // succeeds or fails.
        quitWindow.dismiss();
        HttpImpl.getInstance().exitChanngel(MyApplication.token, challengeId).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // If a MainActivity is already in the task, CLEAR_TOP removes the
                        // activities above it, so the challenge screens drop out of the back
                        // stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing here also ends this screen in case CLEAR_TOP found no
                        // MainActivity below it to clear to.
                        finish();
                    }
                });
    }
}

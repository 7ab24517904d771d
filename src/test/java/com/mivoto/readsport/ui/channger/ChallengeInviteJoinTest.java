package com.mivoto.readsport.ui.channger;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher in watch mode: a challenge is created, a friend is invited from its options,
 * the friend opens the invitation from the challenge tab and joins it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChallengeInviteJoinTest {
    @Test
    public void anInvitedFriendJoinsAndBothAreMembers() throws Exception {
        AppHost.start();
        String friend = AppHost.register("pw2");
        MainActivity main = challengeTab(AppHost.logInToMain(AppHost.register("pw1"), "pw1"));
        ((RecyclerView) main.findViewById(R.id.gridView)).getChildAt(0).performClick();
        Activity create = AppHost.next(main);
        create.findViewById(R.id.btnPrimary).performClick(); // starts today
        AppHost.waitFor(create::isFinishing);
        ChanngeProgressActivity progress = AppHost.next(create);
        ((ViewGroup) progress.findViewById(R.id.toolbar)).getChildAt(2).performClick(); // the options icon
        Activity options = AppHost.next(progress);
        int challengeId = options.getIntent().getIntExtra("challengeId", 0);
        options.findViewById(R.id.btnSecondary).performClick(); // invite friends
        Activity addFriend = AppHost.next(options);
        addFriend.findViewById(R.id.etSearch).requestFocus();
        Activity search = AppHost.next(addFriend);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(friend, true);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> found.getChildCount() > 0);
        TextView invite = found.getChildAt(0).findViewById(R.id.txtGuanzhu);
        invite.performClick();
        AppHost.waitFor(() -> search.getString(R.string.haveInvite).equals(invite.getText().toString()));

        AppHost.start(); // the friend's phone
        main = challengeTab(AppHost.logInToMain(friend, "pw2"));
        main.findViewById(R.id.flInvite).performClick();
        Activity invitations = AppHost.next(main);
        LaunchApp.screenshot(invitations.getWindow().getDecorView(), "challenge-invitations");
        RecyclerView invitationList = invitations.findViewById(R.id.recycleView);
        AppHost.waitFor(() -> invitationList.getChildCount() > 0);
        invitationList.getChildAt(0).performClick();
        AppHost.waitFor(() -> invitations.getString(R.string.lookuped).equals( // shown as viewed once it opens, 300 ms on
                ((TextView) invitationList.getChildAt(0).findViewById(R.id.txtReadStatus)).getText().toString()));
        Activity invitation = AppHost.next(invitations);
        invitation.findViewById(R.id.btnPrimary).performClick(); // join
        AppHost.waitFor(invitation::isFinishing);
        LaunchApp.screenshot(AppHost.next(invitation).getWindow().getDecorView(), "challenge-joined");

        List<Integer> states = new ArrayList<>();
        for (InvitionResponse member : HttpImpl.getInstance().getChannelInfo(MyApplication.token, challengeId).blockingFirst().getData().list) {
            states.add(member.getInvitionStatus());
        }
        assertEquals(List.of(1, 1), states);
    }

    /** Switches the main screen to watch mode and opens its challenge tab. */
    private static MainActivity challengeTab(MainActivity main) throws Exception {
        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle(500);
        return main;
    }
}

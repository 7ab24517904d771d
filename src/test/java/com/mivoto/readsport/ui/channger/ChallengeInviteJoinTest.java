/*
 * Walks three accounts through the app and the server in one test. The first account creates a
 * challenge and invites the other two from its options. Then AppHost.start brings up the friend's
 * phone, where the friend opens the invitation and joins. A last start counts the friend's current
 * challenges. Step totals go straight to the server through stepsToday, and challengeTab brings
 * each freshly logged-in main screen to the challenge tab in watch mode.
 */
package com.mivoto.readsport.ui.channger;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.TimeUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher in watch mode: a challenge is created, a friend is invited from its options,
 * the friend opens the invitation from the challenge tab and joins it. A third account is invited
 * only: it is not counted as joined nor ranked. The two who joined rank by their step totals, and
 * the friend's challenge ended yesterday is not listed among the current ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChallengeInviteJoinTest {
    @Test
    public void anInvitedFriendJoinsAndBothAreMembers() throws Exception {
        AppHost.start();
        // register returns the new account as a string, used below both as a search query and to
        // log in.
        String friend = AppHost.register("pw2");
        String invitedOnly = AppHost.register("pw3");
        MainActivity main = challengeTab(AppHost.logInToMain(AppHost.register("pw1"), "pw1"));
        // Uploaded under the creator's token, which the ranking later shows as 4321 steps.
        stepsToday(4321);
        ((RecyclerView) main.findViewById(R.id.gridView)).getChildAt(0).performClick();
        Activity create = AppHost.next(main);
        create.findViewById(R.id.btnPrimary).performClick(); // starts today
        AppHost.waitFor(create::isFinishing);
        // The progress screen opens as the create screen finishes.
        ChanngeProgressActivity progress = AppHost.next(create);
        ((ViewGroup) progress.findViewById(R.id.toolbar)).getChildAt(2).performClick(); // the options icon
        Activity options = AppHost.next(progress);
        // Kept for the server check below. getIntExtra gives 0 if the options screen was opened
        // without the extra.
        int challengeId = options.getIntent().getIntExtra("challengeId", 0);
        options.findViewById(R.id.btnSecondary).performClick(); // invite friends
        Activity addFriend = AppHost.next(options);
        // Focusing the search field opens a separate search screen.
        addFriend.findViewById(R.id.etSearch).requestFocus();
        Activity search = AppHost.next(addFriend);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(friend, true);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> found.getChildCount() > 0);
        TextView invite = found.getChildAt(0).findViewById(R.id.txtGuanzhu);
        invite.performClick();
        // The button's text turns to haveInvite once the invitation is sent.
        AppHost.waitFor(() -> search.getString(R.string.haveInvite).equals(invite.getText().toString()));
        // The second search must show a new adapter. Waiting on the child count alone would
        // already pass on the friend's row that is still listed.
        RecyclerView.Adapter<?> first = found.getAdapter();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(invitedOnly, true);
        AppHost.waitFor(() -> found.getAdapter() != first && found.getChildCount() > 0);
        found.getChildAt(0).findViewById(R.id.txtGuanzhu).performClick();
        // getText is a CharSequence, so contentEquals compares it without a toString.
        AppHost.waitFor(() -> search.getString(R.string.haveInvite).contentEquals(
                ((TextView) found.getChildAt(0).findViewById(R.id.txtGuanzhu)).getText()));

        AppHost.start(); // the friend's phone
        main = challengeTab(AppHost.logInToMain(friend, "pw2"));
        stepsToday(8421);
        // LocalDate.toString gives the ISO yyyy-MM-dd form the request sends.
        String yesterday = LocalDate.now().minusDays(1).toString();
        // A challenge that starts and ends yesterday, created with the friend's token, so the
        // final check shows that ended challenges are not listed as current.
        HttpImpl.getInstance().createChannel(new Gson().toJson(Map.of("token", MyApplication.token, "type", 1,
                "startTime", yesterday, "endTime", yesterday, "target", 10000))).blockingFirst(); // ended
        main.findViewById(R.id.flInvite).performClick();
        Activity invitations = AppHost.next(main);
        LaunchApp.screenshot(invitations.getWindow().getDecorView(), "challenge-invitations");
        RecyclerView invitationList = invitations.findViewById(R.id.recycleView);
        AppHost.waitFor(() -> invitationList.getChildCount() > 0);
        invitationList.getChildAt(0).performClick();
        AppHost.waitFor(() -> invitations.getString(R.string.lookuped).equals( // shown as viewed once it opens, 300 ms on
                ((TextView) invitationList.getChildAt(0).findViewById(R.id.txtReadStatus)).getText().toString()));
        Activity invitation = AppHost.next(invitations);
        TextView info = invitation.findViewById(R.id.txtInfo);
        // txtInfo gains a newline only once the members are listed. Its first line counts those
        // who joined, 1 here: only the creator, since the invited-only account has not joined.
        AppHost.waitFor(() -> info.getText().toString().contains("\n")); // the members listed
        assertEquals(invitation.getString(R.string.screens_joined_num, 1), info.getText().toString().split("\n")[0]);
        invitation.findViewById(R.id.btnPrimary).performClick(); // join
        AppHost.waitFor(invitation::isFinishing);
        Activity joined = AppHost.next(invitation);
        ListView ranking = joined.findViewById(R.id.listView);
        AppHost.waitFor(() -> ranking.getChildCount() > 0);
        LaunchApp.screenshot(joined.getWindow().getDecorView(), "challenge-joined");
        // Each row is its rank followed by its step text. The friend's 8421 steps rank first and
        // the creator's 4321 second, and exactly two rows means the invited-only account is not
        // ranked.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ranking.getChildCount(); i++) {
            rows.add(((TextView) ranking.getChildAt(i).findViewById(R.id.txtNum)).getText() + " "
                    + ((TextView) ranking.getChildAt(i).findViewById(R.id.txtStep)).getText());
        }
        assertEquals(List.of("1 8421 steps", "2 4321 steps"), rows);

        List<Integer> states = new ArrayList<>();
        // The server's member list for the challenge, read with the friend's token after joining:
        // two entries, both with status 1.
        for (InvitionResponse member : HttpImpl.getInstance().getChannelInfo(MyApplication.token, challengeId).blockingFirst().getData().list) {
            states.add(member.getInvitionStatus());
        }
        assertEquals(List.of(1, 1), states);

        // A fresh start, so the challenge tab loads its list again.
        AppHost.start(); // the friend opens the app again
        main = challengeTab(AppHost.logInToMain(friend, "pw2"));
        ViewPager current = main.findViewById(R.id.viewPager);
        AppHost.waitFor(() -> current.getAdapter().getCount() > 0);
        // One current challenge: the joined one, not the one that ended yesterday.
        assertEquals(1, current.getAdapter().getCount());
    }

    /** The steps a band would have synced today for the logged-in user. */
    private static void stepsToday(int steps) {
        // One day's record dated today, uploaded under whichever token is current. blockingFirst
        // waits so the server has it before the next step.
        StepInfos day = new StepInfos();
        day.setDates(TimeUtil.getCurrentDate());
        day.setStep(steps);
        HttpImpl.getInstance().uploadStepData(new Gson().toJson(Map.of("token", MyApplication.token, "list", List.of(day)))).blockingFirst();
    }

    /** Switches the main screen to watch mode and opens its challenge tab. */
    private static MainActivity challengeTab(MainActivity main) throws Exception {
        // Switching to watch mode asks for confirmation, which the dialog's positive button gives.
        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits 500 ms so the switch settles before the tab is clicked.
        AppHost.idle(500);
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle(500);
        return main;
    }
}

/*
 * Two journeys through the running app, driven with AppHost, which starts the backend, registers
 * and logs in accounts, and hands over each newly started activity. The first test opens the
 * "mine" tab and goes through friends, add-friend and search to another account's personal centre.
 * It follows that account, then checks that Following lists exactly that one and opens the same
 * userId when tapped. The second test logs 30 accounts in directly through HttpImpl to collect
 * their ids and has the main account call requestFriend for each. It then checks that scrolling
 * Following to its end leaves 30 rows in the adapter.
 */
package com.mivoto.readsport.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.utils.MD5Util;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** From the launcher (rope "mine" tab): an account found by search is followed from its personal centre and listed under "Following". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowingListTest {
    @Test
    public void aFollowedAccountIsListedUnderFollowing() throws Exception {
        AppHost.start();
        // This account is only registered; the user name it returns is the search query used
        // below.
        String other = AppHost.register("pw2");
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0)).getChildAt(3).performClick();
        // The pause lets the tab's content lay out before rlFriend is looked up in it.
        AppHost.idle(500);
        main.findViewById(R.id.rlFriend).performClick();
        Activity friends = AppHost.next(main);
        friends.findViewById(R.id.txtAddFriend).performClick();
        Activity addFriend = AppHost.next(friends);
        // Focusing the search field is what opens the search screen taken by the next line.
        addFriend.findViewById(R.id.etSearch).requestFocus();
        Activity search = AppHost.next(addFriend);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(other, true);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The search runs over the network, so the list has rows only once the answer is bound.
        AppHost.waitFor(() -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        Activity personalCentre = AppHost.next(search);
        // The followed account's id is kept here so the final tap from Following can be checked
        // against it.
        String otherId = personalCentre.getIntent().getStringExtra("userId");
        TextView follow = personalCentre.findViewById(R.id.txtGuanzhu);
        follow.performClick();
        // The button text turning into the yiGuanzhu string is the sign that the follow went
        // through.
        AppHost.waitFor(() -> personalCentre.getString(R.string.yiGuanzhu).contentEquals(follow.getText()));

        // The main activity is still alive behind the others, so its Following block can be
        // clicked directly.
        main.findViewById(R.id.llBottom).performClick(); // the "Following" block
        Activity following = AppHost.next(main);
        RecyclerView list = following.findViewById(R.id.recycleView);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        LaunchApp.screenshot(following.getWindow().getDecorView(), "following-list");
        // Exactly one row, because the new account follows only the searched one.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(otherId, AppHost.next(following).getIntent().getStringExtra("userId"));
    }

    @Test
    public void scrollingToTheEndOfThirtyFollowedAccountsListsEachOnce() throws Exception {
        AppHost.start();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // The login body hashes the password twice with MD5 and uses the name register
            // returned.
            String json = new Gson().toJson(Map.of("userName", AppHost.register("pw2"), "password", MD5Util.MD5(MD5Util.MD5("pw2"))));
            ids.add(HttpImpl.getInstance().userLogin(json).blockingFirst().getData().getUserId());
        }
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        // These requests run after logInToMain for pw1 and use MyApplication.token, so each of the
        // 30 ids is requested by the main account.
        for (String id : ids) HttpImpl.getInstance().requestFriend(MyApplication.token, Integer.parseInt(id)).blockingFirst();
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0)).getChildAt(3).performClick();
        // The pause lets the tab's content lay out, as in the first test.
        AppHost.idle(500);

        main.findViewById(R.id.llBottom).performClick(); // the "Following" block
        Activity following = AppHost.next(main);
        RecyclerView list = following.findViewById(R.id.recycleView);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        // Showing the last row is what makes the list ask for the next page, per the trailing
        // comment.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the next page is asked for
        AppHost.idle(2000);
        // 30 rows means the extra page added the remaining accounts and repeated none of the ones
        // already listed.
        assertEquals(30, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}

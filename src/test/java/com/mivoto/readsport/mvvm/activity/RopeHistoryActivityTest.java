package com.mivoto.readsport.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.mvvm.fragment.RopeDayModelDetailFragment;
import com.mivoto.readsport.mvvm.fragment.RopeStaticFragment;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

/** Rope home -> History: a day's figures and their share, a day without jumps, a session's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeHistoryActivityTest {

    @Test
    public void historyPagesBackOverADayWithoutJumpsToASessionsDetail() throws Exception {
        AppHost.start();
        String account = AppHost.register("secret12");
        MainActivity main = AppHost.logInToMain(account, "secret12");
        // two days ago: a session stored as the sync stores it (the stand-in rope keeps only today's)
        long twoDaysAgo = TimeUtil.dateToStampWithSecond(DateUtils.getBeforeDate(new Date(), -2) + " 00:00:00");
        // Timestamps here are in seconds: twoDaysAgo is midnight of that day, and adding 8 * 3600
        // puts the session at 08:00.
        DetailRopeModel old = new DetailRopeModel();
        old.setUserId(MyApplication.account);
        old.setTimestamp(twoDaysAgo + 8 * 3600);
        old.setNumber(480);
        // The 300 here is what the day page later shows as 05:00, and the 480 above is the count
        // on the session detail.
        old.setActiveMs(300);
        old.setCalories(48);
        old.setAvgNumber(96);
        old.setMostHolding(120);
        old.setMode(StandInRope.MODE_FREE);
        old.setDeviceName("Stand-in rope");
        RopeDayModel oldDay = new RopeDayModel();
        oldDay.setUserId(MyApplication.account);
        oldDay.setDate(twoDaysAgo);
        oldDay.setNumber(480);
        oldDay.setActiveMs(300);
        AppDatabase database = AppDatabase.getInstance(main);
        // Both a detail row and a day row are written, as the sync stores them.
        database.ropeDetailDao().insertOrReplace(old);
        database.ropeDayDao().insert(oldDay);
        // today: a free-jump session on the stand-in rope, synced when the app connects to it
        StandInRope rope = new StandInRope("Stand-in rope", "STANDIN-R1", "STANDIN-R1_1.07.0");
        // The link instance is not kept; only constructing it with this MAC matters here.
        new ShadowRopeLink(rope, "C0:FF:EE:00:00:17");
        rope.startSession(StandInRope.MODE_FREE, 0);
        // Three rounds of 5 jumps, one second apart, give the 15 jumps over 00:03 asserted on
        // today's page.
        for (int second = 0; second < 3; second++) {
            rope.jump(5);
            AppHost.idle(1000);
        }
        rope.stopSession();
        // Connecting to the rope is what starts the sync of today's session.
        DeviceManager.getInstance().connectDeviceOnce("C0:FF:EE:00:00:17");
        long today = TimeUtil.dateToStampWithSecond(TimeUtil.getCurrentDate() + " 00:00:00");
        // The day's sum becoming positive shows the sync has stored today's jumps, so History
        // reads them when it opens.
        AppHost.waitFor(() -> database.ropeDayDao().sumNumber(MyApplication.account, today, today) > 0);

        main.findViewById(R.id.ropeHistoryView).performClick();
        RopeHistoryActivity history = AppHost.next(main);
        AppHost.idle(1000);
        // 15 comes from 3 rounds × 5 jumps.
        assertEquals("15", figure(dayPage(history), R.id.numberView));
        assertEquals("00:03", figure(dayPage(history), R.id.durationView));
        LaunchApp.screenshot(history.getWindow().getDecorView(), "rope-history-today");

        ((ViewGroup) history.findViewById(R.id.titleBar)).getChildAt(2).performClick(); // the share icon
        // The share icon opens the day-share screen.
        RopeShareDayActivity share = AppHost.next(history);
        share.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(share).getNextStartedActivity(); // passes over the permission requests
        }
        // The chooser wraps the share intent, and that inner intent carries the image type.
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        ((ViewGroup) share.findViewById(R.id.titleBar)).getChildAt(0).performClick(); // back
        // AppHost.back returns from the share screen to History.
        AppHost.back(share, history);

        // calLeftView moves the day page back one day, and the idle lets the new page load its
        // figures.
        dayTab(history).getView().findViewById(R.id.calLeftView).performClick();
        AppHost.idle(1000);
        // Yesterday has no stored jumps, so both figures read zero.
        assertEquals("0", figure(dayPage(history), R.id.numberView));
        assertEquals("00:00", figure(dayPage(history), R.id.durationView));

        dayTab(history).getView().findViewById(R.id.calLeftView).performClick();
        AppHost.idle(1000);
        // Two days back is the day written to the database above, with 300 shown as 05:00.
        assertEquals("05:00", figure(dayPage(history), R.id.durationView));
        // The first child in this list is the one stored session, which opens its detail screen.
        ViewGroup sessions = dayPage(history).getView().findViewById(R.id.recyclerView);
        sessions.getChildAt(0).performClick();
        RopeDetailActivity detail = AppHost.next(history);
        AppHost.idle(500);
        LaunchApp.screenshot(detail.getWindow().getDecorView(), "rope-session-detail");
        // The detail's jump figure is found by its label, since lookup here goes through label
        // text and not a view id.
        assertEquals("480", labelled(detail.getWindow().getDecorView(), detail.getString(R.string.label_jumps)));
    }

    /**
     * Returns the RopeStaticFragment whose args_page is 0, the day tab, and fails the test if none
     * is attached.
     */
    private static Fragment dayTab(FragmentActivity history) {
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RopeStaticFragment && tab.getArguments().getInt("args_page") == 0) {
                return tab;
            }
        }
        throw new AssertionError("no day tab");
    }

    /**
     * Reads the inner ViewPager's current item and returns the child page with that args_page.
     * ViewPager keeps neighbouring pages attached, so matching on the shown index avoids reading a
     * cached neighbour after paging.
     */
    private static Fragment dayPage(FragmentActivity history) {
        Fragment tab = dayTab(history);
        int shown = ((ViewPager) tab.getView().findViewById(R.id.viewPager)).getCurrentItem();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof RopeDayModelDetailFragment && page.getArguments().getInt("args_page") == shown) {
                return page;
            }
        }
        throw new AssertionError("no day page " + shown);
    }

    /**
     * Reads the value of the ItemSelectorView with this id on the given page.
     */
    private static String figure(Fragment page, int id) {
        return ((ItemSelectorView) page.getView().findViewById(id)).getValue();
    }

    /** The value of the figure with this label on the screen. */
    private static String labelled(View view, String label) {
        // getText gives a CharSequence, so it is compared with contentEquals and not equals.
        if (view instanceof ItemSelectorView && label.contentEquals(((ItemSelectorView) view).getTxtLabel().getText())) {
            return ((ItemSelectorView) view).getValue();
        }
        if (view instanceof ViewGroup) {
            // The search goes depth first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String value = labelled(((ViewGroup) view).getChildAt(i), label);
                if (value != null) {
                    return value;
                }
            }
        }
        // Null means no figure with this label in the subtree, so the caller carries on with the
        // next sibling.
        return null;
    }
}

/*
 * Drives MainActivity after login to check which tab fragments it shows and how it reacts to
 * binding a rope and to switching units. shownTabs taps every tab in the bottom navigation and
 * records the fragments visible after each tap; the rope set and the watch set are compared this
 * way. The binding test links a rope through ShadowRopeLink before login, then goes from the
 * device tab to RopeSearchActivity and back. The units test changes the unit setting in the rope
 * tabs, switches to watch mode and then reads the weight goal.
 */
package com.mivoto.readsport.ui.mainentry.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;
import com.mivoto.readsport.ui.configpage.main.view.DeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.RopeMineFragment;
import com.mivoto.readsport.ui.homepage.main.view.FirstpageFragment;
import com.mivoto.readsport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.readsport.ui.mypage.main.view.MyNewpageFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen from the launcher: the rope tabs after login, then "Switch to watch"; a rope bound from it;
 * the weight goal after a switch to imperial units.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    @Test
    public void ropeTabsThenSwitchToWatchShowsTheWatchTabsAtOnce() throws Exception {
        AppHost.start();
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        // The rope set is exactly these four, in tab order, with one visible fragment per tab.
        assertEquals(List.of(HomeRopeFragment.class, RopeDeviceFragment.class, HwSportHomeFragment.class, RopeMineFragment.class),
                shownTabs(main));
        LaunchApp.screenshot(main.getWindow().getDecorView(), "main-rope");

        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The switch is confirmed in its dialog, and the main thread is idled before the tabs are
        // read again.
        AppHost.idle(500);
        List<Class<?>> watchTabs = shownTabs(main);
        // Only the first watch tab is checked by position; the rest are checked with containsAll,
        // which ignores their order and any extra fragments.
        assertEquals(FirstpageFragment.class, watchTabs.get(0));
        assertTrue(watchTabs.containsAll(List.of(HwSportHomeFragment.class, DeviceFragment.class, MyNewpageFragment.class)));
        LaunchApp.screenshot(main.getWindow().getDecorView(), "main-watch");
    }

    @Test
    public void bindingARopeBringsBackTheOneMainScreen() throws Exception {
        AppHost.start();
        // The rope is registered before login so that the search screen can find it; the returned
        // object is not kept.
        new ShadowRopeLink(new StandInRope("Stand-in rope", "STANDIN-R1", "STANDIN-R1_1.07.0"), "C0:FF:EE:00:00:29");
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0)).getChildAt(1).performClick();
        // The second tab, index 1, is the device tab in the rope set.
        AppHost.idle(300);
        RopeDeviceFragment deviceTab = (RopeDeviceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(RopeDeviceFragment.class::isInstance).findFirst().get();
        // Tapping the unbound container opens the rope search.
        deviceTab.getViewDataBinding().unboundContainer.performClick();
        RopeSearchActivity search = AppHost.next(main);
        ListView list = search.findViewById(R.id.listView);
        // Waits until the search has listed exactly one rope before tapping it.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Selecting the rope makes the search screen finish on its own.
        AppHost.waitFor(search::isFinishing);

        // The activity that follows the search is the same MainActivity instance, not a new one.
        assertSame(main, AppHost.next(search));
        LaunchApp.screenshot(main.getWindow().getDecorView(), "main-rope-bound");
        assertTrue(deviceTab.getViewDataBinding().boundContainer.isShown());
    }

    @Test
    public void imperialUnitsThenWeightGoalShowsTheGoalsForTheHeight() throws Exception {
        AppHost.start();
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        ViewGroup tabs = (ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0);
        // Index 3 is the fourth tab, RopeMineFragment in the rope set, where the unit setting is.
        tabs.getChildAt(3).performClick();
        AppHost.idle(300);
        main.findViewById(R.id.unitSetItemView).findViewById(R.id.rlRelativie).performClick();
        ArrayList<View> imperial = new ArrayList<>();
        // The imperial option is found in the unit dialog by its text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(imperial, main.getString(R.string.imperial), View.FIND_VIEWS_WITH_TEXT);
        imperial.get(0).performClick(); // the height is now kept in feet
        tabs.getChildAt(0).performClick();
        AppHost.idle(300);
        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        // The tab strip is read again after the switch, because watch mode has its own tabs.
        tabs = (ViewGroup) ((CommonTabLayout) main.findViewById(R.id.ctl_navigation)).getChildAt(0);
        // The last watch tab is the one that holds the weight goal item.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppHost.idle(300);
        main.findViewById(R.id.weightGoalItemView).findViewById(R.id.rlRelativie).performClick();
        Activity goal = AppHost.next(main);
        LaunchApp.screenshot(goal.getWindow().getDecorView(), "weight-goal-imperial");
        // Following the note on this line, 65 kg raised by 10% is 71.5, which is shown as 71 even
        // though the height is now kept in feet.
        assertEquals("71", ((TextView) goal.findViewById(R.id.tv2)).getText().toString()); // 170 cm: 65 kg standard, 10% over
    }

    /** Taps each tab in turn and names the fragment that is then shown. */
    private static List<Class<?>> shownTabs(MainActivity main) throws Exception {
        // When several fragments are visible after one tap, each of them is added, so the list
        // follows tab order.
        CommonTabLayout tabs = main.findViewById(R.id.ctl_navigation);
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            // Each tap is followed by a 300 ms idle, so the fragment change completes before
            // visibility is read.
            AppHost.idle(300);
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) shown.add(fragment.getClass());
            }
        }
        return shown;
    }
}

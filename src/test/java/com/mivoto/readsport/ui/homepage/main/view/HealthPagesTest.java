/*
 * Drives the app's watch home screen under Robolectric after a StandInOdmBand or StandInZhBand has
 * been bound, then reads what the health pages show. Each test logs in, switches to watch mode,
 * writes the bind details into AppArgs and starts LinkService. It then waits until the HardSdk
 * callback reports flag 999 before reading any screen. showTab and showBloodPressure move between
 * pages by tapping real views, and texts collects every visible TextView so that whole screens can
 * be compared. reset clears BandSandbox and sets the server's function list before each test;
 * unbind destroys the service and undoes the bound flag and the function list afterwards.
 */
package com.mivoto.readsport.ui.homepage.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.service.LinkService;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInBand;
import com.mivoto.readsport.standin.band.StandInOdmBand;
import com.mivoto.readsport.standin.band.StandInZhBand;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.homepage.step.MonthCaloStatisticFragment;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch-mode home from the launcher, after a stand-in ODM watch that measures blood pressure and
 * oxygen has been bound and synced: today's steps, last night, a blood-pressure and an oxygen reading,
 * and calorie pages that keep their week, month and year when the phone is turned; and with a ZH band,
 * blood pressure measured by hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthPagesTest {
    /**
     * The same address is given to BandLink and saved in AppArgs, so the link service connects to
     * the band the test built.
     */
    private static final String MAC = "C0:00:00:00:00:20";
    /**
     * Set by logInBindAndSync; every test and helper reads the screens through it.
     */
    private MainActivity main;
    /**
     * Kept so that unbind can destroy the service the test started; it stays null until
     * logInBindAndSync runs.
     */
    private ServiceController<LinkService> linkService;

    @Before
    public void reset() throws Exception {
        // Cleared before AppHost.start so that no band or data from an earlier test reaches this
        // one.
        BandSandbox.reset();
        AppHost.start();
        // Both functions are switched on so the watch home can offer blood pressure and oxygen;
        // unbind sets the list back to null.
        StandInServer.shared().setFunctionList(JsonParser.parseString(
                "{\"function\": {\"supportbloodpressure\": \"1\", \"supportbloodoxygen\": \"1\"}}"));
    }

    private void logInBindAndSyncWatch() throws Exception {
        StandInOdmBand band = new StandInOdmBand("R30_1A2B", "R30_1.2.0");
        band.walk(0, 8, 1200);
        // The night starts at 23 * 60 = 1380 minutes, which is 23:00. The sleep test expects it to
        // end at 06:40, which is 23:00 plus 400, the largest number given here.
        band.sleep(0, 23 * 60, 60, 1, 240, 3, 390, 1, 400, 4);
        // Given as 125 and 82; the blood-pressure test expects 82/125 on the home page and 125/82
        // mmHg in the history screen.
        band.bloodPressure(0, 8 * 60, 125, 82);
        band.bloodOxygen(0, 8 * 60, 97);
        // Saved with factory "ODM", the value AppArgs keeps for this kind of band.
        logInBindAndSync(band, "ODM");
    }

    /**
     * Order matters here. The band is linked before anything else, and the main screen must exist
     * before AppArgs is fetched from it. The service is started only once AppArgs and the bound
     * flag are set.
     */
    private void logInBindAndSync(StandInBand band, String factory) throws Exception {
        // Only the construction is needed; the object is not kept.
        new BandLink(band, MAC);
        main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");
        // Switching to watch mode asks for confirmation, so the dialog's positive button is
        // pressed before anything else is tapped.
        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        // what the watch search keeps on a bind, then the link service the main screen has started
        AppArgs appArgs = AppArgs.getInstance(main);
        appArgs.setDeviceName(band.getName());
        appArgs.setDeviceMacAddress(MAC);
        appArgs.setDeviceFactory(factory);
        // Set by hand alongside the AppArgs values, because no watch search runs in these tests.
        MyApplication.isDeviceBound = true;
        // Collects every flag the SDK reports, although only 999 is waited on.
        List<Integer> flags = new ArrayList<>();
        HardSdk.getInstance().addCallback(new SimpleIHardSdkCallback() {
            @Override
            public void onCallbackResult(int flag, boolean state, Object obj) {
                flags.add(flag);
            }
        });
        // Built directly through Robolectric rather than from the activity; startCommand(0, 1)
        // passes no flags and start id 1.
        linkService = Robolectric.buildService(LinkService.class).create().startCommand(0, 1);
        // Blocks until the callback has seen flag 999, then idles one more second so the synced
        // data can reach the pages.
        AppHost.waitFor(() -> flags.contains(999));
        AppHost.idle(1000);
    }

    @After
    public void unbind() throws Exception {
        // Destroys the service built in logInBindAndSync so that its connection does not outlive
        // the test.
        linkService.destroy();
        MyApplication.isDeviceBound = false;
        StandInServer.shared().setFunctionList(null);
    }

    /**
     * Finds the tab by its visible title. The 2.5 s idle lets the page load its data before the
     * assertions read it.
     */
    private void showTab(String title) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
                AppHost.idle(2500);
                return;
            }
        }
        // Reached only when no tab has that title, and the failure names the title that was asked
        // for.
        throw new AssertionError("no tab " + title);
    }

    /**
     * Walks the tree depth-first, parent before children, so two screens with the same layout give
     * their lists in the same order. Hidden views add nothing, because a child of a hidden parent
     * is not shown either.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void syncedNightDrawsTheSleepChartWithItsStartAndEnd() throws Exception {
        logInBindAndSyncWatch();
        // the first page was shown before the sync; it is read again when it comes back into view
        showTab("Heart rate");
        showTab("Sleep");
        // The chart must be visible, not merely present, which shows that the synced night reached
        // the page.
        assertTrue(main.findViewById(R.id.sleepLineChart).isShown());
        assertEquals("23:00 - 06:40", ((TextView) main.findViewById(R.id.txtStartEnd)).getText().toString());
        LaunchApp.screenshot(main.getWindow().getDecorView(), "health-sleep");
    }

    @Test
    public void syncedDayShowsItsCalories() throws Exception {
        logInBindAndSyncWatch();
        showTab("Exercise");
        TextView calories = main.findViewById(R.id.txtCalo1);
        // The same figure must appear again, as "Burned 48 kcal", on the analysis screen that this
        // view opens.
        assertEquals("48 Kcal", calories.getText().toString());
        calories.performClick();
        Activity analyse = AppHost.next(main);
        // The whole list is used as the failure message, so a failure shows every text on the
        // screen.
        assertTrue(texts(analyse).toString(), texts(analyse).contains("Burned 48 kcal"));
        LaunchApp.screenshot(analyse.getWindow().getDecorView(), "health-calories");
        // the month before, then the phone turned: each page keeps its own week, month and year
        analyse.findViewById(R.id.month).performClick();
        // The month page is found by its type, because the analysis screen holds its pages as
        // fragments.
        Fragment months = ((FragmentActivity) analyse).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MonthCaloStatisticFragment).findFirst().get();
        ViewPager pages = months.getView().findViewById(R.id.vp_week_statistical);
        // One step back moves the month pager to the month before the current one.
        pages.setCurrentItem(pages.getCurrentItem() - 1);
        AppHost.idle(1000);
        // Captured before the rotation; the same list, in the same order, must come back after the
        // activity is rebuilt.
        List<String> shown = texts(analyse);
        analyse = AppHost.rotate(analyse);
        AppHost.idle(1000);
        assertEquals(shown, texts(analyse));
        LaunchApp.screenshot(analyse.getWindow().getDecorView(), "health-calories-month-rotated");
    }

    /** The blood-pressure card added to the home page, and its page shown. */
    private void showBloodPressure() throws Exception {
        // Opens the card editor, a separate activity that lists the cards not yet on the home
        // page.
        main.findViewById(R.id.ivEdit).performClick();
        Activity cards = AppHost.next(main);
        RecyclerView offered = cards.findViewById(R.id.rcyNotSelected);
        // Each laid-out child of the not-selected list is checked by its name, and tapping the
        // Blood pressure card's add icon moves it onto the home page.
        for (int i = 0; i < offered.getChildCount(); i++) {
            View card = offered.getChildAt(i);
            if ("Blood pressure".contentEquals(((TextView) card.findViewById(R.id.tv_name)).getText())) {
                card.findViewById(R.id.ivAddItem).performClick();
            }
        }
        ((ViewGroup) cards.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // Waits for the editor to close and the main screen to return before the new tab is looked
        // up.
        AppHost.back(cards, main);
        showTab("Blood pressure");
    }

    @Test
    public void syncedBloodPressureShowsOnItsPageAndHistory() throws Exception {
        logInBindAndSyncWatch();
        showBloodPressure();
        assertEquals("82/125", ((TextView) main.findViewById(R.id.txtBloodPressure)).getText().toString());
        LaunchApp.screenshot(main.getWindow().getDecorView(), "health-bloodpressure");
        main.findViewById(R.id.txtHistory).performClick();
        Activity history = AppHost.next(main);
        assertTrue(texts(history).toString(), texts(history).contains("125/82 mmHg"));
        LaunchApp.screenshot(history.getWindow().getDecorView(), "health-bloodpressure-history");
        // The oxygen card opens its own screen, which must show the 97 given to the band.
        main.findViewById(R.id.txtOxygen).performClick();
        Activity oxygen = AppHost.next(main);
        assertTrue(texts(oxygen).toString(), texts(oxygen).contains("97%"));
    }

    @Test
    public void twoManualMeasuresAtTwoHeartRatesGiveTwoReadings() throws Exception {
        StandInZhBand band = new StandInZhBand("ZH_B2");
        band.sleep(0, 23 * 60, 60, 1, 240, 3); // the band answers the sync's sleep request with a night only
        // Saved with factory "ZH", so the app treats the band as a ZH model.
        logInBindAndSync(band, "ZH");
        showBloodPressure();
        TextView measure = main.findViewById(R.id.txtCeliang);
        List<String> readings = new ArrayList<>();
        // Two heart rates are used, and the test passes only if the two readings differ.
        for (int rate : new int[]{72, 110}) {
            band.setLiveHeartRate(rate);
            // The screen is read after a 2.5 s idle, and the button is tapped a second time before
            // the next rate is set.
            measure.performClick();
            AppHost.idle(2500);
            readings.add(((TextView) main.findViewById(R.id.txtBloodPressure)).getText().toString());
            LaunchApp.screenshot(main.getWindow().getDecorView(), "health-bloodpressure-measure");
            measure.performClick();
            AppHost.idle(500);
        }
        assertNotEquals(readings.get(0), readings.get(1));
    }
}

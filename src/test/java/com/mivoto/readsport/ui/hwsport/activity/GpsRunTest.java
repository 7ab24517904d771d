/*
 * Runs a whole GPS workout through the app under Robolectric. After login it opens the Exercise
 * tab, checks the three sport tabs and starts a run from the running page. Twelve location fixes
 * are fed through the shadow LocationManager one second apart; the run is then paused and ended
 * with a held press, and the analysis dialog is confirmed. The saved ExerciseData is checked for
 * type, distance, duration, track points and screenshot path. Finally the history list opens the
 * record, whose distance and pace are compared with the saved values.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.ui.homepage.sport.HwSportHistoryActivity;
import com.mivoto.readsport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A run from the launcher: Exercise tab, GO, a dozen GPS fixes, hold to end, then its history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GpsRunTest {
    @Test
    public void aRunOfADozenFixesIsSavedWithDistanceAndPaceAndListedInTheHistoryWithItsTrackPath() throws Exception {
        Application app = AppHost.start();
        // Set before login, so the main screen starts in watch mode.
        AppArgs.getInstance(app).setScenesMode(Config.TYPE_WATCH);
        // Location permissions are granted and the GPS provider is enabled up front, so the
        // session can receive fixes without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");

        CommonTabLayout navigation = main.findViewById(R.id.ctl_navigation);
        // The Exercise tab is found by its title string, and its view inside the tab strip's first
        // child is tapped.
        for (int i = 0; i < navigation.getTabCount(); i++) {
            if (main.getString(R.string.excise).contentEquals(navigation.getTitleView(i).getText())) {
                ((ViewGroup) navigation.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        AppHost.idle(300);
        TabLayout sportTabs = ((EnhanceTabLayout) main.findViewById(R.id.tab_code)).getTabLayout();
        assertEquals(List.of(main.getString(R.string.running), main.getString(R.string.ExerciseTable_walk), main.getString(R.string.riding)),
                List.of(sportTabs.getTabAt(0).getText().toString(), sportTabs.getTabAt(1).getText().toString(), sportTabs.getTabAt(2).getText().toString()));
        LaunchApp.screenshot(main.getWindow().getDecorView(), "gps-exercise-tab");
        // The visible HwSportHomeFragment holds the sport pages as child fragments, and the first
        // of them is the running page.
        Fragment runningPage = ((HwSportHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HwSportHomeFragment && fragment.isVisible()).findFirst().get()).getChildFragmentManager().getFragments().get(0);
        runningPage.getView().findViewById(R.id.btnGo).performClick();

        HwBaseSportActivity session = AppHost.next(main);
        AppHost.idle(3500); // the countdown
        for (int i = 0; i < 12; i++) { // about 9.4 m apart, 1 s apart, north
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each fix is 0.000085 degrees of latitude north of the last, about 9.4 m at roughly
            // 111 km per degree. The 11 gaps give about 104 m, inside the 100 to 110 m that the
            // test accepts.
            fix.setLatitude(22.5 + i * 0.000085);
            fix.setLongitude(113.9);
            fix.setAltitude(12);
            fix.setSpeed(3);
            fix.setAccuracy(5);
            // Both wall time and elapsed time are set to now, so each fix is current when it is
            // simulated.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            shadowOf(locationManager).simulateLocation(fix);
            AppHost.idle(1000);
        }
        session.findViewById(R.id.ivPauseRun).performClick();
        // Only ACTION_DOWN is sent; the 3 s idle that follows keeps the press held until the run
        // ends.
        session.findViewById(R.id.longPress).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.idle(3000);
        // the analysis dialog; MainActivity's notification-access prompt may be shown too (after 5 s)
        Dialog analysis = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.txtOk) != null).reduce((earlier, later) -> later).get();
        // The last dialog still showing that has txtOk is taken, which skips the
        // notification-access prompt. Confirming it closes the session activity.
        analysis.findViewById(R.id.txtOk).performClick();
        AppHost.idle(300);
        assertTrue(session.isFinishing());

        List<ExerciseData> saved = SqlHelper.getInstance().getExerciseDataList(MyApplication.account);
        assertEquals(1, saved.size());
        ExerciseData run = saved.get(0);
        assertEquals(1, run.getType());
        assertTrue("distance " + run.getDistance(), run.getDistance() > 100 && run.getDistance() < 110);
        assertTrue(run.getDuration() > 0);
        assertTrue(run.getLatLngs().contains("latitude"));
        // The screenshot path is the app's external Pictures folder plus a fixed subfolder, with
        // the run's date as the file name.
        String trackPath = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/acmefit/" + run.getDate() + ".png";
        assertEquals(trackPath, run.getScreenShortPath());

        runningPage.getView().findViewById(R.id.txtHistory).performClick();
        HwHistoryDataActivity history = AppHost.next(main);
        ExpandableListView list = history.findViewById(R.id.expend_list);
        int firstRow = list.getHeaderViewsCount() + 1; // the month, then its first workout
        list.performItemClick(list.getChildAt(firstRow), firstRow, list.getItemIdAtPosition(firstRow));
        HwSportHistoryActivity record = AppHost.next(history);
        // The history record is opened with that same path in its mappath extra.
        assertEquals(trackPath, record.getIntent().getStringExtra("mappath"));
        // Converts the distance to kilometres; for example, 104 m gives 0.104, which the record
        // shows as 0.10.
        float km = run.getDistance() / 1000;
        assertEquals("0.10 " + record.getString(R.string.sport_kilo), ((ItemSelectorView) record.findViewById(R.id.itemDistance)).getValue());
        // Seconds per kilometre, truncated, with the duration in seconds as the format below
        // treats it. For example, 12 / 0.104 gives 115, which is formatted as 1'55".
        int pace = (int) (run.getDuration() / km);
        assertEquals(String.format(Locale.ENGLISH, "%d'%02d\"", pace / 60, pace % 60), ((ItemSelectorView) record.findViewById(R.id.itemPace)).getValue());
        LaunchApp.screenshot(record.getWindow().getDecorView(), "gps-run-record");
    }
}

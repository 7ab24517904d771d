package com.mivoto.readsport.ui.configpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInOdmBand;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.configpage.main.view.DeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.DialActivity;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * What the watch screens send reaches a connected ODM watch (an alarm, a custom watch face, the drink
 * reminders on and off), and the face store lists the server's faces for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
public class OdmWatchSettingsTest {
    /**
     * Virtual clock for RxJava's computation scheduler. Its timers fire only as runUntil advances
     * it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // Removes the scheduler handlers connectedWatch installs, so later tests get RxJava's real
        // schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Takes up to 600 steps of 100 ms, 60 s of virtual time in all, advancing the Rx clock and the
     * main looper together. The condition is checked before each step, and the assertion fails if
     * it still does not hold at the end.
     */
    private void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The stand-in watch, linked and synced. */
    private StandInOdmBand connectedWatch(StandInOdmBand watch, String mac) throws Exception {
        // Clears statics left by earlier tests before anything is linked.
        BandSandbox.reset();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Kept only for what its constructor registers with the Bluetooth shadows.
        new BandLink(watch, mac);
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setDeviceFactory("ODM");
        HardSdk.getInstance().connectDevice("ODM", watch.getName(), mac, RuntimeEnvironment.getApplication(), true);
        // Being connected is not enough: the wait also lasts until the first sync has ended.
        runUntil(() -> HardSdk.getInstance().isDevConnected() && !MyApplication.isSyncing);
        return watch;
    }

    @Test
    public void alarmAddedOnClockSettingReachesTheWatch() throws Exception {
        StandInOdmBand watch = connectedWatch(new StandInOdmBand("R30_1A2B", "R30_1.2.0"), "C0:00:00:00:00:12");
        ClockActivity clocks = Robolectric.buildActivity(ClockActivity.class).setup().get();
        clocks.findViewById(R.id.btnAdd).performClick();
        // The add button starts the editor for a result. Its intent builds the editor here and
        // later receives the result.
        ShadowActivity.IntentForResult edit = shadowOf(clocks).getNextStartedActivityForResult();
        ClockSettingActivity setting = Robolectric.buildActivity(ClockSettingActivity.class, edit.intent).setup().get();
        // a new alarm rings every day: keep the weekdays
        setting.findViewById(R.id.Sat).performClick();
        setting.findViewById(R.id.sun).performClick();
        setting.findViewById(R.id.set_btn).performClick();
        Intent result = shadowOf(setting).getResultIntent();
        shadowOf(clocks).receiveResult(edit.intent, shadowOf(setting).getResultCode(), result);

        runUntil(() -> !watch.getAlarms().isEmpty());
        // One alarm in slot 0 at the editor's default 08:00, with the day pattern left after the
        // two clicks.
        assertEquals(Collections.singletonMap(0, "08:00 0111110"), watch.getAlarms());
    }

    @Test
    public void customWatchFaceIsTransferredToTheWatch() throws Exception {
        StandInOdmBand watch = connectedWatch(new StandInOdmBand("M7_0001", "M7_1.0.0"), "C0:00:00:00:00:13");
        CustomM7WatchActivity screen = Robolectric.buildActivity(CustomM7WatchActivity.class).setup().get();
        screen.findViewById(R.id.btnSelect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getCacheDir(), "red.png");
        // A 300 by 400 all-red picture, saved as a PNG and handed back as the picker's result.
        Bitmap red = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.btnSet).performClick();

        // Two files reach the watch: the base face from the assets and the wallpaper.
        runUntil(() -> watch.getWatchFaces().size() == 2);
        byte[] base = new byte[512];
        try (InputStream in = screen.getAssets().open("wallpaper_m7.bin")) {
            assertEquals(512, in.read(base));
        }
        assertArrayEquals(base, watch.getWatchFaces().get("wallpaper_m7.bin"));
        byte[] wallpaper = watch.getWatchFaces().get("wallpaper.bin");
        // The 300 by 400 picture arrives as 90 by 160 pixels at two bytes each: 90 × 160 × 2 =
        // 28800 bytes.
        assertEquals(90 * 160 * 2, wallpaper.length);
        // red in RGB565, high byte first
        assertEquals((byte) 0xF8, wallpaper[0]);
        assertEquals((byte) 0x00, wallpaper[1]);
    }

    @Test
    public void drinkReminderAsFirstShownSendsItsIntervalAndSwitchesOffAndNoFaceStoreIsShown() throws Exception {
        StandInOdmBand watch = connectedWatch(new StandInOdmBand("M7_0001", "M7_1.0.0"), "C0:00:00:00:00:14");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        // the face store loads for SYDM5 watches alone
        assertEquals(View.GONE, host.findViewById(R.id.rowDial).getVisibility());
        CompoundButton drink = host.findViewById(R.id.rowDrink);
        drink.performClick();
        // The first click opens an interval dialog. Its OK accepts the interval first shown, 45
        // minutes.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        runUntil(() -> watch.getDrinkReminders().size() == 8);
        // Entry 1 at 08:45 fits the 45-minute interval that the row's text states.
        assertEquals("08:45", watch.getDrinkReminders().get(1));
        assertEquals("Drink water reminder: every 45 min", drink.getText().toString());

        // A second click switches the reminder off, which empties the watch's list.
        drink.performClick();
        runUntil(() -> watch.getDrinkReminders().isEmpty());
        assertFalse(drink.isChecked());
    }

    @Test
    public void faceStoreListsTheServersFacesForTheWatch() throws Exception {
        AppHost.start();
        StandInOdmBand watch = new StandInOdmBand("M5_0001", "M5_1.0.0");
        // putWatchFace returns the new face's id. The first M5 face is given to the watch as its
        // built-in face below.
        int builtIn = StandInServer.shared().putWatchFace("M5", "M5_1.0.0", 2);
        StandInServer.shared().putWatchFace("M5", "M5_1.0.0", 3);
        // A face for another model, which the store must leave out.
        StandInServer.shared().putWatchFace("R30", "R30_1.2.0", 2);
        // The SYDM5 factory makes the store load, as the drink test notes. builtIn is handed to
        // the watch with it.
        watch.setFactory("SYDM5", "00000000", builtIn);
        connectedWatch(watch, "C0:00:00:00:00:15");
        // the model that the link service keeps for it, its name's prefix
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setRealDeviceType("M5");
        DialActivity store = Robolectric.buildActivity(DialActivity.class).setup().visible().get();
        // The store shows a dialog while it loads, and the dialog closing marks the faces as
        // loaded.
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The first row's inner list holds the two M5 faces only, not the R30 one.
        RecyclerView newest = ((RecyclerView) store.findViewById(R.id.xxListView)).getChildAt(0).findViewById(R.id.chailRecyclerView);
        assertEquals(2, newest.getAdapter().getItemCount());
        newest.getChildAt(0).findViewById(R.id.ivBiaoPan).performClick();
        WatchResponse face = shadowOf(store).getNextStartedActivity().getParcelableExtra("watch");
        // Opening the first face passes it as the watch extra, and it is the one with the builtIn
        // id.
        assertEquals(builtIn, face.getWatchId());
    }
}

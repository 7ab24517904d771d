package com.mivoto.readsport.ui.configpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInOdmBand;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** An alarm added on ClockSettingActivity is written to the connected watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AlarmToWatchTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void alarmAddedOnClockSettingReachesTheWatch() throws Exception {
        BandSandbox.reset();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInOdmBand watch = new StandInOdmBand("R30_1A2B", "R30_1.2.0");
        new BandLink(watch, "C0:00:00:00:00:12");
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).setDeviceFactory("ODM");
        HardSdk.getInstance().connectDevice("ODM", watch.getName(), "C0:00:00:00:00:12", RuntimeEnvironment.getApplication(), true);
        runUntil(() -> HardSdk.getInstance().isDevConnected() && !MyApplication.isSyncing);

        ClockActivity clocks = Robolectric.buildActivity(ClockActivity.class).setup().get();
        clocks.findViewById(R.id.btnAdd).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(clocks).getNextStartedActivityForResult();
        ClockSettingActivity setting = Robolectric.buildActivity(ClockSettingActivity.class, edit.intent).setup().get();
        // a new alarm rings every day: keep the weekdays
        setting.findViewById(R.id.Sat).performClick();
        setting.findViewById(R.id.sun).performClick();
        setting.findViewById(R.id.set_btn).performClick();
        Intent result = shadowOf(setting).getResultIntent();
        shadowOf(clocks).receiveResult(edit.intent, shadowOf(setting).getResultCode(), result);

        runUntil(() -> !watch.getAlarms().isEmpty());
        assertEquals(Collections.singletonMap(0, "08:00 0111110"), watch.getAlarms());
    }
}

package com.mivoto.readsport.ProductList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;
import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.service.NLService;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInBand;
import com.mivoto.readsport.standin.band.StandInOdmBand;
import com.mivoto.readsport.standin.band.StandInRtkBand;
import com.mivoto.readsport.standin.band.StandInZhBand;
import com.mivoto.readsport.standin.band.StandInZnsbBand;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Each family's stand-in band, scanned or connected by HardSdk, synced and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BandFamiliesTest {
    private static final String ACCOUNT = "u1";
    /**
     * Rx timers on the computation scheduler fire only when runUntil advances this clock.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Recorder recorder = new Recorder();
    private Application app;
    private HardSdk sdk;

    /** Records the flags and heart rates, and continues a sync after 2 and 3 as LinkService does. */
    private class Recorder extends SimpleIHardSdkCallback {
        /**
         * flags and results are parallel: the object at results index i came with the flag at
         * flags index i, which is how the scan test finds the Device.
         */
        final List<Integer> flags = new ArrayList<>();
        final List<Object> results = new ArrayList<>();
        final List<Integer> heartRates = new ArrayList<>();

        @Override
        public void onCallbackResult(int flag, boolean state, Object obj) {
            flags.add(flag);
            results.add(obj);
            // Flag 2 is answered with continueSyncAfterStep and flag 3 with continueSync; every
            // other flag is only recorded.
            if (flag == 2) {
                sdk.continueSyncAfterStep();
            } else if (flag == 3) {
                sdk.continueSync();
            }
        }

        @Override
        public void onHeartRateChanged(int current, int max) {
            heartRates.add(current);
        }
    }

    @Before
    public void setUp() throws Exception {
        BandSandbox.reset();
        // Both handlers are set before HardSdk is initialised, so any scheduler looked up from
        // init onward is already the replaced one.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The trampoline runs I/O work at once on the calling thread, so its results are in place
        // when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // The account is set both globally and on the sdk; every lookup below queries SqlHelper
        // under the same ACCOUNT.
        MyApplication.account = ACCOUNT;
        sdk = HardSdk.getInstance();
        sdk.init(app);
        sdk.setAccount(ACCOUNT);
        sdk.addCallback(recorder);
    }

    @After
    public void tearDown() {
        // Removes the scheduler handlers so they do not carry over into other tests.
        RxJavaPlugins.reset();
    }

    /** Runs the main looper and the Rx clock in 100 ms steps until done, for at most a minute. */
    private void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            // The looper is drained before the clock moves and again for 100 ms after, so work
            // that Rx timers post to the main thread runs within the same pass.
            shadowOf(Looper.getMainLooper()).idle();
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The message lists the flags seen so far, to show where a sync stalled.
        assertTrue("not done, flags " + recorder.flags, done.getAsBoolean());
    }

    private void connectAndSync(StandInBand band, String factory, String mac, int lastFlag) {
        // Only the scan test calls advertise(); here the MAC goes straight to connectDevice.
        new BandLink(band, mac);
        sdk.connectDevice(factory, band.getName(), mac, app, false);
        runUntil(() -> recorder.flags.contains(lastFlag));
        assertTrue(sdk.isDevConnected());
    }

    private static String daysAgo(int days) {
        // Each day's records are keyed by this date string, so daysAgo(0) is today and daysAgo(1)
        // yesterday.
        return TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), days);
    }

    private static StepInfos steps(int daysAgo) {
        return SqlHelper.getInstance().getStepInfos(ACCOUNT, daysAgo(daysAgo));
    }

    private static SleepModel lastNight() {
        // The night begun at 23:00 on day 0 is expected under today's date.
        return SqlHelper.getInstance().getSleepModel(ACCOUNT, daysAgo(0));
    }

    private static void assertHeart(int daysAgo, String time, int rate) {
        List<HeartRateModel> readings = SqlHelper.getInstance().getHeartRates(ACCOUNT, daysAgo(daysAgo));
        assertEquals(1, readings.size());
        // The stored time is the date plus the clock time; heartRate(1, 8 * 60, 70) gives
        // yesterday plus " 08:00:00", so the second argument is the minute of the day.
        assertEquals(daysAgo(daysAgo) + " " + time, readings.get(0).testMomentTime);
        assertEquals(rate, readings.get(0).currentRate);
    }

    @Test
    public void odmWatchIsScannedConnectedAndSynced() throws Exception {
        StandInOdmBand band = new StandInOdmBand("R30_1A2B", "R30_1.2.0");
        band.walk(0, 8, 1200);
        band.walk(0, 9, 800);
        band.walk(1, 10, 500);
        band.sleep(0, 23 * 60, 60, 1, 240, 3, 390, 1, 400, 4);
        band.heartRate(1, 8 * 60, 70);
        new BandLink(band, "C0:00:00:00:00:01").advertise();

        sdk.startScan();
        // startScan must report the device before it returns, as no looper runs in between; with
        // no found flag, indexOf gives -1 and get(-1) throws instead of failing an assertion.
        int found = recorder.flags.indexOf(HardSdk.FLAG_DEVICE_FOUND);
        Device device = (Device) recorder.results.get(found);
        assertEquals("ODM", device.getFactoryName());
        assertEquals("R30_1A2B", device.getDeviceName());
        sdk.connectDevice(device.getFactoryName(), device.getDeviceName(), device.getDeviceAddr(), app, true);
        runUntil(() -> recorder.flags.contains(999));

        // Flag 20 has to come before flag 56; a missing 56 gives -1 and fails the check as well.
        assertTrue(recorder.flags.indexOf(20) < recorder.flags.indexOf(56));
        // The two walks today, 1200 at hour 8 and 800 at hour 9, add up to 2000.
        assertEquals(2000, steps(0).step);
        // The hourly map is keyed by the minute of the day, so hour 8 is key 480.
        assertEquals(Integer.valueOf(1200), steps(0).getStepOneHourInfo().get(480));
        assertEquals(500, steps(1).step);
        SleepModel night = lastNight();
        assertEquals(180, night.deepTime);
        assertEquals(270, night.lightTime);
        assertEquals(10, night.soberTime);
        assertEquals("23:00", night.startSleep);
        assertHeart(1, "08:00:00", 70);
        assertEquals("R30_1.2.0", AppArgs.getInstance(app).getOdmBraceletVersion());
    }

    @Test
    public void rtkBandSyncsDaysSleepAndTenMinuteSlots() {
        StandInRtkBand band = new StandInRtkBand("RTK_B1");
        band.walk(0, 0, 300);
        band.walk(1, 10, 4000);
        band.sleep(0, 23 * 60, 60, 1, 240, 3, 390, 1);
        band.heartRate(0, 0, 66);
        connectAndSync(band, "RTK", "C0:00:00:00:00:02", 999);

        assertEquals(300, steps(0).step);
        // A walk at hour 0 lands under key 0.
        assertEquals(Integer.valueOf(300), steps(0).getStepOneHourInfo().get(0));
        assertEquals(4000, steps(1).step);
        assertEquals(180, lastNight().deepTime);
        assertEquals(270, lastNight().lightTime);
        assertHeart(0, "00:00:00", 66);
    }

    @Test
    public void zhBandSyncsAndStreamsHeartRatesForBloodPressure() {
        StandInZhBand band = new StandInZhBand("ZH_B2");
        band.walk(0, 7, 900);
        band.sleep(0, 23 * 60, 60, 1, 240, 3, 390, 1, 400, 4);
        band.heartRate(0, 5, 64);
        connectAndSync(band, "ZH", "C0:00:00:00:00:03", 999);

        // Flag 199 must be seen as well as 999.
        assertTrue(recorder.flags.contains(199));
        assertEquals(900, steps(0).step);
        assertEquals(Integer.valueOf(900), steps(0).getStepOneHourInfo().get(7 * 60));
        assertEquals(180, lastNight().deepTime);
        assertEquals(10, lastNight().soberTime);
        assertHeart(0, "00:05:00", 64);

        // The live rate is set before the test starts, so the first streamed reading is expected
        // to be 81.
        band.setLiveHeartRate(81);
        sdk.startBloodPressureTest();
        // Waits for two readings, not one, before the test is stopped.
        runUntil(() -> recorder.heartRates.size() >= 2);
        sdk.stopBloodPressureTest();
        assertEquals(Integer.valueOf(81), recorder.heartRates.get(0));
    }

    @Test
    public void zhBandWithNoNightSyncsToTheEnd() {
        StandInZhBand band = new StandInZhBand("ZH_B2");
        band.walk(0, 7, 900);
        connectAndSync(band, "ZH", "C0:00:00:00:00:03", 999);

        assertTrue(recorder.flags.contains(199));
        // With no night synced, the lookup is expected to return an empty record rather than null.
        assertEquals(0, lastNight().totalTime);
    }

    @Test
    public void znsbBandSyncsTheWeeksSteps() {
        StandInZnsbBand band = new StandInZnsbBand("ZNSB_B3");
        band.walk(0, 6, 1500);
        band.walk(2, 18, 2500);
        // This family's sync is waited on until flag 199 rather than 999.
        connectAndSync(band, "ZNSB", "C0:00:00:00:00:04", 199);

        assertEquals(1500, steps(0).step);
        assertEquals(Integer.valueOf(1500), steps(0).getStepOneHourInfo().get(6 * 60));
        assertEquals(2500, steps(2).step);
        // 1.75 for 2500 steps is 0.0007 per step.
        assertEquals(1.75f, steps(2).distance, 0.001f);
    }

    @Test
    public void chatNotificationReachesTheConnectedWatchAsItsMessageCommand() {
        StandInOdmBand band = new StandInOdmBand("R30_1A2B", "R30_1.2.0");
        connectAndSync(band, "ODM", "C0:00:00:00:00:06", 999);
        // what LinkService sets when the watch connects and the sync ends
        MyApplication.isDeviceBound = true;
        MyApplication.isFirstLaunch = false;

        // The listener service is built directly and the notification is posted to it by hand.
        NLService listener = Robolectric.buildService(NLService.class).create().get();
        Notification chat = new Notification.Builder(app, "chat")
                .setContentTitle("Alice").setContentText("see you at 8").build();
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, 0,
                chat, Process.myUserHandle(), System.currentTimeMillis()));
        // Lets anything the listener posts to the main looper reach the band before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The band keeps the title and text joined by a newline, after a "3:" prefix.
        assertEquals(Collections.singletonList("3:Alice\nsee you at 8"), band.getMessages());
    }

    @Test
    public void droppedLinkIsReportedAndTheBoundBandReconnected() {
        StandInZnsbBand band = new StandInZnsbBand("ZNSB_B4");
        BandLink link = new BandLink(band, "C0:00:00:00:00:05");
        // The saved factory and MAC are what connectBoundDevice uses, as neither is passed in the
        // call.
        AppArgs.getInstance(app).setDeviceFactory("ZNSB");
        AppArgs.getInstance(app).setDeviceMacAddress("C0:00:00:00:00:05");
        sdk.startAutoConnect();
        sdk.connectBoundDevice();
        runUntil(() -> recorder.flags.contains(199));

        // Cleared so the checks below only see flags raised after the drop.
        recorder.flags.clear();
        link.dropLink();
        // Checked straight after dropLink with no looper run, so the disconnect and flag 19 must
        // be reported synchronously.
        assertFalse(sdk.isDevConnected());
        assertTrue(recorder.flags.contains(19));
        // Reconnecting is awaited through flag 20.
        runUntil(() -> recorder.flags.contains(20));
        assertTrue(sdk.isDevConnected());
    }
}

package com.mivoto.readsport.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.manager.MediaPlayManager;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.device.ble.BleManager;
import com.mivoto.readsport.device.ble.callback.BleScanCallback;
import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.manager.AutoConnect;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.manager.RopeinfoDao;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel;
import com.mivoto.readsport.service.DeviceService;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rope layer (DeviceManager, DeviceService, BleManager, CommandDataProcessing) with the stand-in rope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RopeDeviceTest {
    private static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * Every state the DeviceManager listener reports, in order; tests read the last entry.
     */
    private final List<Integer> states = new ArrayList<>();
    private StandInRope rope;
    private ShadowRopeLink link;

    @Before
    public void bindDeviceService() {
        // Each singleton's static instance is cleared, so this test builds new ones against its
        // own application and link rather than reusing the last test's.
        for (Class<?> singleton : new Class<?>[]{DeviceManager.class, BleManager.class, AutoConnect.class,
                RopeinfoDao.class, CommandDataProcessing.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // The name, model and version given here are what scan and connect report back.
        rope = new StandInRope("Stand-in rope", "STANDIN-R1", "STANDIN-R1_1.07.0");
        link = new ShadowRopeLink(rope, MAC);
        Application app = RuntimeEnvironment.getApplication();
        DeviceService service = Robolectric.setupService(DeviceService.class);
        // Binding to DeviceService now returns the binder of the service set up above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceService.class), service.onBind(null));
        DeviceManager.getInstance().ensureServiceBound();
        // Idling delivers the bind result on the main looper before the listener is added, so the
        // listener sees only states caused by the test.
        idle(0);
        DeviceManager.getInstance().addStateListener(state -> states.add(state.getState()));
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock ahead and runs every task that falls due; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void connect() {
        DeviceManager.getInstance().connectDeviceOnce(MAC);
        // One second of looper time lets the connection, and the model and version reads, finish.
        idle(1);
    }

    @Test
    public void scanFindsTheStandInRope() {
        List<BleDevice> found = new ArrayList<>();
        DeviceManager.getInstance().scanDevice(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
                found.add(result);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        }, 5000);
        // The assertions follow idle(0), so the found device is reported without waiting the 5000
        // ms timeout.
        idle(0);
        assertEquals(1, found.size());
        assertEquals(MAC, found.get(0).getMac());
        assertEquals("Stand-in rope", found.get(0).getName());
    }

    @Test
    public void connectingStoresTheRopesModelAndVersion() {
        connect();
        assertTrue(DeviceManager.getInstance().isDeviceConnected());
        assertEquals(DeviceState.STATE_CONNECTED, (int) states.get(states.size() - 1));
        RopeInfo rope = DeviceManager.getInstance().getRopeInList().get(0);
        assertEquals(MAC, rope.getMac());
        assertEquals("STANDIN-R1", rope.getRealType());
        assertEquals("STANDIN-R1_1.07.0", rope.getVersion());
    }

    @Test
    public void freeJumpCountsReachTheSessionScreen() {
        connect();
        List<RopeStatus> shown = watchSession();
        // Two bursts of 3 and 4 jumps one second apart give 7 jumps and a duration value of 2
        // after two seconds of idling.
        rope.startSession(StandInRope.MODE_FREE, 0);
        rope.jump(3);
        idle(1);
        rope.jump(4);
        idle(1);
        RopeStatus last = shown.get(shown.size() - 1);
        assertEquals(7, last.getNumber());
        assertEquals(2, last.getDuraMs());
        assertEquals(2, last.getStatus());
    }

    @Test
    public void countDownTimeEndsWithTheResult() {
        connect();
        List<RopeStatus> shown = watchSession();
        // The countdown is 3: 5 jumps, 2 seconds, 6 jumps, then 1 second reaches the end.
        rope.startSession(StandInRope.MODE_COUNTDOWN_TIME, 3);
        rope.jump(5);
        idle(2);
        rope.jump(6);
        idle(1);
        RopeStatus result = null;
        for (RopeStatus status : shown) {
            // Only the first entry with status 3 is taken, since more statuses may follow it.
            if (result == null && status.getStatus() == 3) {
                result = status;
            }
        }
        assertEquals(3, result.getStatus());
        assertEquals(11, result.getNumber());
        assertEquals(3, result.getDuraMs());
        // The two bursts make two sections; the larger burst, 6, is the most holding, and 5 + 6 =
        // 11 jumps in all.
        assertEquals(2, result.getSection());
        assertEquals(6, result.getMostHolding());
    }

    @Test
    public void aLostLinkGoesIdleAndTheRopeIsConnectedAgain() {
        connect();
        link.dropLink();
        // With no time passing, the drop alone sets the state to idle.
        idle(0);
        assertFalse(DeviceManager.getInstance().isDeviceConnected());
        assertEquals(DeviceState.STATE_IDLE, (int) states.get(states.size() - 1));
        // Within five seconds of looper time the rope is connected again without a call from the
        // test.
        idle(5);
        assertTrue(DeviceManager.getInstance().isDeviceConnected());
    }

    @Test
    public void aFinishedSessionIsSyncedIntoTheDatabase() {
        // The account is set before connecting, so the synced record is stored and looked up under
        // it.
        MyApplication.account = "rope-tester";
        connect();
        List<Integer> codes = new ArrayList<>();
        CommandDataProcessing.getInstance().addCallback(new IDataCallback() {
            @Override
            public void onResult(Object model, boolean success, int code) {
                codes.add(code);
            }

            @Override
            public void onSynchronizingResult(String value, boolean sync, int progress) {
            }
        });
        // The countdown target is 20; 8 + 15 = 23 jumps are made, but the record holds 20.
        rope.startSession(StandInRope.MODE_COUNTDOWN_NUMBER, 20);
        rope.jump(8);
        idle(2);
        rope.jump(15);
        // The request for all records starts the sync; one second of idling lets it finish.
        DeviceManager.getInstance().sendCommand(BleCommandUtils.getAllRecords(0));
        idle(1);
        assertEquals(199, (int) codes.get(codes.size() - 1));
        DetailRopeModel synced = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).ropeDetailDao()
                .getLatest(MyApplication.account);
        assertEquals(20, synced.getNumber());
        assertEquals(2, synced.getSectionList().size());
        // The rope entry keeps the synced record's timestamp plus one.
        assertEquals(synced.getTimestamp() + 1, DeviceManager.getInstance().getRopeInList().get(0).getLastSyncExerciseTimestamp());
    }

    private List<RopeStatus> watchSession() {
        MediaPlayManager.getInstance().init();
        // The view model is built directly, with null as its second argument; MediaPlayManager is
        // initialised first.
        RopeSportViewModel viewModel = new RopeSportViewModel(RuntimeEnvironment.getApplication(), null);
        List<RopeStatus> shown = new ArrayList<>();
        // With no lifecycle owner, every status the view model posts is added to the list.
        viewModel.getRopeDataLiveData().observeForever(shown::add);
        return shown;
    }
}

package com.mivoto.readsport.ui.configpage.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.db.dao.RopeDetailDao;
import com.mivoto.readsport.device.ble.BleManager;
import com.mivoto.readsport.device.manager.AutoConnect;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.manager.RopeinfoDao;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.mvvm.activity.RopeSportActivity;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The rope device tab from the launcher, with the stand-in rope bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeDeviceFragmentTest {
    private static final String MAC = "C0:FF:EE:00:00:02";

    @Test
    public void countDownByNumberIsCountedOnTheSessionScreenAndStoredAfterTheLongPress() throws Exception {
        // Sets the static instance field of each of these five classes to null, so objects left by
        // an earlier test in the same JVM are not reused here.
        for (Class<?> singleton : new Class<?>[]{DeviceManager.class, BleManager.class, AutoConnect.class,
                RopeinfoDao.class, CommandDataProcessing.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        Application app = AppHost.start();
        StandInRope rope = new StandInRope("Stand-in rope", "STANDIN-R1", "STANDIN-R1_1.07.0");
        new ShadowRopeLink(rope, MAC);
        // the rope bound before: its link stored by the rope layer
        DeviceManager.getInstance().ensureServiceBound();
        // Gives the service binding 100 ms of app time before the connect call below uses it.
        AppHost.idle(100);
        DeviceManager.getInstance().connectDeviceOnce(MAC);
        // Blocks until the rope reports connected, so the jumps sent later reach the app.
        AppHost.waitFor(DeviceManager.getInstance()::isDeviceConnected);
        // Registers a new account with password pw1 and logs in with the same password.
        MainActivity main = AppHost.logInToMain(AppHost.register("pw1"), "pw1");

        CommonTabLayout tabs = main.findViewById(R.id.ctl_navigation);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle(300);
        main.findViewById(R.id.txtNumberJump).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick(); // the picker's 100
        // The session screen is the activity that main started after the picker's OK.
        RopeSportActivity session = AppHost.next(main);
        assertEquals("Count jump", ((TextView) session.findViewById(R.id.tvTitle)).getText().toString());
        // Two batches of 7 and 5 jumps, each followed by 1.1 s of idling, must add up on screen to
        // 7 + 5 = 12.
        rope.jump(7);
        AppHost.idle(1100);
        rope.jump(5);
        AppHost.idle(1100);
        ItemSelectorView count = session.findViewById(R.id.itemMainView);
        assertEquals("12", count.getValue());
        LaunchApp.screenshot(session.getWindow().getDecorView(), "rope-session-count-down-number");

        // Only an ACTION_DOWN at (10, 10) is sent to the long-press view, with no matching up
        // event; the test then waits for the session to finish.
        session.findViewById(R.id.longPress).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppHost.waitFor(session::isFinishing);
        RopeDetailDao details = AppDatabase.getInstance(app).ropeDetailDao();
        // Waits both for a stored record and for nothing left unuploaded for the account, so the
        // record read next is the settled one.
        AppHost.waitFor(() -> details.getLatest(MyApplication.account) != null && details.getNotUploaded(MyApplication.account).isEmpty());
        DetailRopeModel stored = details.getLatest(MyApplication.account);
        assertEquals(12, stored.getNumber());
        // The count-by-number session is expected to be stored with mode 3.
        assertEquals(3, stored.getMode());

        // "Custom" at the end of the picker asks for the number, and the rope counts down from it
        AppHost.back(session, main);
        main.findViewById(R.id.txtNumberJump).performClick();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker_hour);
        long t = SystemClock.uptimeMillis();
        // Drags the hour picker 500 px upward (from y 300 to y -200) over 2 s to scroll it to its
        // last entry before OK is pressed.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, -200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, -200, 0));
        AppHost.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        // After OK on the last entry, the newest dialog is an AlertDialog whose whole view is the
        // EditText for the number.
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(custom).getView()).setText("15");
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        session = AppHost.next(main);
        rope.jump(20);
        // Twenty jumps are sent, but the stored number must settle at the chosen 15, not 20.
        AppHost.waitFor(() -> details.getLatest(MyApplication.account).getNumber() == 15);
    }
}

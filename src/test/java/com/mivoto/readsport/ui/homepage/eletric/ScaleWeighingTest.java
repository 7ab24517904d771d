package com.mivoto.readsport.ui.homepage.eletric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.R;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.standin.scale.ScaleLink;
import com.mivoto.readsport.standin.scale.StandInScale;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A weighing from the scale shows on the Weight page of watch mode with its body fat, and in the history;
 * a later weighing without impedance clears that body composition, and a frame too short for a weighing
 * is passed over. A second account on the phone weighs as itself. A link whose services are never found
 * is dropped and tried again. A result stored while another is uploaded is still sent later.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleWeighingTest {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the launcher: logged in, switched to watch mode, the Weight page shown. */
    private static MainActivity weightPage() throws Exception {
        MainActivity main = AppHost.logInToMain(AppHost.register("secret1"), "secret1");
        main.findViewById(R.id.switchWatchView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(1000);
        TabLayout pages = main.findViewById(R.id.tabLayout);
        pages.getTabAt(pages.getTabCount() - 1).view.performClick(); // Weight, the last page
        return main;
    }

    @Test
    public void weighingShowsOnTheWeightPageAndInTheHistory() throws Exception {
        AppHost.start();
        StandInScale scale = new StandInScale("Mengii");
        var link = new ScaleLink(scale, "AA:BB:CC:00:00:21") {
            void indicate(byte[] value) {
                notifyApp(StandInScale.MEASUREMENT, value);
            }
        };
        MainActivity main = weightPage();
        AppHost.idle(1000);

        link.indicate(new byte[10]); // too short to hold a weighing: passed over
        scale.weigh(70.0f, 500f);
        AppHost.idle(3000);

        assertEquals("70.0kg", text(main, R.id.txtWeight));
        assertEquals("24.2", text(main, R.id.txtBMIValue));
        String fat = text(main, R.id.txtBFRValue);
        assertTrue(fat, fat.matches("[1-9][0-9]?\\.[0-9]%"));
        main.findViewById(R.id.eletric_cover).performClick();
        Activity history = AppHost.next(main);
        assertEquals("70.0", text(history, R.id.txtWeightValue));
        assertEquals(fat, text(history, R.id.txtFatValue));

        history.onBackPressed();
        AppHost.back(history, main);
        RecyclerView rows = ((View) main.findViewById(R.id.txtWeight).getParent()).findViewById(R.id.recyclerView);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.txtValue)).getText().length() > 0);
        scale.weigh(72.0f, 0f); // in socks: weight only, so the earlier body composition is cleared
        AppHost.idle(5000);
        assertEquals("72.0kg", text(main, R.id.txtWeight));
        assertEquals("--", text(main, R.id.txtBFRValue));
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.txtValue)).getText().toString());
    }

    @Test
    public void aSecondAccountOnThePhoneWeighsAsItself() throws Exception {
        AppHost.start();
        StandInScale scale = new StandInScale("Mengii");
        new ScaleLink(scale, "AA:BB:CC:00:00:24");
        MainActivity first = weightPage();
        AppHost.idle(1000);
        scale.weigh(80.0f, 0f);
        AppHost.idle(3000);
        assertEquals("80.0kg", text(first, R.id.txtWeight));
        CommonTabLayout tabs = first.findViewById(R.id.ctl_navigation);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getTabCount() - 1).performClick(); // My
        AppHost.idle(500);
        first.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(first::isFinishing);

        MainActivity second = AppHost.logInToMain(AppHost.register("secret2"), "secret2"); // still in watch mode
        TabLayout pages = second.findViewById(R.id.tabLayout);
        pages.getTabAt(pages.getTabCount() - 1).view.performClick(); // Weight
        AppHost.idle(1000);
        assertNotEquals("80.0kg", text(second, R.id.txtWeight));
    }

    @Test
    public void aLinkWhoseServicesAreNeverFoundIsDroppedAndTriedAgain() throws Exception {
        AppHost.start();
        List<BluetoothGatt> links = new ArrayList<>();
        new ScaleLink(new StandInScale("Mengii"), "AA:BB:CC:00:00:22") {
            @Override
            protected boolean answersDiscovery() {
                return false;
            }

            @Override
            protected void onGattConnection(BluetoothGatt gatt) {
                links.add(gatt);
                super.onGattConnection(gatt);
            }
        };
        MainActivity main = weightPage();
        AppHost.waitFor(() -> links.size() == 1);
        AppHost.idle(8000); // the 5 s discovery watchdog drops the link, and the scan finds the scale again
        assertTrue(links.size() > 1);
    }

    /** A weighing stored while the one before it is being sent is left to send, not marked sent with it. */
    @Test
    public void aResultStoredDuringAnUploadIsLeftToSend() throws Exception {
        AppHost.start();
        MainActivity main = AppHost.logInToMain(AppHost.register("secret1"), "secret1");
        String user = AppArgs.getInstance(main).getUserid();
        SqlHelper store = SqlHelper.getInstance();
        store.saveMeasureResult(result(user, "2026-01-01 08:00:00"));
        synchronized (StandInServer.shared()) { // the server takes the upload only once the second result is stored
            DataRepo.getInstance(main).refreshLocalCache(user);
            store.saveMeasureResult(result(user, "2026-01-02 08:00:00"));
        }
        AppHost.waitFor(() -> !store.queryByUploadState(SqlHelper.SCALE_RESULT, ScaleMeasureResult.class, user, 1).isEmpty());
        List<ScaleMeasureResult> pending = store.queryByUploadState(SqlHelper.SCALE_RESULT, ScaleMeasureResult.class, user, 0);
        assertEquals(1, pending.size());
        assertEquals("2026-01-02 08:00:00", pending.get(0).getDate());
    }

    private static ScaleMeasureResult result(String user, String date) {
        ScaleMeasureResult result = new ScaleMeasureResult();
        result.relationUserId = user;
        result.date = date;
        return result;
    }
}

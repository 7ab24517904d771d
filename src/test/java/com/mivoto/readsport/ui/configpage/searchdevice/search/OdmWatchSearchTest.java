/*
 * Checks that the device search lists an advertising ODM watch and binds it on a tap. The band
 * sandbox is reset and HardSdk is initialised before the link is built. The search activity is
 * then set up and the band advertises. After one list entry appears, the entry is tapped and the
 * main looper is stepped until AppArgs holds the watch's MAC. The test then checks the stored
 * factory and name and that the SDK reports a connection.
 */
package com.mivoto.readsport.ui.configpage.searchdevice.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInOdmBand;
import com.mivoto.readsport.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** An advertising ODM watch is listed by the device search, and tapping it binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OdmWatchSearchTest {

    @Test
    public void odmWatchFoundByTheSearchIsBound() throws Exception {
        BandSandbox.reset();
        HardSdk.getInstance().init(RuntimeEnvironment.getApplication());
        BandLink link = new BandLink(new StandInOdmBand("R30_1A2B", "R30_1.2.0"), "C0:00:00:00:00:11");

        DeviceSearchActivity search = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        // the watch comes into range while the search runs
        link.advertise();
        ListView list = search.findViewById(R.id.listview);
        // Runs what is queued on the main looper, so the advertisement reaches the list adapter
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppArgs appArgs = AppArgs.getInstance(search);
        // Steps the looper 100 ms at a time for at most 300 steps (30 s of looper time), stopping
        // early once the MAC is stored.
        for (int i = 0; i < 300 && !"C0:00:00:00:00:11".equals(appArgs.getDeviceMacAddress()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("C0:00:00:00:00:11", appArgs.getDeviceMacAddress());
        assertEquals("ODM", appArgs.getDeviceFactory());
        assertEquals("R30_1A2B", appArgs.getDeviceName());
        // The binding must also leave HardSdk connected, not only the address saved.
        assertTrue(HardSdk.getInstance().isDevConnected());
    }
}

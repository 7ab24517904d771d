package com.mivoto.readsport.ui.dfu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.standin.band.BandLink;
import com.mivoto.readsport.standin.band.BandSandbox;
import com.mivoto.readsport.standin.band.StandInRtkBand;
import com.mivoto.readsport.standin.server.StandInFirmwareServer;
import com.mivoto.readsport.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.DesEcbUtil;
import com.realsil.android.blehub.dfu.RealsilDfu;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The RTK watch firmware upgrade from the device tab, with a newer image on the firmware stand-in, after a check
 * that gets no answer, a download that fails and one that brings no image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DfuUpgradeActivityTest {
    private static final String MAC = "C0:00:00:00:00:26";

    @Test
    public void theDeviceTabsFirmwareRowBringsTheImageToTheLinkedRtkBand() throws Exception {
        BandSandbox.reset();
        AppHost.start();
        // the stand-in band is of type 1600, child type 00, on version 60; the server offers 61
        byte[] image = new byte[6000];
        // A fixed seed gives the same 6000 bytes on every run.
        new Random(26).nextBytes(image);
        // %032x zero-pads to 32 hex digits, which keeps leading zeros that BigInteger's value
        // drops.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        StandInFirmwareServer firmware = StandInFirmwareServer.shared();
        // Version 61 on the server is above the band's 60, so the check finds an upgrade to offer.
        firmware.put("fw/1600/00/version.xml", ("<firmware><ver>61</ver><object>1</object><md5>" + md5 + "</md5></firmware>")
                .getBytes(StandardCharsets.UTF_8));
        BandLink link = new BandLink(new StandInRtkBand("Stand-in band"), MAC);

        MainActivity main = AppHost.logInToMain(AppHost.register("pw26"), "pw26");
        main.findViewById(R.id.switchWatchView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        CommonTabLayout tabs = main.findViewById(R.id.ctl_navigation);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getTabCount() - 2).performClick(); // the device tab
        AppHost.idle(300);
        main.findViewById(R.id.txtNoDevice).performClick();
        DeviceSearchActivity search = AppHost.next(main);
        link.advertise();
        ListView list = search.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Waits until the search screen closes, the SDK is connected and no sync is running, so
        // the firmware row is not tapped mid-sync.
        AppHost.waitFor(() -> search.isFinishing() && HardSdk.getInstance().isDevConnected() && !MyApplication.isSyncing);
        AppHost.back(search, main);

        String firmwareUrl = System.getProperty(StandInFirmwareServer.FIRMWARE_URL_PROPERTY);
        // The real URL is kept in firmwareUrl and put back once the failure toast is shown.
        System.setProperty(StandInFirmwareServer.FIRMWARE_URL_PROPERTY, firmwareUrl + "/gone"); // the check can't get its answer
        main.findViewById(R.id.rowFirmware).performClick();
        AppHost.waitFor(() -> main.getString(R.string.getInfoFailed).equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(StandInFirmwareServer.FIRMWARE_URL_PROPERTY, firmwareUrl);
        offer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the image isn't there yet: the download fails
        // The failed download counts as handled once no receiver for ACTION_DOWNLOAD_COMPLETE is
        // still registered.
        AppHost.waitFor(() -> shadowOf(main.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        firmware.put("fw/1600/00/1600_00.txt", "bad".getBytes(StandardCharsets.US_ASCII));
        offer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // a file that isn't an image
        AppHost.waitFor(() -> main.getString(R.string.firmwareError).equals(ShadowToast.getTextOfLatestToast()));
        // The valid file is the image in Base64 with no line breaks, then passed through
        // DesEcbUtil.encode with the key string shown.
        firmware.put("fw/1600/00/1600_00.txt", DesEcbUtil.encode("DES_KEY_PLACEHOLDER", Base64.encodeToString(image, Base64.NO_WRAP))
                .getBytes(StandardCharsets.US_ASCII));
        AlertDialog offer = offer(main); // offered again
        // Version 61 is shown to the user as 0.61.
        assertEquals("Newest firmware version: 0.61", shadowOf(offer).getMessage().toString());
        // Each getNextStartedActivity call removes one queued start, so this empty loop drains the
        // queue and the peek below sees only what follows the download.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's permission requests, which go to the system's screen
        }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null); // once the download is complete

        DfuUpgradeActivity upgrade = AppHost.next(main);
        // The bytes handed to RealsilDfu must equal the generated image exactly.
        AppHost.waitFor(() -> Arrays.equals(image, RealsilDfu.lastImage()));
        // The progress dialog belongs to the fragment tagged dfu.
        Dialog progress = ((DialogFragment) upgrade.getSupportFragmentManager().findFragmentByTag("dfu")).getDialog();
        TextView state = progress.findViewById(R.id.state_tv);
        AppHost.waitFor(() -> "Upgrade completed".contentEquals(state.getText()));
        // On completion the percentage view must read 100%.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.percentage_tv)).getText().toString());
        LaunchApp.screenshot(progress.getWindow().getDecorView(), "rtk-upgrade-completed");
        AppHost.waitFor(upgrade::isFinishing);
        assertEquals("Upgrade succeeded", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the firmware row and waits for the upgrade offer, whatever else the main screen shows meanwhile. */
    private static AlertDialog offer(MainActivity main) throws Exception {
        main.findViewById(R.id.rowFirmware).performClick();
        // shownOffer is called again after the wait because waitFor only polls a condition and
        // returns nothing.
        AppHost.waitFor(() -> shownOffer(main) != null);
        return shownOffer(main);
    }

    /**
     * Returns the first shown dialog that is an AlertDialog, is still showing and has the
     * DoUpgrade title, or null; the isShowing check skips earlier offers that were dismissed but
     * are still in the shown list.
     */
    private static AlertDialog shownOffer(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && main.getString(R.string.DoUpgrade).contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}

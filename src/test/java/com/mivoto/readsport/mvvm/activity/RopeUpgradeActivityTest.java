package com.mivoto.readsport.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;
import com.mivoto.readsport.standin.server.StandInFirmwareServer;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rope firmware upgrade from the rope home, with a newer image on the firmware stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeUpgradeActivityTest {
    private static final String MAC = "C0:FF:EE:00:00:18";

    @Test
    public void theRopeHomeOffersANewerImageAndTheUpgradeBringsTheRopeToIt() throws Exception {
        AppHost.start();
        StandInFirmwareServer firmware = StandInFirmwareServer.shared();
        firmware.put("fw/STANDIN-R1/1/version.json", ("{\"ver\":8,\"testver\":0,\"forcever\":0,"
                + "\"firmwareName\":\"STANDIN-R1_1.08_rope.bin\"}").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        image.write("ROPE_1.08\0".getBytes(StandardCharsets.US_ASCII));
        byte[] code = new byte[7000];
        new Random(18).nextBytes(code);
        image.write(code);
        firmware.put("fw/STANDIN-R1/1/STANDIN-R1_1.08_rope.bin", image.toByteArray());
        StandInRope rope = new StandInRope("Stand-in rope", "STANDIN-R1", "ROPE_1.07");
        ShadowRopeLink link = new ShadowRopeLink(rope, MAC);

        MainActivity main = AppHost.logInToMain(AppHost.register("pw18"), "pw18");
        DeviceManager.getInstance().connectDeviceOnce(MAC); // as the rope search screen binds it
        AppHost.waitFor(() -> DeviceManager.getInstance().hasRopeInfo()
                && "STANDIN-R1_1.07".equals(DeviceManager.getInstance().getRopeInList().get(0).getVersion()));
        // the app checks the firmware when the rope names its model, which on the first connection
        // comes before the version is read: the rope is switched off and on, and connected again
        link.dropLink();
        AppHost.waitFor(() -> upgradeOffer(main) != null);
        LaunchApp.screenshot(upgradeOffer(main).getWindow().getDecorView(), "rope-upgrade-offered");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's permission requests, which go to the system's screen
        }
        upgradeOffer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);

        RopeUpgradeActivity upgrade = AppHost.next(main);
        AppHost.waitFor(() -> upgrade.binding.txtProgress.getText().length() > 0);
        LaunchApp.screenshot(upgrade.getWindow().getDecorView(), "rope-upgrade-running");
        AppHost.waitFor(upgrade::isFinishing);
        assertEquals("100%", upgrade.binding.txtProgress.getText().toString());
        assertEquals(View.GONE, upgrade.binding.llNotUpgrade.getVisibility());
        AppHost.waitFor(() -> DeviceManager.getInstance().isDeviceConnected()
                && "STANDIN-R1_1.08".equals(DeviceManager.getInstance().getRopeInList().get(0).getVersion()));
    }

    private static AlertDialog upgradeOffer(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && main.getString(R.string.firmwareupgrade).contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}

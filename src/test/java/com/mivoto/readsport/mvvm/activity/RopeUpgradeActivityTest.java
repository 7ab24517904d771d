package com.mivoto.readsport.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment;
import com.mivoto.readsport.standin.rope.ShadowRopeLink;
import com.mivoto.readsport.standin.rope.StandInRope;
import com.mivoto.readsport.standin.server.StandInFirmwareServer;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rope firmware upgrade from the rope home or the rope settings, with a newer image on the firmware stand-in; offered once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeUpgradeActivityTest {
    private static final String MAC = "C0:FF:EE:00:00:18";

    @Test
    public void theRopeHomeOffersANewerImageAndTheUpgradeBringsTheRopeToItAndOffersNothingAfter() throws Exception {
        MainActivity main = ropeOnAnOlderImage();
        LaunchApp.screenshot(upgradeOffer(main).getWindow().getDecorView(), "rope-upgrade-offered");
        // Accepting the offer starts the upgrade screen from the main activity, which the next
        // call takes.
        upgradeOffer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        upgradesAndTheNextConnectionOffersNothing(main, AppHost.next(main));
    }

    @Test
    public void updateFirmwareInTheRopeSettingsBringsTheRopeToTheNewerImage() throws Exception {
        MainActivity main = ropeOnAnOlderImage();
        // Dismissing the offer leaves the upgrade to be started from the settings screen instead.
        upgradeOffer(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_navigation);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The pause lets the device tab attach before its fragment is looked up.
        AppHost.idle(300);
        // get() fails the test if no RopeDeviceFragment is attached.
        RopeDeviceFragment deviceTab = (RopeDeviceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(RopeDeviceFragment.class::isInstance).findFirst().get();
        deviceTab.getViewDataBinding().boundContainer.performClick();
        RopeDeviceSettingActivity settings = AppHost.next(main);
        settings.binding.rlFirmUpgrade.performClick();
        // The firmware row opens a popup, which is waited for before it is searched.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ArrayList<View> update = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, and
        // the first match is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(
                update, settings.getString(R.string.updateFirmware), View.FIND_VIEWS_WITH_TEXT);
        update.get(0).performClick();
        upgradesAndTheNextConnectionOffersNothing(main, AppHost.next(settings));
    }

    /** The firmware stand-in holds 1.08 for the rope on 1.07; logged in, the rope bound, the home's offer shown. */
    private static MainActivity ropeOnAnOlderImage() throws Exception {
        AppHost.start();
        StandInFirmwareServer firmware = StandInFirmwareServer.shared();
        // firmwareName names the image stored below in the same folder.
        firmware.put("fw/STANDIN-R1/1/version.json", ("{\"ver\":8,\"testver\":0,\"forcever\":0,"
                + "\"firmwareName\":\"STANDIN-R1_1.08_rope.bin\"}").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The image opens with a NUL-terminated version string, and the final check expects the
        // rope to report that string without the NUL.
        image.write("STANDIN-R1_1.08.0\0".getBytes(StandardCharsets.US_ASCII));
        byte[] code = new byte[7000];
        // A fixed seed makes the 7000 filler bytes the same on every run.
        new Random(18).nextBytes(code);
        image.write(code);
        firmware.put("fw/STANDIN-R1/1/STANDIN-R1_1.08_rope.bin", image.toByteArray());
        new ShadowRopeLink(new StandInRope("Stand-in rope", "STANDIN-R1", "STANDIN-R1_1.07.0"), MAC);

        MainActivity main = AppHost.logInToMain(AppHost.register("pw18"), "pw18");
        DeviceManager.getInstance().connectDeviceOnce(MAC); // as the rope search screen binds it
        // The offer appearing shows that the app has compared the rope's version with the
        // server's.
        AppHost.waitFor(() -> upgradeOffer(main) != null);
        // The loop empties the queue of started intents before any upgrade screen is started from
        // main.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's permission requests, which go to the system's screen
        }
        return main;
    }

    private static void upgradesAndTheNextConnectionOffersNothing(MainActivity main, RopeUpgradeActivity upgrade) throws Exception {
        List<String> serverAnswers = new ArrayList<>();
        // This assumes the first fragment of the main activity is the rope home.
        HomeRopeFragment home = (HomeRopeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // LiveData gives a new observer the current value at once, so a second entry means a check
        // made after this point.
        home.getViewModel().getServerVersion().observeForever(serverAnswers::add); // the answer so far, then each new one
        // The progress text filling in shows that the transfer has started.
        AppHost.waitFor(() -> upgrade.binding.txtProgress.getText().length() > 0);
        LaunchApp.screenshot(upgrade.getWindow().getDecorView(), "rope-upgrade-running");
        // The upgrade screen finishes itself once the transfer is done.
        AppHost.waitFor(upgrade::isFinishing);
        assertEquals("100%", upgrade.binding.txtProgress.getText().toString());
        assertEquals(View.GONE, upgrade.binding.llNotUpgrade.getVisibility());
        // the rope restarts on the new version; the check on the next connection offers nothing
        AppHost.waitFor(() -> serverAnswers.size() == 2 && DeviceManager.getInstance().isDeviceConnected());
        assertEquals("STANDIN-R1_1.08.0", DeviceManager.getInstance().getRopeInList().get(0).getVersion());
        // Null means no upgrade dialog is showing after that check.
        assertNull(upgradeOffer(main));
    }

    /**
     * Looks through every dialog Robolectric has seen and returns the one still showing an
     * AlertDialog titled firmwareupgrade, or null. It serves both as the condition waited on and
     * as the final negative check.
     */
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

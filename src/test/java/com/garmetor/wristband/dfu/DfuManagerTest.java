/*
 * Drives DfuManager through initialize and checkFile under Robolectric with Bluetooth switched on,
 * records each callback as a string such as "state1" or "error18", and compares the recorded
 * sequence with the expected one. The run helper polls until the expected final event shows up.
 */
package com.garmetor.wristband.dfu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DfuManagerTest {

    private List<String> run(String path, String last) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<String> events = new ArrayList<>();
        DfuManager manager = new DfuManager(context);
        manager.setCallback(new DfuCallback() {
            public void onStateChanged(int state, boolean result) { events.add("state" + state); }
            public void onError(int errorCode) { events.add("error" + errorCode); }
            public void onProgress(int progress) { events.add("progress" + progress); }
            public void onSuccess() { events.add("success"); }
        });
        manager.initialize();
        manager.checkFile(path);
        // At most 100 passes 20 ms apart, so about 2 s of sleeping; each pass drains the main
        // looper so callbacks posted there reach events, and the loop stops as soon as `last`
        // appears.
        for (int i = 0; i < 100 && !events.contains(last); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    @Test
    public void updateWithoutLinkedWristbandStopsAtDeviceNotConnected() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fw.bin");
        // Three bytes are enough to make the file exist, so this run gets past the point where the
        // missing-file test stops.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        assertEquals(Arrays.asList("state1", "state2", "error36"), run(file.getPath(), "error36"));
    }

    @Test
    public void missingFileStopsAtFileCheck() throws Exception {
        assertEquals(Arrays.asList("state1", "error18"), run("/nonexistent/fw.bin", "error18"));
    }
}

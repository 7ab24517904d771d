/*
 * Finds the wristband for a firmware update with a BLE scan on the application context's adapter.
 * findDevice records the target, starts the scan and posts a 15 s timeout on the main looper.
 * Whichever comes first, a matching result, a scan failure or the timeout, stops the scan and
 * removes the pending timeout before the listener is told. release does the same stop and then
 * drops the listener.
 */
package com.garmetor.wristband.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for the device by address (or else by name). Error 49 when the scan cannot run, 50 when
 * nothing matches within 15 s.
 */
public class DfuDeviceFinderImpl implements IDfuDeviceFinder {

    private static final long SCAN_TIMEOUT_MS = 15000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private BluetoothLeScanner scanner;
    private String deviceName;
    private String deviceAddress;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // When an address is given, it decides the match and is compared ignoring case. Only
            // without an address is the advertised name compared, exactly and case-sensitively.
            // With both null, nothing matches and the scan ends in the timeout.
            boolean match = deviceAddress != null
                    ? deviceAddress.equalsIgnoreCase(device.getAddress())
                    : deviceName != null && deviceName.equals(device.getName());
            if (match) {
                // The scan is stopped before reporting, so the pending timeout cannot raise error
                // 50 after the device was found.
                stopScan();
                if (listener != null) {
                    listener.onDeviceFound(device);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopScan();
            reportError(49);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            reportError(50);
        }
    };

    public DfuDeviceFinderImpl(Context context) {
        // Only the application context is kept, so the finder holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void findDevice(String deviceName, String deviceAddress, String otaVersion) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Any link in this chain may be null: no Bluetooth service, no adapter, or no LE scanner
        // (which is what the adapter returns while Bluetooth is off). Each case ends in error 49
        // without posting the timeout.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            reportError(49);
            return;
        }
        scanner.startScan(scanCallback);
        // The timeout is posted on the main looper whatever thread calls findDevice, so error 50
        // is always raised on the main thread.
        handler.postDelayed(timeout, SCAN_TIMEOUT_MS);
    }

    private void reportError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        stopScan();
        listener = null;
    }

    @Override
    public void stopScan() {
        // This can be called more than once: the scanner is nulled after its first stop, so later
        // calls only remove the timeout, which is already gone.
        handler.removeCallbacks(timeout);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }
}

/*
 * Follows one scan: whether it started, each device found, then the list gathered by the end.
 */
package com.mivoto.readsport.device.ble.callback;

import com.mivoto.readsport.device.ble.data.BleDevice;

import java.util.List;

public interface BleScanCallback {
    void onScanStarted(boolean success);

    /** Each device once per scan. */
    void onScanning(BleDevice result);

    void onScanFinished(List<BleDevice> scanResultList);
}

/*
 * Scan callback giving each found BluetoothDevice with its RSSI, factory name and raw scan record.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface IHardScanCallback {
    void onFindDevice(BluetoothDevice device, int rssi, String factoryName, byte[] scanRecord);
}

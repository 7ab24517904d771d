package com.mivoto.readsport.device.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.ble.exception.BleException;

public interface BleScanAndConnectCallbackHandler {
    void onStartConnect();

    /** Connected and its services discovered. */
    void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /** Not connected after the retries BleManager.setReConnectCount allows. */
    void onConnectFail(BleDevice bleDevice, BleException exception);

    /** isActiveDisConnected: the app asked for it (BleManager.disconnect). */
    void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);
}

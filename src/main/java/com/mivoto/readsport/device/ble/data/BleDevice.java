package com.mivoto.readsport.device.ble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by a scan or connected by mac.
 */
public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }
}

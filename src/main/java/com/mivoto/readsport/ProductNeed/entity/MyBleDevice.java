/*
 * Mutable pair of a BluetoothDevice and a factory name, both null until their setters run.
 * LinkDeviceChange.onScanSingleDeviceChanged delivers it to listeners.
 */
package com.mivoto.readsport.ProductNeed.entity;

import android.bluetooth.BluetoothDevice;

/** A scanned device with the factory whose SDK answers it. */
public class MyBleDevice {
    private BluetoothDevice device;
    private String factoryName;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}

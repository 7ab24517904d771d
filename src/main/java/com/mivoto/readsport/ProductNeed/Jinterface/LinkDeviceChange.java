/*
 * Listener told of a new linked-device list, a new scan list, or one scanned MyBleDevice. The
 * lists are raw, so their elements need casting.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

import com.mivoto.readsport.ProductNeed.entity.MyBleDevice;

import java.util.List;

public interface LinkDeviceChange {
    void onLinkedDeviceChange(List linkedDevices);

    void onScanDeviceChanged(List scanDevices);

    void onScanSingleDeviceChanged(MyBleDevice device);
}

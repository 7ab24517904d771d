/*
 * Declares the device-link operations: scan control, a linked-device list that can be added to,
 * loaded and saved, and a listener for link changes.
 */
package com.mivoto.readsport.intf;

import com.mivoto.readsport.ProductNeed.Jinterface.LinkDeviceChange;
import com.mivoto.readsport.ProductNeed.entity.Device;

import java.util.List;

public interface LinkDeviceIntf {
    boolean isSdkReady();

    void clearScanDevices();

    void addLinkedDevice(Device device);

    void setLinkDeviceChangeListener(LinkDeviceChange listener);

    void resetLink();

    List loadLinkedDevices();

    void saveLinkedDevices();

    void stopScan();

    void releaseScanCallback();
}

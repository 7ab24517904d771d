/*
 * Notified of device state changes; DeviceManager implements it and relays them.
 */
package com.mivoto.readsport.device.listener;

import com.mivoto.readsport.device.model.DeviceState;

public interface DeviceStateListener {
    void onStateChange(DeviceState state);
}

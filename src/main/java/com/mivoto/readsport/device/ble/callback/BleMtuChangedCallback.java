/*
 * Reports an MTU request's outcome: the new MTU, or why it failed.
 */
package com.mivoto.readsport.device.ble.callback;

import com.mivoto.readsport.device.ble.exception.BleException;

public interface BleMtuChangedCallback {
    void onSetMTUFailure(BleException exception);

    void onMtuChanged(int mtu);
}

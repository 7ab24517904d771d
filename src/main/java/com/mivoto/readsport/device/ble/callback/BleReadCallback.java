/*
 * Receives a characteristic read's result: the bytes read, or the failure.
 */
package com.mivoto.readsport.device.ble.callback;

import com.mivoto.readsport.device.ble.exception.BleException;

public interface BleReadCallback {
    void onReadSuccess(byte[] data);

    void onReadFailure(BleException exception);
}

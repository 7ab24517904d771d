/*
 * Reports whether setting up notifications succeeded and delivers each changed characteristic
 * value as bytes.
 */
package com.mivoto.readsport.device.ble.callback;

import com.mivoto.readsport.device.ble.exception.BleException;

public interface BleNotifyCallback {
    void onNotifySuccess();

    void onNotifyFailure(BleException exception);

    void onCharacteristicChanged(byte[] data);
}

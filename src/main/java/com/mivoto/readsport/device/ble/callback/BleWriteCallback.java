package com.mivoto.readsport.device.ble.callback;

import com.mivoto.readsport.device.ble.exception.BleException;

public interface BleWriteCallback {
    /** Called once the whole value is written; current == total then. */
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleException exception);
}

package com.mivoto.readsport.device.ble.exception;

/**
 * Why a BLE operation failed: a GATT status (or -1 for a local failure) and a description.
 */
public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description + " (" + code + ")";
    }
}

package com.mivoto.readsport.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /** Whether the phone has Bluetooth and it is on. */
    public static boolean isEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

/*
 * Last lookup step before the transfer: DfuManager passes the mode checker's name, address and
 * version, and expects onDeviceFound or onError; cancelScan uses stopScan.
 */
package com.garmetor.wristband.dfu;

import android.bluetooth.BluetoothDevice;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IDfuDeviceFinder {

    void findDevice(@Nullable String deviceName, @Nullable String deviceAddress,
                    @NonNull String otaVersion);

    interface Listener {

        void onDeviceFound(@NonNull BluetoothDevice device);

        void onError(int errorCode);
    }

    void setListener(Listener listener);

    void release();

    void stopScan();
}

package com.mivoto.readsport.standin.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.mivoto.readsport.standin.GattLink;

import java.util.List;
import java.util.UUID;

/**
 * Puts a StandInScale on Robolectric's Bluetooth shadows: it advertises the scale to the LE
 * scanner, and on the scale's GATT connection passes the app's writes to the scale and the
 * scale's frames (on the main looper) to the app.
 */
public class ScaleLink extends GattLink {
    private final StandInScale scale;

    public ScaleLink(StandInScale scale, String mac) {
        super(mac);
        this.scale = scale;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(scale.getName());
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(scale.advertisement()), -50, 0));
        scale.setLink((characteristic, value) -> main.post(() -> notifyApp(characteristic, value)));
    }

    /** The link comes up a moment after the app connects, as over the air. */
    @Override
    protected long linkMillis() {
        return 300;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return scale.services();
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        scale.onWrite(characteristic, value);
    }
}

package com.mivoto.readsport.standin.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Puts a StandInScale on Robolectric's Bluetooth shadows: it advertises the scale to the LE
 * scanner, and on the scale's GATT connection passes the app's writes to the scale and the
 * scale's frames (on the main looper) to the app.
 */
public class ScaleLink {
    private static final long LINK_MILLIS = 300;
    private final StandInScale scale;
    private final String mac;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean connected;

    public ScaleLink(StandInScale scale, String mac) {
        this.scale = scale;
        this.mac = mac;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(scale.getName());
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(scale.advertisement()), -50, 0));
        scale.setLink((characteristic, value) -> main.post(() -> notifyApp(characteristic, value)));
    }

    public boolean isConnected() {
        return connected;
    }

    private void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        for (BluetoothGattService service : scale.services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        connected = false;
        // the link comes up a moment later, as over the air
        main.postDelayed(() -> shadow.notifyConnection(mac), LINK_MILLIS);
    }

    private void notifyApp(UUID uuid, byte[] value) {
        if (gatt == null || !connected) {
            return;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                characteristic.setValue(value);
                app.onCharacteristicChanged(gatt, characteristic);
                return;
            }
        }
    }

    /** Hands the scale what the app writes, then tells the app as the stack would. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean nowConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (nowConnected == connected) {
                return;
            }
            connected = nowConnected;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            scale.onWrite(characteristic.getUuid(), characteristic.getValue().clone());
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }
    }
}

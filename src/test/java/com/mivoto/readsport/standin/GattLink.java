package com.mivoto.readsport.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

/**
 * The GATT side of a stand-in device's link on Robolectric's Bluetooth shadows: on the device's
 * GATT connection it serves the device's services, passes the app's writes to the device and the
 * device's notifications (on the main looper) to the app.
 */
public abstract class GattLink {
    protected final String mac;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean connected;

    protected GattLink(String mac) {
        this.mac = mac;
    }

    protected abstract List<BluetoothGattService> services();

    /** Hands the device what the app wrote. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    /** How long the link takes to come up once the app connects. */
    protected long linkMillis() {
        return 0;
    }

    /** Whether the device answers the app's service discovery. */
    protected boolean answersDiscovery() {
        return true;
    }

    protected void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        connected = false;
        main.postDelayed(() -> shadow.notifyConnection(mac), linkMillis());
    }

    protected void notifyApp(UUID uuid, byte[] value) {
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

    /** Hands the device what the app writes, then tells the app as the stack would. */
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
            if (answersDiscovery()) app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onWrite(characteristic.getUuid(), characteristic.getValue().clone());
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }
}

/*
 * Stands in for the Bluetooth side of a StandInRope under Robolectric. The constructor registers
 * the device, its name and one advertisement with the LE scanner. On each app connection,
 * onNewGatt builds the GATT services from ModelConfig, lets the notify characteristics notify, and
 * swaps the app's callback for a Relay. Relay forwards each callback to the app and hands writes
 * to the rope, while send pushes the rope's frames to the app as characteristic changes. gatt, app
 * and services are replaced on every new connection.
 */
package com.mivoto.readsport.standin.rope;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductNeed.entity.BandModel;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Puts a StandInRope on Robolectric's Bluetooth shadows: it advertises the rope's command
 * service to the LE scanner, and a GATT connection to it has the services ModelConfig names and
 * carries the app's writes to the rope and the rope's frames back as notifications; the OTA
 * characteristic takes the firmware writes and gives the rope's answers to reads.
 */
public class ShadowRopeLink implements StandInRope.Link {
    /**
     * The standard client characteristic configuration descriptor. Each notify characteristic gets
     * one so the app can enable notifications on it.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final StandInRope rope;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    /**
     * The callback the app passed to connectGatt. Relay and send call it directly.
     */
    private BluetoothGattCallback app;
    /**
     * Keyed by service UUID in insertion order, so characteristic() searches services in the order
     * onNewGatt added them.
     */
    private Map<UUID, BluetoothGattService> services;

    public ShadowRopeLink(StandInRope rope, String mac) {
        this.rope = rope;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(rope.getName());
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        // The advertisement is built around ModelConfig's write service UUID and added to the
        // scanner once, here.
        ScanRecord record = ScanRecord.parseFromBytes(rope.advertisement(ModelConfig.getInstance().writeServiceUuid));
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, record, -50, 0));
        // Registered last, once the device is set up, so the rope's calls to send or restart find
        // a ready link.
        rope.setLink(this);
    }

    /** The rope goes out of range. */
    public void dropLink() {
        // Before any connection there is nothing to drop, so this does nothing.
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    @Override
    public void restart() {
        // A restart of the rope looks to the app like the link dropping.
        dropLink();
    }

    @Override
    public void send(boolean dataChannel, byte[] value) {
        ModelConfig config = ModelConfig.getInstance();
        UUID uuid = dataChannel ? config.dfuNotifyCharacteristicUuid : config.notifyCharacteristicUuid;
        // Frames sent while no link is connected are dropped. The call runs synchronously on the
        // caller's thread and is not posted. The value is cloned so the app's copy does not change
        // with the rope's array.
        if (gatt != null && shadowOf(gatt).isConnected()) {
            app.onCharacteristicChanged(gatt, characteristic(uuid), value.clone());
        }
    }

    /**
     * Returns the first characteristic with this UUID across the services, or null when none has
     * it.
     */
    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : services.values()) {
            if (service.getCharacteristic(uuid) != null) {
                return service.getCharacteristic(uuid);
            }
        }
        return null;
    }

    /**
     * Runs for each new connection. The service map is rebuilt from the current ModelConfig, so a
     * config change between connections is picked up.
     */
    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        ModelConfig config = ModelConfig.getInstance();
        services = new LinkedHashMap<>();
        add(config.writeServiceUuid, config.writeCharacteristicUuid);
        add(config.dfuServiceUuid, config.dfuWriteCharacteristicUuid);
        add(config.serviceUuid, config.characteristicUuid).setValue(rope.readVersion());
        add(ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID).setValue(rope.readOta());
        List<BluetoothGattCharacteristic> notifying = new ArrayList<>();
        notifying.add(add(config.writeServiceUuid, config.notifyCharacteristicUuid));
        notifying.add(add(config.dfuServiceUuid, config.dfuNotifyCharacteristicUuid));
        // ODM band models may name services or characteristics already added. add returns the
        // existing ones, so the list can hold one characteristic twice.
        for (BandModel model : config.getBandModels("ODM")) {
            notifying.add(add(model.getServiceUUID(), model.getNotifyUUID()));
        }
        for (BluetoothGattCharacteristic notify : notifying) {
            // The check stops a characteristic that is listed twice from getting two descriptors.
            if (notify.getDescriptor(CLIENT_CONFIG) == null) {
                notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            shadow.allowCharacteristicNotification(notify);
        }
        for (BluetoothGattService service : services.values()) {
            shadow.addDiscoverableService(service);
        }
        // Must run before setGattCallback replaces the callback. Otherwise app would be the Relay
        // itself, and each forwarded call would loop back into it.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        // Posted to the main looper rather than called, so the connection is reported after the
        // interceptor and connectGatt have returned.
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /**
     * Gets or creates the primary service, then gets or creates in it a characteristic with read,
     * write and notify properties and no permissions. It returns the instance the service holds,
     * so calling add(A, x) twice yields one service with one characteristic.
     */
    private BluetoothGattCharacteristic add(UUID serviceUuid, UUID uuid) {
        BluetoothGattService service = services.get(serviceUuid);
        if (service == null) {
            service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.put(serviceUuid, service);
        }
        if (service.getCharacteristic(uuid) == null) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        }
        return service.getCharacteristic(uuid);
    }

    /** Passes the shadow's callbacks to the app and the app's writes to the rope. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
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
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The app hears of the write before the rope handles it, so frames the rope sends in
            // answer arrive after the write callback.
            app.onCharacteristicWrite(g, characteristic, status);
            ModelConfig config = ModelConfig.getInstance();
            // Command and DFU writes both go to rope.onWrite. Writes to any other characteristic
            // reach only the app.
            if (characteristic.getUuid().equals(config.writeCharacteristicUuid)
                    || characteristic.getUuid().equals(config.dfuWriteCharacteristicUuid)) {
                rope.onWrite(characteristic.getValue().clone());
            } else if (characteristic.getUuid().equals(ModelConfig.OTA_CHARACTERISTIC_UUID)) {
                // the app reads the rope's answer from the same characteristic
                rope.onOtaWrite(characteristic.getValue().clone());
                characteristic.setValue(rope.readOta());
            }
        }
    }
}

/*
 * Describes one GATT operation with final fields. Each factory fills the fields its type uses and
 * leaves the rest null or 0, so a reader must check getType before trusting characteristic, data,
 * writeType or value. The private constructor means every Request comes from one of the five
 * factories.
 */
package com.mivoto.readsport.ProductNeed.entity;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;

/** One GATT operation waiting in the BLE service's queue. */
public class Request {
    public enum Type {
        READ, WRITE, ENABLE_NOTIFICATIONS, REQUEST_MTU, REQUEST_CONNECTION_PRIORITY
    }

    private final Type type;
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] data;
    /**
     * Set only for WRITE, taken from the characteristic when the request is built. It is 0 for
     * every other type.
     */
    public final int writeType;
    /** The MTU or the connection priority. */
    public final int value;

    /**
     * Private so that the type and the fields it uses always stay consistent.
     */
    private Request(Type type, BluetoothGattCharacteristic characteristic, byte[] data, int writeType, int value) {
        this.type = type;
        this.characteristic = characteristic;
        // The array is kept by reference, so later changes by the caller show in the request.
        this.data = data;
        this.writeType = writeType;
        this.value = value;
    }

    public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
        return new Request(Type.READ, characteristic, null, 0, 0);
    }

    /** Keeps the write type the characteristic has now. */
    public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new Request(Type.WRITE, characteristic, data, characteristic.getWriteType(), 0);
    }

    public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, null, 0, 0);
    }

    /**
     * Has no characteristic; the MTU travels in value.
     */
    public static Request newMtuRequest(int mtu) {
        return new Request(Type.REQUEST_MTU, null, null, 0, mtu);
    }

    public static Request newConnectionPriorityRequest(int priority) {
        return new Request(Type.REQUEST_CONNECTION_PRIORITY, null, null, 0, priority);
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only what the type uses. For example, newMtuRequest(247) prints
        // Request{REQUEST_MTU, 247}, and a write of {1, 2} prints its UUID followed by [1, 2].
        return "Request{" + type
                + (characteristic != null ? ", " + characteristic.getUuid() : "")
                + (data != null ? ", " + Arrays.toString(data) : "")
                + (type == Type.REQUEST_MTU || type == Type.REQUEST_CONNECTION_PRIORITY ? ", " + value : "")
                + "}";
    }
}

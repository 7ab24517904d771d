// Stand-in for the body-fat scale (the BLE device "Mengii" that EletricBluetoothLeService scans
// for), for runs without one. Stood on, it sends the weighing as the app reads it: frames with
// the weight while it settles, then the final frame with weight and impedance. It keeps the unit
// the app sets. A BLE link (the tests' Robolectric glue) carries the frames. Not the real firmware.
package com.mivoto.readsport.standin.scale;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Frames: 16 bytes; byte 0 the state (1 settling, 2 final), bytes 9-10 the impedance in 0.1 ohm
 * and 11-12 the weight in 0.1 of the unit (both little-endian), byte 15 the unit code; the other
 * bytes are 0. Settling frames go out on fff1 (impedance 0), the final one on 2A9C. The app
 * writes 01 and its unit type (0 kg, 1 lb, 2 jin, 3 st) to fff2.
 */
public class StandInScale {
    public static final UUID BODY_COMPOSITION_SERVICE = UUID.fromString("0000181B-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002A9C-0000-1000-8000-00805f9b34fb");
    public static final UUID UART_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UART_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UART_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Unit codes by unit type: kg, lb, jin, st. */
    private static final int[] UNIT_CODES = {0x04, 0x14, 0x0C, 0x1C};
    private static final int SETTLING_FRAMES = 3;
    private static final long FRAME_INTERVAL_MILLIS = 500;

    /** Where the scale's notifications go. */
    public interface Link {
        void send(UUID characteristic, byte[] value);
    }

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Link link;
    private int unitType;

    public StandInScale(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /** The unit type the app last set. */
    public int getUnitType() {
        return unitType;
    }

    /** The scale's services; the notifying characteristics carry the client configuration. */
    public List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        BluetoothGattService bodyComposition = new BluetoothGattService(BODY_COMPOSITION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        bodyComposition.addCharacteristic(characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE));
        services.add(bodyComposition);
        BluetoothGattService uart = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(characteristic(UART_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        uart.addCharacteristic(characteristic(UART_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE));
        services.add(uart);
        return services;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (properties != BluetoothGattCharacteristic.PROPERTY_WRITE) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    /** Advertising data: flags, the body composition service as a complete 16-bit list, the complete name. */
    public byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(3);
        out.write(0x03);
        out.write(0x1B);
        out.write(0x18);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        return out.toByteArray();
    }

    public void onWrite(UUID characteristic, byte[] value) {
        if (UART_WRITE.equals(characteristic) && value.length >= 2 && value[0] == 0x01
                && value[1] >= 0 && value[1] < UNIT_CODES.length) {
            unitType = value[1];
        }
    }

    /**
     * Someone steps on the scale: the weight settles over a few frames, one each half second,
     * then the final frame follows with the impedance measured through the feet.
     */
    public void weigh(float kilograms, float impedanceOhm) {
        for (int i = 1; i <= SETTLING_FRAMES; i++) {
            float settling = kilograms * i / SETTLING_FRAMES;
            handler.postDelayed(() -> send(UART_NOTIFY, frame(1, settling, 0)), FRAME_INTERVAL_MILLIS * (i - 1));
        }
        handler.postDelayed(() -> send(MEASUREMENT, frame(2, kilograms, impedanceOhm)), FRAME_INTERVAL_MILLIS * SETTLING_FRAMES);
    }

    private byte[] frame(int state, float kilograms, float impedanceOhm) {
        byte[] frame = new byte[16];
        frame[0] = (byte) state;
        int impedance = Math.round(impedanceOhm * 10);
        frame[9] = (byte) impedance;
        frame[10] = (byte) (impedance >> 8);
        int weight = Math.round(inUnit(kilograms) * 10);
        frame[11] = (byte) weight;
        frame[12] = (byte) (weight >> 8);
        frame[15] = (byte) UNIT_CODES[unitType];
        return frame;
    }

    /** The weight in the scale's unit, as its display shows it. */
    private float inUnit(float kilograms) {
        switch (unitType) {
            case 1:
                return kilograms / 0.4535924f;
            case 2:
                return kilograms * 2;
            case 3:
                return kilograms * 0.157473f;
            default:
                return kilograms;
        }
    }

    private void send(UUID characteristic, byte[] value) {
        if (link != null) {
            link.send(characteristic, value);
        }
    }
}

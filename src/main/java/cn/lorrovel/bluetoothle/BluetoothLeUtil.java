/*
 * Reaches two hidden BluetoothGatt members by reflection: the mClientIf int field and the
 * no-argument refresh method. Each lookup is cached in a static after it succeeds. A failed lookup
 * or call only prints the stack trace, and getClientIf then returns -1.
 */
package cn.lorrovel.bluetoothle;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothLeUtil {

    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), written to turn
     * notifications or indications on or off.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static Field clientIfField;
    private static Method refreshMethod;

    public static int getClientIf(BluetoothGatt gatt){
        if(clientIfField==null){
            try {
                clientIfField = BluetoothGatt.class.getDeclaredField("mClientIf");
                clientIfField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // The cache stays null after a failed lookup, so the next call tries the lookup again.
            if(clientIfField==null){
                return -1;
            }
        }
        try {
            return clientIfField.getInt(gatt);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // -1 covers both a missing field and a failed read, so callers cannot tell these apart.
        return -1;
    }

    public static void refreshGatt(BluetoothGatt gatt){
        if(refreshMethod==null){
            try {
                refreshMethod = BluetoothGatt.class.getDeclaredMethod("refresh");
                refreshMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if(refreshMethod==null){
                return;
            }
        }
        try {
            // Whatever refresh returns is discarded; callers get no signal whether the cache was
            // cleared.
            refreshMethod.invoke(gatt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

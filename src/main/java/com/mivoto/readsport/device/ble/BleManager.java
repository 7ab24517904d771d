/*
 * Lazily created singleton that keeps all BLE state in its own maps and fields: devices found by
 * scans, one Connection per mac, and the results of the running scan. Scan results from the
 * platform are posted to the main-thread handler, filtered by the mac rule and de-duplicated. A
 * scan ends through finishScan on timeout, on the first mac match, on failure or on cancel.
 * connect registers a Connection that calls connectGatt and counts as connected only once service
 * discovery succeeds; failed attempts are retried through failConnect. notify, setMtu, write and
 * read each need a connected Connection. They park a single pending callback that the matching
 * GATT callback takes, and a write sends its packets one at a time, each after the previous one is
 * confirmed.
 */
package com.mivoto.readsport.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivoto.readsport.device.ble.callback.BleMtuChangedCallback;
import com.mivoto.readsport.device.ble.callback.BleNotifyCallback;
import com.mivoto.readsport.device.ble.callback.BleReadCallback;
import com.mivoto.readsport.device.ble.callback.BleScanAndConnectCallbackHandler;
import com.mivoto.readsport.device.ble.callback.BleScanCallback;
import com.mivoto.readsport.device.ble.callback.BleWriteCallback;
import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.ble.exception.BleException;
import com.mivoto.readsport.device.ble.scan.BleScanRuleConfig;
import com.mivoto.readsport.device.ble.utils.BleLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's BLE client over BluetoothLeScanner and BluetoothGatt: scan by rule, connect by mac
 * (with retries), then notify, MTU, write and read on a connected device. DeviceService keeps one
 * operation in flight per device. Every callback is delivered on the main thread.
 */
public class BleManager {
    /**
     * The Client Characteristic Configuration descriptor, which notify sets to
     * ENABLE_NOTIFICATION_VALUE.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Per attempt, measured from connectGatt until services are discovered; when it expires,
     * failConnect(-1) runs.
     */
    private static final long CONNECT_TIMEOUT = 10000L;
    private static BleManager instance;

    /**
     * Scan and GATT callbacks post their work here, so the state changes they make run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mac to device for every device a scan reported. connect reuses these entries, and
     * getKnownMac looks them up.
     */
    private final Map<String, BluetoothDevice> knownDevices = new HashMap<>();
    /**
     * Holds connecting, retrying and connected devices by mac. Insertion order decides which
     * connected device getConnectedDevice returns.
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    /**
     * Devices of the current scan, cleared when a scan starts; onScanFinished receives a copy.
     */
    private final List<BleDevice> scanResults = new ArrayList<>();
    /**
     * A single Runnable instance, so finishScan can cancel a pending timeout with removeCallbacks.
     */
    private final Runnable scanTimeout = this::finishScan;
    private Context context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    /**
     * Both are 0 until setReConnectCount runs, which means a failed connect is reported at once,
     * with no retry.
     */
    private int reconnectCount;
    private long reconnectInterval;
    /**
     * Non-null exactly while a scan is running; scan() uses it to refuse a second scan.
     */
    private BleScanCallback scanCallback;
    /**
     * Kept so finishScan can pass the same object to stopScan.
     */
    private ScanCallback platformScanCallback;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** Init with any context; the application context is kept. */
    public void init(Context context) {
        // Connection.connect passes this context to connectGatt, so init must run before any
        // connect.
        this.context = context.getApplicationContext();
    }

    /** Logging on or off. */
    public void enableLog(boolean enable) {
        BleLog.enabled = enable;
    }

    /** How often a failed connect is tried again, and after how long. */
    public void setReConnectCount(int count, long intervalMillis) {
        reconnectCount = count;
        reconnectInterval = intervalMillis;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Bluetooth on. */
    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Scans by the rule set with initScanRule(). */
    public void scan(BleScanCallback callback) {
        // The scanner is null when Bluetooth is off or there is no adapter.
        BluetoothLeScanner scanner = isBlueEnable() ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : null;
        if (scanCallback != null || scanner == null) {
            // A refused scan reports onScanStarted(false) and leaves the current scan state
            // untouched.
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        platformScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> onFound(result.getDevice()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLog.warn("scan failed: " + errorCode);
                // A failed scan ends like a timeout, handing over whatever results were found so
                // far.
                handler.post(BleManager.this::finishScan);
            }
        };
        handler.post(() -> callback.onScanStarted(true));
        ScanSettings settings = scanRule.getSettings() != null ? scanRule.getSettings() : new ScanSettings.Builder().build();
        scanner.startScan(scanRule.getFilters(), settings, platformScanCallback);
        // With a timeout of 0 or less, the scan runs until a mac match, a failure or cancelScan.
        if (scanRule.getTimeout() > 0) {
            handler.postDelayed(scanTimeout, scanRule.getTimeout());
        }
    }

    private void onFound(BluetoothDevice device) {
        String mac = device.getAddress();
        // Skips results that arrive after the scan ended and devices that do not match the mac
        // rule (compared ignoring case). It also skips macs already reported in this scan.
        if (scanCallback == null || (scanRule.getMac() != null && !scanRule.getMac().equalsIgnoreCase(mac))
                || containsMac(scanResults, mac)) {
            return;
        }
        knownDevices.put(mac, device);
        BleDevice bleDevice = new BleDevice(device);
        scanResults.add(bleDevice);
        scanCallback.onScanning(bleDevice);
        // With a mac rule, the first matching device ends the scan; for example, a rule of
        // aa:bb:.. stops at the first result whose address matches.
        if (scanRule.getMac() != null) {
            finishScan();
        }
    }

    private static boolean containsMac(List<BleDevice> devices, String mac) {
        for (BleDevice device : devices) {
            if (device.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    private void finishScan() {
        // Cancelling the timeout first keeps it from firing after a manual or mac-match finish.
        handler.removeCallbacks(scanTimeout);
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        // Clearing the callback before stopping makes later onFound calls and repeated finishScan
        // calls return early, and lets scan() start again.
        scanCallback = null;
        // stopScan is skipped when Bluetooth is off, since no LE scanner is available then.
        if (isBlueEnable()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(platformScanCallback);
        }
        callback.onScanFinished(new ArrayList<>(scanResults));
    }

    /** Cancels the scan. */
    public void cancelScan() {
        finishScan();
    }

    /** The mac if a scan has seen that device, else null. */
    public String getKnownMac(String mac) {
        // An exact key match on the mac string as stored from the scan.
        BluetoothDevice device = knownDevices.get(mac);
        return device == null ? null : device.getAddress();
    }

    /** Connects by mac. */
    public void connect(String mac, BleScanAndConnectCallbackHandler callback) {
        Connection existing = connections.get(mac);
        // When a Connection already exists, only a connected one answers, with its current gatt. A
        // connection still connecting or retrying keeps its first callback, and this call reports
        // nothing.
        if (existing != null) {
            if (existing.state == BluetoothProfile.STATE_CONNECTED) {
                handler.post(() -> callback.onConnectSuccess(existing.bleDevice, existing.gatt, BluetoothGatt.GATT_SUCCESS));
            }
            return;
        }
        BluetoothDevice device = knownDevices.get(mac);
        if (device == null) {
            // Builds the device from the mac alone when no scan has seen it.
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        }
        BleDevice bleDevice = new BleDevice(device);
        // The BleDevice is built first so that the Bluetooth-off failure can name the device.
        if (!isBlueEnable()) {
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException(-1, "bluetooth is off")));
            return;
        }
        Connection connection = new Connection(bleDevice, callback);
        // Registered before connectGatt, so GATT callbacks and repeated connect calls find this
        // Connection.
        connections.put(mac, connection);
        handler.post(callback::onStartConnect);
        connection.connect();
    }

    /** Cancels connections still being made. */
    public void cancelConnect() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            // close() removes the entry without a callback, and any pending retry then finds the
            // map no longer holding this Connection and does nothing.
            if (connection.state != BluetoothProfile.STATE_CONNECTED) {
                connection.close();
            }
        }
    }

    /** Disconnects the device with that mac. */
    public void disconnect(String mac) {
        Connection connection = connections.get(mac);
        if (connection == null) {
            return;
        }
        if (connection.state == BluetoothProfile.STATE_CONNECTED) {
            // Only asks to disconnect. The entry is closed and onDisConnected runs, with this
            // flag, when the disconnected state arrives.
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        } else {
            // A connection that is not yet connected is dropped at once, without a callback.
            connection.close();
        }
    }

    /** The connected device, or null. */
    public BleDevice getConnectedDevice() {
        List<BleDevice> devices = getAllConnectedDevice();
        return devices.isEmpty() ? null : devices.get(0);
    }

    /** All connected devices. */
    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.state == BluetoothProfile.STATE_CONNECTED) {
                devices.add(connection.bleDevice);
            }
        }
        return devices;
    }

    /** A BluetoothProfile.STATE_* value. */
    public int getConnectState(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getMac());
        // A null or unknown device reads as disconnected; a registered one reports connecting or
        // connected.
        return connection == null ? BluetoothProfile.STATE_DISCONNECTED : connection.state;
    }

    /** Enables notifications of a characteristic. */
    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Connection connection = connected(device);
        // The chain fails when the device is not connected, the characteristic or its
        // configuration descriptor is missing, or the platform refuses to enable notification.
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            fail(callback::onNotifyFailure, "notify not possible on " + characteristicUuid);
            return;
        }
        // The callback is registered before the descriptor write, and pendingNotify waits for
        // onDescriptorWrite to report the outcome.
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        connection.pendingNotify = callback;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.pendingNotify = null;
            // Undoes the registration made above, so a refused write leaves no callback behind.
            connection.notifyCallbacks.remove(characteristic.getUuid());
            fail(callback::onNotifyFailure, "descriptor write refused");
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Connection connection = connected(device);
        if (connection == null) {
            fail(callback::onSetMTUFailure, "not connected");
            return;
        }
        // Set before the request so that onMtuChanged can take it, and cleared again if the
        // request is refused.
        connection.mtuCallback = callback;
        if (!connection.gatt.requestMtu(mtu)) {
            connection.mtuCallback = null;
            fail(callback::onSetMTUFailure, "mtu request refused");
        }
    }

    /** Writes data, in packets of the MTU's size when split is set. */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split, BleWriteCallback callback) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        if (characteristic == null || data == null || data.length == 0) {
            fail(callback::onWriteFailure, "cannot write to " + characteristicUuid);
            return;
        }
        // The packet size is the MTU minus the 3-byte ATT write header. With the default 23 and 45
        // bytes of data, the packets are 20, 20 and 5 bytes and writeTotal is 3; with split false,
        // the data goes as one packet.
        int size = split ? connection.mtu - 3 : data.length;
        for (int from = 0; from < data.length; from += size) {
            connection.writeQueue.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        connection.writeTotal = connection.writeQueue.size();
        connection.writeData = data;
        connection.writeCallback = callback;
        // Only the first packet is sent here; onCharacteristicWrite sends each next one after the
        // previous write is confirmed.
        connection.writeNext(characteristic);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        // This overload always splits by MTU.
        write(device, serviceUuid, characteristicUuid, data, true, callback);
    }

    public void read(BleDevice device, String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            fail(callback::onReadFailure, "cannot read " + characteristicUuid);
            return;
        }
        // Parked for onCharacteristicRead, and cleared again if the platform refuses the read.
        connection.readCallback = callback;
        if (!connection.gatt.readCharacteristic(characteristic)) {
            connection.readCallback = null;
            fail(callback::onReadFailure, "read refused");
        }
    }

    private Connection connected(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getMac());
        // Any state other than connected counts as absent, so operations fail while connecting.
        return connection != null && connection.state == BluetoothProfile.STATE_CONNECTED ? connection : null;
    }

    private interface Failure {
        void report(BleException exception);
    }

    private void fail(Failure failure, String description) {
        BleLog.warn(description);
        // Every failure found in this class carries code -1 and is reported through the handler,
        // not from inside the calling method.
        handler.post(() -> failure.report(new BleException(-1, description)));
    }

    /**
     * The per-device GATT callback and its state: one instance per mac, reused across retries so
     * the retry count carries over. Each operation kind has a single pending-callback slot.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleScanAndConnectCallbackHandler callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
        final Runnable timeout = () -> failConnect(-1);
        BluetoothGatt gatt;
        /**
         * Becomes connected only in onServicesDiscovered, so a link without discovered services
         * still counts as connecting.
         */
        int state = BluetoothProfile.STATE_CONNECTING;
        int retries;
        /**
         * The BLE default ATT MTU. It is replaced only by a successful onMtuChanged and sets the
         * packet size in write.
         */
        int mtu = 23;
        boolean activeDisconnect;
        BleNotifyCallback pendingNotify;
        BleMtuChangedCallback mtuCallback;
        BleWriteCallback writeCallback;
        int writeTotal;
        byte[] writeData;
        BleReadCallback readCallback;

        Connection(BleDevice bleDevice, BleScanAndConnectCallbackHandler callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        void connect() {
            state = BluetoothProfile.STATE_CONNECTING;
            // autoConnect is false, and this Connection receives the GATT callbacks.
            gatt = bleDevice.getDevice().connectGatt(context, false, this);
            // The timer restarts with each attempt, because close() removes the previous one.
            handler.postDelayed(timeout, CONNECT_TIMEOUT);
        }

        /** Drops the link without a callback. */
        void close() {
            handler.removeCallbacks(timeout);
            connections.remove(bleDevice.getMac());
            if (gatt != null) {
                // gatt is nulled before disconnect and close, so callbacks still arriving for the
                // old object fail the g != gatt checks.
                BluetoothGatt old = gatt;
                gatt = null;
                old.disconnect();
                old.close();
            }
        }

        void failConnect(int status) {
            BleLog.warn("connect failed " + bleDevice.getMac() + " status " + status);
            // close releases the gatt and the map entry, and a retry puts the same Connection
            // back. For example, with reconnectCount 2 there are three attempts in all before
            // onConnectFail.
            close();
            if (retries < reconnectCount) {
                retries++;
                connections.put(bleDevice.getMac(), this);
                handler.postDelayed(() -> {
                    // The retry runs only if this Connection is still the registered one;
                    // cancelConnect or disconnect in the meantime removes it.
                    if (connections.get(bleDevice.getMac()) == this) {
                        connect();
                    }
                }, reconnectInterval);
            } else {
                callback.onConnectFail(bleDevice, new BleException(status, "connect failed"));
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            // UUID.fromString throws IllegalArgumentException for a malformed UUID string.
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void writeNext(BluetoothGattCharacteristic characteristic) {
            // poll takes the next packet off the front of the queue, so packets go out in order.
            characteristic.setValue(writeQueue.poll());
            // A refused write drops the packets still queued and reports failure once.
            if (!gatt.writeCharacteristic(characteristic)) {
                BleWriteCallback write = writeCallback;
                writeCallback = null;
                writeQueue.clear();
                fail(write::onWriteFailure, "write refused");
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                // Ignores events for a gatt from an earlier attempt or one that has been closed.
                if (g != gatt) {
                    return;
                }
                // Success is not reported yet; the connection waits for service discovery. A
                // connected state with a non-success status matches neither branch, and that
                // attempt then ends through the timeout.
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!g.discoverServices()) {
                        failConnect(status);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop after success is a disconnect, reported with activeDisconnect; a drop
                    // while connecting counts as a failed attempt and may be retried.
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        state = BluetoothProfile.STATE_DISCONNECTED;
                        close();
                        callback.onDisConnected(activeDisconnect, bleDevice, g, status);
                    } else {
                        failConnect(status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                // Discovery results that arrive after the connection succeeded are ignored, so
                // onConnectSuccess is reported at most once per connect.
                if (g != gatt || state == BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failConnect(status);
                    return;
                }
                // The timeout is stopped before the state changes, so it cannot fail an attempt
                // that has already succeeded.
                handler.removeCallbacks(timeout);
                state = BluetoothProfile.STATE_CONNECTED;
                callback.onConnectSuccess(bleDevice, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                // Taking and clearing the slot makes each notify result report only once.
                BleNotifyCallback notify = pendingNotify;
                pendingNotify = null;
                if (notify == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notify.onNotifySuccess();
                } else {
                    // A failed enable removes the callback that notify registered.
                    notifyCallbacks.remove(descriptor.getCharacteristic().getUuid());
                    notify.onNotifyFailure(new BleException(status, "descriptor write failed"));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            handler.post(() -> {
                BleMtuChangedCallback mtuChanged = mtuCallback;
                mtuCallback = null;
                // The MTU is stored on success even when no setMtu call is waiting.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                }
                if (mtuChanged == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuChanged.onMtuChanged(newMtu);
                } else {
                    mtuChanged.onSetMTUFailure(new BleException(status, "mtu not changed"));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                BleWriteCallback write = writeCallback;
                if (write == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // One failed packet cancels the rest, and failure is reported once.
                    writeQueue.clear();
                    writeCallback = null;
                    write.onWriteFailure(new BleException(status, "write failed"));
                } else if (!writeQueue.isEmpty()) {
                    writeNext(characteristic);
                } else {
                    writeCallback = null;
                    // Both progress numbers are the packet count, and the original unsplit data is
                    // passed back.
                    write.onWriteSuccess(writeTotal, writeTotal, writeData);
                }
            });
        }

        /**
         * Newer platforms pass the value here. The overload without value, used by older
         * platforms, forwards to this one.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            handler.post(() -> {
                BleReadCallback read = readCallback;
                readCallback = null;
                if (read == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    read.onReadSuccess(value);
                } else {
                    read.onReadFailure(new BleException(status, "read failed"));
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Copies the value before the posted work runs, so a later change to the shared
            // characteristic does not alter what the callback gets.
            onCharacteristicRead(g, characteristic, copy(characteristic.getValue()), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            handler.post(() -> {
                BleNotifyCallback notify = notifyCallbacks.get(characteristic.getUuid());
                // Only characteristics with a registered notify callback and events from the
                // current gatt are delivered.
                if (notify != null && g == gatt) {
                    notify.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, copy(characteristic.getValue()));
        }

        private byte[] copy(byte[] value) {
            // A null value becomes an empty array.
            return value == null ? new byte[0] : value.clone();
        }
    }
}

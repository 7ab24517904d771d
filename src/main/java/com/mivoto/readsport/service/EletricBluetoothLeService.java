/*
 * Runs as a bound Android service that scans for BLE advertisers named Mengii, connects to a
 * match, enables fff1 notifications and 2A9C indications, and passes incoming values to an
 * IDataCallback and link states (19 or 20) to an IConnectionStateCallback. onBind fixes the UUIDs,
 * gets the adapter, starts the writer thread and starts scanning. A connect event stops the scan,
 * and a disconnect event closes the GATT handle and scans again. Outgoing bytes enter writeQueue
 * through writeRXCharacteristic and are sent one at a time by runWriteLoop on its own thread,
 * under lock and condition, woken by onCharacteristicWrite or by handler message 5.
 */
package com.mivoto.readsport.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.utils.AppArgs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The NewApi suppression covers the Lollipop-and-later scanner calls; startScanning, stopScan and
 * buildScanSettings check Build.VERSION.SDK_INT before making them.
 */
@SuppressLint("NewApi")
public class EletricBluetoothLeService extends Service {
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    private final static String TAG = EletricBluetoothLeService.class.getSimpleName();
    /**
     * Descriptor 0x2902 on each notifying characteristic; writing the enable value to it, after
     * setCharacteristicNotification, is what turns on delivery from the peripheral.
     */
    private final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final IBinder binder = new LocalBinder();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    // 19 = disconnected, 20 = connected, 24 = connecting
    private int connectionState = 19;
    private BluetoothDevice bluetoothDevice;
    private UUID dataServiceUuid;
    private UUID notifyCharacteristicUuid;
    private UUID uartTxCharacteristicUuid;
    /**
     * fff0 holds both UART characteristics: fff1 below sends notifications to this service, and
     * fff2 (set in getCurrentUUID) is the one the write thread writes.
     */
    private UUID uartServiceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private UUID uartRxCharacteristicUuid= UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Set when the adapter reports STATE_OFF and cleared by connect(); while set, the write thread
     * leaves the queue head unsent.
     */
    private boolean bluetoothTurnedOff;
    /**
     * Set by disconnect() and cleared when a connect event arrives with a GATT handle; the
     * disconnect branch closes and drops the handle whichever value this holds.
     */
    private boolean disconnectRequested;
    /* 标识 */
    private boolean servicesDiscovered;
    /**
     * Pending outgoing packets, touched while holding lock. The head stays in place until
     * onCharacteristicWrite confirms it, so an unconfirmed packet is sent again on a later pass.
     */
    private ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    /**
     * Loop flag for runWriteLoop; cleared on disconnect, on destroy, and by the loop itself when
     * the link is not at state 20.
     */
    private boolean writeLoopRunning = true;
    IConnectionStateCallback connectionStateCallback;
    private IDataCallback dataCallback;
    /* handler */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Built with the no-argument constructor, so it runs on the looper of the thread that
            // creates the service object, the main thread for an Android service; the discovery
            // watchdog and the synthetic disconnect also run there.
            switch (msg.what) {
                case 5: // wakes the write thread if no write callback arrived in time
                    LogUtil.log(TAG, "handleMessage: msg.what == 5  释放锁");
                    try {
                        lock.lock();
                        // hasWaiters needs the lock held, which is why lock() comes first; when
                        // the writer is not parked in await, nothing is signalled and the message
                        // has no effect.
                        if (lock.hasWaiters(condition)) {
                            condition.signal();
                        }
                    } catch (Exception ex) {
                        LogUtil.log(TAG, Log.getStackTraceString(ex));
                    } finally {
                        lock.unlock();
                    }
                    break;
            }
        }
    };
    /**
     * Guards writeQueue and the hand-off between threads: writeRXCharacteristic and
     * onCharacteristicWrite signal condition, and runWriteLoop waits on it between packets.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    /**
     * Result of the last writeCharacteristic call. After a false return the loop waits at most
     * 2000 ms before retrying the head; after a true return it waits for the write callback.
     */
    private boolean lastWriteSucceeded = true;
    private Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            runWriteLoop();
        }
    };
    /**
     * Replaced by a new Thread in onBind and onServicesDiscovered, because a Java Thread that has
     * finished cannot be started again.
     */
    private Thread writeThread = new Thread(writeRunnable);
    /**
     * Cached at discovery from service fff0 and its fff2 characteristic; the write thread skips
     * sending while either is null.
     */
    private BluetoothGattService rxService;
    private BluetoothGattCharacteristic rxCharacteristic;
    /**
     * Reference last handed to writeCharacteristic; onCharacteristicWrite removes the queue head
     * only when it has the same contents as this array.
     */
    private byte[] lastWrittenValue;
    /**
     * Same object as rxCharacteristic once a write is issued; onCharacteristicWrite compares its
     * current value with the value the callback reports.
     */
    private BluetoothGattCharacteristic pendingCharacteristic;
    CompositeDisposable disposables = new CompositeDisposable();
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        public final UUID NOTIFY_UUID_180A_2A9C = UUID.fromString("00002A9C-0000-1000-8000-00805f9b34fb");

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.log(TAG, "连接状态onConnectionStateChange: newState:" +
                    newState + "  status：" + status + "   mConnectionState：" +
                    connectionState + "  mBluetoothGatt：" + bluetoothGatt);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A repeated connect event returns here, so discovery and its 5-second watchdog
                // start once per link.
                if (connectionState == 20) return;
                connectionState = 20;
                // Without a handle, a connect event still sets state 20 and stops scanning, but no
                // discovery or watchdog starts.
                if (bluetoothGatt != null) {
                    LogUtil.log(TAG, "onConnectionStateChange: 进来了1");
                    bluetoothGatt.discoverServices();
                    // Watchdog: if onServicesDiscovered has not set servicesDiscovered within 5000
                    // ms, disconnect() is called, which in turn schedules the synthetic disconnect
                    // 900 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!servicesDiscovered && connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                                LogUtil.log(TAG, "连接后发现服务失败 run: 5000 disconnect();");
                                disconnect();
                            }
                        }
                    }, 5000);
                    disconnectRequested = false;
                }
                LogUtil.log(TAG, "newState == BluetoothProfile.STATE_CONNECTED");
                // Scanning stops once connected; onScanResult and onLeScan also ignore matches
                // while the state is 20.
                scan(false);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Runs for real disconnects and for the synthetic call from disconnect(), which
                // passes a null gatt; nothing in this branch reads the gatt argument.
                servicesDiscovered = false;
                disposables.clear();
                if(connectionStateCallback != null){
                    // Reported before the duplicate check, so a listener gets 19 here for every
                    // disconnect event, and again at the second call below when the state was not
                    // already 19.
                    connectionStateCallback.OnConnetionStateResult(true, 19);
                }
                LogUtil.log(TAG, "newState == BluetoothProfile.STATE_DISCONNECTED1");
                // A repeated disconnect returns here: the handle is not closed again, the writer
                // is not stopped, no rescan starts and the handler purge at the end of the method
                // is skipped.
                if (connectionState == 19) return;
                connectionState = 19;
                if (bluetoothGatt != null) {
                    // The handle is closed and then dropped in both branches below, so the next
                    // connect() builds a new one through connectGatt.
                    bluetoothGatt.close();
                }
                if (bluetoothGatt != null && disconnectRequested) {
                    LogUtil.log(TAG, "onConnectionStateChange: run mBluetoothGatt.close()");
                    bluetoothGatt = null;
                } else if (bluetoothGatt != null) {
                    LogUtil.log(TAG, "onConnectionStateChange: run mBluetoothGatt.close()");
                    bluetoothGatt = null;
                }
                if(connectionStateCallback != null){
                    connectionStateCallback.OnConnetionStateResult(true, 19);
                }
                LogUtil.log(TAG, "onConnectionStateChange: newState == BluetoothProfile.STATE_DISCONNECTED2");
                LogUtil.log(TAG, "run: end unlink message2");
                // Clearing the flag and interrupting makes the writer's await throw
                // InterruptedException; the loop logs it, unlocks in finally, sees the flag false
                // and ends. Queued packets are discarded, so none reach the next link.
                if (writeThread.isAlive()) {//此处添加写线程是否存活的判断
                    writeLoopRunning = false;
                    try {
                        writeThread.interrupt();
                        if (writeQueue != null) {
                            writeQueue.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rescanning is how reconnection happens: the next Mengii advert calls connect().
                scan(true); //重新连接
            }else {
                // Any other new state, such as connecting or disconnecting, restarts the scan as
                // well; status is not checked on any path.
                scan(true);      //重新连接
            }
            // Except on connect, where the discovery watchdog must stay, drops every pending
            // runnable and message on this handler, including message 5 and the delayed synthetic
            // disconnect.
            if (newState != BluetoothProfile.STATE_CONNECTED) handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Set from the status so the watchdog sees a successful discovery; a failed status
            // leaves it false and the watchdog disconnects.
            servicesDiscovered = status == BluetoothGatt.GATT_SUCCESS;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Nothing is set up when no connection listener is registered or the handle has
                // been dropped.
                if (connectionStateCallback != null && bluetoothGatt != null) {
                    //串口服务
                    BluetoothGattService RxService = gatt.getService(dataServiceUuid);
                    // Without the data service the link is reported as 19 but left open; the
                    // watchdog does not fire because servicesDiscovered is already true.
                    if (RxService == null) {
                        LogUtil.log(TAG, "onServicesDiscovered:  RxService == null");
                        connectionStateCallback.OnConnetionStateResult(true, 19);
                        return;
                    }
                    LogUtil.log(TAG, "onServicesDiscovered: 发送连接成功消息，次数");

                    rxService = bluetoothGatt.getService(uartServiceUuid);
                    rxCharacteristic = rxService.getCharacteristic(uartTxCharacteristicUuid);
                    // fff1 notifications are enabled now and the data indication one second later;
                    // spacing the two descriptor writes keeps the second from being issued while
                    // the first is still pending, since Android runs one GATT operation at a time
                    // per connection.
                    enableCharacteristicNotificationFFF1();
                    Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(delay -> enableNotifications(delay));
                    try {
                        // A writer that ended, for example after finding the link not at state 20,
                        // is replaced here, with the queue emptied first so only packets queued
                        // from now on are sent.
                        if (!writeThread.isAlive()) {
                            if (writeQueue != null) {
                                writeQueue.clear();
                            }
                            writeLoopRunning = true;
                            writeThread = new Thread(writeRunnable);
                            writeThread.start();
                            LogUtil.log(TAG, "onConnectionStateChange: 执行了开启线程2");
                        }
                        LogUtil.log(TAG, "onServicesDiscovered: 执行 mWriteThread 线程。。。。。");
                    } catch (Exception ex) {
                        LogUtil.log(TAG, Log.getStackTraceString(ex));
                    }
                    // 20 is reported once the write target is cached and the writer is running.
                    connectionStateCallback.OnConnetionStateResult(true, 20);
                    AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
                    // Queues the unit setting, 01 followed by the intToHex text of the stored unit
                    // type, as the first packet of the link; writeUnit sends the same packet on
                    // demand.
                    byte[] senddata = DigitalTrans.hexToBytes("01" + DigitalTrans.intToHex(appArgs.getChengUnitType()));
                    writeRXCharacteristic(senddata);

                }
            }
        }

        /**
         * 设置通知
         */
        private void enableNotifications(Long aLong) throws Exception {
            enableCharacteristicNotification();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String value = DigitalTrans.bytesToHex(characteristic.getValue());
            Log.w(TAG, "uuid: "+characteristic.getUuid().toString()+"  onCharacteristicChanged : " + value);
            if (notifyCharacteristicUuid.equals(characteristic.getUuid())) {
            } else {
            }
            if (dataCallback != null) {
                // Only two sources are forwarded: indications on 2A9C with type 1, when they hold
                // the 16 bytes that the weight page reads, and fff1 notifications with type 2.
                // Other UUIDs are dropped.
                if(characteristic.getUuid().equals(NOTIFY_UUID_180A_2A9C) && value.length() >= 32) {
                    // Characters 18 to 21 of the hex string are byte-reversed and read as an
                    // integer for the log only; the listener receives the full string.
                    LogUtil.log(TAG,"阻抗 值 "+ DigitalTrans.hexToInt(DigitalTrans.reverseBytes(value.substring(18,22))));
                    // Types 1 and 2 tell the listener which characteristic the hex string came
                    // from; type 60 is used by onReadRemoteRssi.
                    dataCallback.onResult(value, true, 1);
                }else if(characteristic.getUuid().equals(uartRxCharacteristicUuid)){
                    dataCallback.onResult(value, true, 2);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.w(TAG, "onCharacteristicRead : " + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Holding lock makes the queue update and the signal atomic with respect to
            // runWriteLoop, which holds the same lock from its wake-up to its next write.
            lock.lock();
            try {
                // The write was answered, so the 3000 ms wake-up posted by runWriteLoop is
                // withdrawn.
                handler.removeMessages(5);

                // Only a callback whose value matches the value last set on the pending
                // characteristic counts; a mismatch or failed status leaves the head in
                // writeQueue, so the writer sends it again.
                if (characteristic != null && pendingCharacteristic != null && pendingCharacteristic.getValue() != null && Arrays.equals(pendingCharacteristic.getValue(), characteristic.getValue())) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        String s = DigitalTrans.bytesToHex(characteristic.getValue());
                        LogUtil.log(TAG, "onCharacteristicWrite: run characteristic：写成功了" + s);
                        try {
                            if (writeQueue.size() > 0) {
                                // Example: queue [A, B] and A was just written, so
                                // lastWrittenValue is A; success removes A and the writer's next
                                // pass sends B. If the head is no longer A, for example after the
                                // queue was cleared and refilled, nothing is removed.
                                if (Arrays.equals(lastWrittenValue, writeQueue.getFirst())) {
                                    writeQueue.removeFirst();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, Log.getStackTraceString(e));
                        }
                    } else {
                        LogUtil.log(TAG, "onCharacteristicWrite: run characteristic：写失败了" + DigitalTrans.bytesToHex(characteristic.getValue()));
                    }
                }else {
                    LogUtil.log(TAG, "onCharacteristicWrite: run characteristic：写失败了" + DigitalTrans.bytesToHex(characteristic.getValue()));
                }
            } catch (Exception e) {
                LogUtil.log(TAG, Log.getStackTraceString(e));
            } finally {
                // Signalled on success, failure and exception alike, so each callback wakes a
                // waiting writer.
                if (lock.hasWaiters(condition)) {
                    condition.signal();
                }
                lock.unlock();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (dataCallback != null) {
                // RSSI requested through readRssi arrives here and is passed on with type 60.
                dataCallback.onResult(rssi, true, 60);
            }
        }

    };

    /**
     * Enables indications, not notifications, on the data characteristic of the data service;
     * called one second after discovery. Returns quietly when the handle, service or
     * characteristic is missing.
     */
    public void enableCharacteristicNotification() {
        LogUtil.log(TAG, "enableCharacteristicNotification: run");
        if (bluetoothGatt == null) {
            LogUtil.log(TAG, "enableCharacteristicNotification: gatt:" + bluetoothGatt);
            return;
        }
        BluetoothGattService rxService = bluetoothGatt.getService(dataServiceUuid);
        if (rxService == null) {
            logMessage("Rx service not found!");
            return;
        }
        BluetoothGattCharacteristic txCharacteristic = rxService.getCharacteristic(notifyCharacteristicUuid);
        if (txCharacteristic == null) {
            logMessage("Tx charateristic not found!");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(txCharacteristic, true);
        BluetoothGattDescriptor descriptor = txCharacteristic.getDescriptor(clientConfigDescriptorUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Same steps as enableCharacteristicNotification but on fff1 in service fff0 with the
     * notification value; called during discovery, one second before the other.
     */
    public void enableCharacteristicNotificationFFF1() {
        LogUtil.log(TAG, "enableCharacteristicNotification: run");
        if (bluetoothGatt == null) {
            LogUtil.log(TAG, "enableCharacteristicNotification: gatt:" + bluetoothGatt);
            return;
        }
        BluetoothGattService rxService = bluetoothGatt.getService(uartServiceUuid);
        if (rxService == null) {
            logMessage("Rx service not found!");
            return;
        }
        BluetoothGattCharacteristic txCharacteristic = rxService.getCharacteristic(uartRxCharacteristicUuid);
        if (txCharacteristic == null) {
            logMessage("Tx charateristic not found!");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(txCharacteristic, true);
        BluetoothGattDescriptor descriptor = txCharacteristic.getDescriptor(clientConfigDescriptorUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Starts a GATT connection to the given address. Returns false while an attempt is at state
     * 24, without adapter or address, or when the device lookup fails; true only means connectGatt
     * was called, and the outcome arrives in onConnectionStateChange.
     */
    public boolean connect(String address) {
        if (24 == connectionState) {
            return false;
        }
        LogUtil.log(TAG, "connect: run");
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            Log.w(TAG, "Device not found.  Unoable to connect.");
            return false;
        }
        // State 24 blocks further connect() calls from repeated scan hits until a callback moves
        // it to 20 or 19.
        connectionState = 24;
        // autoConnect false makes a direct connection attempt; the returned handle is stored here
        // and is what the callbacks check for null.
        bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
        bluetoothTurnedOff = false;
        LogUtil.log(TAG, "Trying to create a new1 connection.");
        return true;
    }

    /**
     * Requests a disconnect and marks it as requested; does nothing without an adapter or handle.
     */
    public void disconnect() {
        LogUtil.log(TAG, "disconnect: run");
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        disconnectRequested = true;
        bluetoothGatt.disconnect();
        // Fallback if no disconnect event comes: after 900 ms the callback runs by hand with
        // newState 0, which equals STATE_DISCONNECTED. A real event from a live link purges this
        // runnable; if it still runs, the state is already 19 and the branch returns early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.onConnectionStateChange(null, 0, 0);
            }
        }, 900);
    }

    /**
     * Closes and drops the handle without a disconnect request or a change of connectionState;
     * used by onUnbind.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Returns null when there is no handle.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    /**
     * Reuses an existing BluetoothManager but reads the adapter again on each call; returns false
     * when either is unavailable, and scan() and connect() then return early on the null adapter.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogUtil.log(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.log(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log(TAG, "onBind: first in 进入绑定");
        // factoryname is read and logged, but getCurrentUUID sets the same UUIDs whatever it
        // holds.
        String factoryName = intent.getStringExtra("factoryname");
        LogUtil.log(TAG, "onBind: second factoryname:" + factoryName);
        getCurrentUUID(factoryName);
        initialize();
        writeLoopRunning = true;
        // The writer starts before scanning, so it is already waiting when the first packet is
        // queued after discovery.
        writeThread = new Thread(writeRunnable);
        writeThread.start();
        LogUtil.log(TAG, "onConnectionStateChange: 执行了开启线程1");
        scan(true);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.log(TAG, "onUnbind: 解除绑定");
        // Unbinding closes the GATT handle only; the scan, the writer thread and the state
        // receiver stay until onDestroy.
        close();
        return super.onUnbind(intent);
    }

    public void readRssi() {
        if (bluetoothGatt != null) {
            bluetoothGatt.readRemoteRssi();
        }
    }

    /**
     * Sets the data service, its indicating characteristic and the fff2 write characteristic; the
     * factoryName argument is not read.
     */
    public void getCurrentUUID(String factoryName) {
        dataServiceUuid = UUID.fromString("0000181B-0000-1000-8000-00805f9b34fb");
        notifyCharacteristicUuid = UUID.fromString("00002A9C-0000-1000-8000-00805f9b34fb");
        uartTxCharacteristicUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Returned from onBind so a client in the same process can call this service's methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public EletricBluetoothLeService getService() {
            return EletricBluetoothLeService.this;
        }
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which matches none of the cases.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    LogUtil.log(TAG, "blueState: STATE_OFF");
                    // Stops the scan and makes the writer hold packets until connect() clears the
                    // flag.
                    bluetoothTurnedOff = true;
                    scan(false);
                    break;

                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtil.log(TAG, "blueState: STATE_TURNING_OFF");
                    if(connectionStateCallback != null){
                        // Listeners hear 19 as soon as the adapter starts turning off.
                        connectionStateCallback.OnConnetionStateResult(true, 19);
                    }
                    break;

                case BluetoothAdapter.STATE_ON:
                    LogUtil.log(TAG, "blueState: STATE_ON");
                    // Adapter back on: scanning restarts, which reconnects on the next Mengii
                    // advert.
                    scan(true);
                    break;

                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtil.log(TAG, "blueState: STATE_TURNING_ON");
                    break;
            }
        }
    };

    /**
     * Each pass takes the lock, waits on condition, then sends the queue head if one is present;
     * only onCharacteristicWrite removes the head. Returns when writeLoopRunning is false or the
     * link is not at state 20.
     */
    private void runWriteLoop() {
        LogUtil.log(TAG, "run: 写线程开始了。");
        writeLoopRunning = true;

        while (writeLoopRunning) {
            LogUtil.log(TAG, "run: 刚进入while循环");
            lock.lock();
            try {
                LogUtil.log(TAG, "doWriteRunInThread: 已进入lok");
                // A wake-up posted on a previous pass is dropped so at most one message 5 is
                // outstanding.
                handler.removeMessages(5);

                if (!lastWriteSucceeded) {
                    LogUtil.log(TAG, "doWriteRunInThread: 上一条没有发成功，等待2秒");
                    if (writeQueue.size() > 0) {
                        // After a refused write with packets waiting, the wait times out at 2000
                        // ms and the head is retried; with an empty queue the writer waits for the
                        // next signal.
                        condition.await(2000, TimeUnit.MILLISECONDS);

                    } else
                        condition.await();
                } else {
                    LogUtil.log(TAG, "doWriteRunInThread: 上一条发成功了，await并继续");
                    if (writeQueue.size() > 0) {
                        // Example: write of A accepted, A still at the head awaiting confirmation;
                        // message 5 fires after 3000 ms and A is sent again if no callback came.
                        // It also wakes the writer when a confirmation arrived between its unlock
                        // and this wait, leaving B unsent.
                        handler.sendEmptyMessageDelayed(5, 3000);
                    }
                    condition.await();
                }

                // Timeouts and wake-ups with nothing queued fall through here and start the next
                // pass.
                if (writeQueue.size() != 0) {
                    //取出队列头第一个元素
                    byte[] value = writeQueue.getFirst();
                    if (value == null) {
                        LogUtil.log(TAG, "doWriteRunInThread: value == null");
                        continue;
                    }

                    LogUtil.log(TAG, "run: take出一个值:" + DigitalTrans.bytesToHex(value));
                    // Each continue below unlocks in finally and starts the next pass with the
                    // head still queued and lastWriteSucceeded unchanged.
                    if (bluetoothTurnedOff || bluetoothGatt == null) {
                        continue;
                    }
                    if (rxService == null) {
                        logMessage("Rx service not found!");
                        continue;
                    }
                    if (rxCharacteristic == null) {
                        logMessage("Rx charateristic not found!");
                        continue;
                    }

                    rxCharacteristic.setValue(value);
                    // Recorded before the state check so onCharacteristicWrite can match the
                    // callback against the pending value.
                    pendingCharacteristic = rxCharacteristic;
                    lastWrittenValue = value;
                    LogUtil.log(TAG, "run: 取了一个值:" + DigitalTrans.bytesToHex(value));

                    // Without a live link the thread ends; onServicesDiscovered starts a new one
                    // on the next link and clears the queue first.
                    if (connectionState != 20) {
                        Log.w(TAG, "doWriteRunInThread: 非连接状态，中断写循环");
                        writeLoopRunning = false;
                        break;
                    }
                    // A false return means the stack did not accept the write; the next pass then
                    // uses the 2000 ms retry wait.
                    lastWriteSucceeded = bluetoothGatt.writeCharacteristic(rxCharacteristic);
                }
            } catch (Exception e) {
                LogUtil.log(TAG, Log.getStackTraceString(e));
            } finally {
                LogUtil.log(TAG, "doWriteRunInThread: 执行了unlock");
                lock.unlock();
            }
        }
        LogUtil.log(TAG, "run: 写线程停止了。");
    }

    /**
     * Called by the 2-second timer in scan() to start scanning again.
     */
    private void startScanDelayed(Long aLong) throws Exception {
        startScanning();
    }

    boolean scanning = false;

    private void logMessage(String s) {
        LogUtil.log(TAG, s);
    }

    /**
     * On Lollipop and later, scans with no filters and the settings from buildScanSettings, so
     * every advertiser reaches the name check in scanCallback; older versions use startLeScan.
     */
    private void startScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().startScan(null, buildScanSettings(), scanCallback);
            }
        } else {
            boolean run = bluetoothAdapter.startLeScan(leScanCallback);
            LogUtil.log(TAG, "startScan: run state: " + run);
        }
        // Set even when no LE scanner was available, so the next scan(true) goes through stop and
        // delayed restart.
        scanning = true;
    }

    /**
     * Stops whichever scan API startScanning used; exceptions are logged and scanning is cleared
     * in every case.
     */
    public void stopScan() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                LogUtil.log(TAG, "stopScan::leScanCallback2 ");
            } else {
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
                LogUtil.log(TAG, "stopScan:: ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        scanning = false;
    }

    ScanSettings.Builder scanSettingsBuilder;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // getName() can be null, and equalsIgnoreCase(null) is false, so unnamed advertisers
            // are skipped. A matching result calls connect() unless the link is up (20), and
            // connect() itself rejects calls while a connection is pending.
            if ("Mengii".equalsIgnoreCase(result.getDevice().getName()) && !TextUtils.isEmpty(result.getDevice().getAddress())) {
                if (connectionState != 20) {
                    LogUtil.log(TAG, "onLeScan: 进入到连接");
                    connect(result.getDevice().getAddress());
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanSettings buildScanSettings() {
        scanSettingsBuilder = new ScanSettings.Builder();
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            scanSettingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }
        if (sdk >= Build.VERSION_CODES.M) {
            scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        return scanSettingsBuilder.build();
    }

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Legacy-scan twin of onScanResult: same name and address check, same guard against
            // connecting while at state 20.
            if ("Mengii".equalsIgnoreCase(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
                if (connectionState != 20) {
                    LogUtil.log(TAG, "onLeScan: 进入到连接");
                    connect(device.getAddress());
                }
            }

        }
    };

    private Runnable runnable = new Runnable() {
        public void run() {
            LogUtil.log(TAG, "scan: 准备开始搜索2");
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    };

    /**
     * Starts (true) or stops (false) LE scanning. A running scan is stopped and restarted two
     * seconds later on the main thread; otherwise scanning starts at once. Returns without effect
     * before initialize() has an adapter.
     */
    public void scan(boolean enable) {
        LogUtil.log(TAG, "scan: 准备开始搜索0");

        if (bluetoothAdapter == null) {
            return;
        }

        if (bluetoothAdapter !=null) {
            if (enable) {
                if(connectionState == 20){
                    scan(false);
                }
                if (scanning) {
                    stopScan();
                    Flowable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(delay -> startScanDelayed(delay));
                } else
                    startScanning();
            } else {
                stopScan();
            }
        }

    }

    public void setOnBleScanListener(OnBleScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Receives hex strings from onCharacteristicChanged (types 1 and 2) and RSSI from
     * onReadRemoteRssi (type 60).
     */
    public void setIDataCallback(IDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    private OnBleScanListener scanListener;

    public interface OnBleScanListener {
        void onScaned(Bundle bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan outlives the service otherwise, and its hits would connect a destroyed service.
        stopScan();
        // Disconnected and closed directly rather than through disconnect(), so no 900 ms
        // synthetic event is scheduled on the handler.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        if (stateReceiver != null) {
            try {
                // Guarded because unregisterReceiver throws IllegalArgumentException for a
                // receiver that is not registered.
                unregisterReceiver(stateReceiver);
            } catch (Exception e) {
                LogUtil.log(TAG, Log.getStackTraceString(e));
            }
        }
        // Ends the writer the same way the disconnect branch does: flag cleared, then interrupt to
        // break its await.
        writeLoopRunning = false;
        writeThread.interrupt();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Adapter on/off broadcasts are watched from here until onDestroy unregisters the
        // receiver.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, intentFilter);
    }

/*
    ***************************************************************************************************************************************************
    通信
*/

    /**
     * 写数据
     */
    public void writeRXCharacteristic(byte[] value) {
        try {
            LogUtil.log(TAG, "writeRXCharacteristic: put: " + DigitalTrans.bytesToHex(value));
            lock.lock();

            // Only an empty-to-non-empty change signals the writer; with packets already queued,
            // the writer reaches the new one through the write callback or message 5.
            boolean isEmpty = writeQueue.isEmpty();
            // A null packet throws NullPointerException, at the latest from ArrayDeque.offer, and
            // the catch logs it without queueing anything.
            writeQueue.offer(value);
            if (isEmpty) {
                if (lock.hasWaiters(condition)) {
                    LogUtil.log(TAG, "run: first mCondition.signal()");
                    condition.signal();
                }
            }
        } catch (Exception ex) {
            LogUtil.log(TAG, Log.getStackTraceString(ex));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Queues the unit packet built from AppArgs, the same one sent after discovery, only while the
     * link is at state 20; otherwise the call does nothing.
     */
    public void writeUnit(){
        LogUtil.log(TAG, " writeUnit: "+connectionState);
        if(connectionState == 20){
            AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
            byte[] senddata = DigitalTrans.hexToBytes("01" + DigitalTrans.intToHex(appArgs.getChengUnitType()));
            writeRXCharacteristic(senddata);
        }
    }

    /**
     * Receives 19 and 20 from the GATT callbacks and 19 from the adapter receiver;
     * onServicesDiscovered sets up nothing while it is unset.
     */
    public void setICallback(IConnectionStateCallback connectionStateCallback){
        this.connectionStateCallback = connectionStateCallback;
    }
}

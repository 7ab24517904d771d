/*
 * Runs one Bluetooth LE GATT connection to a band as a bound Android service. connect() opens the
 * link under a 15 second timeout. The connected callback starts service discovery under a 15
 * second check, and discovery queues one notification-enable request per configured band model and
 * then an MTU request under a 5 second timeout. Every GATT operation goes through requestQueue,
 * and the busy flag lets only one run at a time; each completion callback clears busy and starts
 * the next. Incoming values go to dataProcessing and link states go to connectionStateCallback.
 * onCreate, onBind (setupFactory), initialize() and both setters must all run before connect().
 */
package com.mivoto.readsport.ProductList;

import android.annotation.SuppressLint;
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.entity.BandModel;
import com.mivoto.readsport.ProductNeed.entity.Request;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    //蓝牙4.0使用的GATT
    private BluetoothGatt bluetoothGatt;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    // 连接状态：19 断开，20 已连接，24 连接中
    public static int connectState = 19;
    /**
     * Set by disconnect() and cleared once a new link comes up; forceDisconnect acts only while it
     * is still true.
     */
    private boolean manualDisconnect;

    /**
     * Filled by setupFactory; onServicesDiscovered walks this list, so setup must happen before a
     * link is discovered.
     */
    private List<BandModel> bandModels;
    /**
     * writeCommand always writes to element 0 of this list and of serviceUuids.
     */
    private ArrayList<UUID> characteristicUuids;
    private ArrayList<UUID> serviceUuids;
    /**
     * Pending GATT operations in FIFO order; it is touched only inside methods or blocks
     * synchronized on the service.
     */
    private ArrayDeque<Request> requestQueue = new ArrayDeque<>();
    /**
     * Held only while writeToService resolves the characteristic and queues the write.
     */
    private ReentrantLock writeLock = new ReentrantLock();
    /**
     * True while a request is in flight; it starts true and is set true again on disconnect, so
     * the queue stays idle until onServicesDiscovered releases it.
     */
    private boolean busy = true;
    /**
     * Set by discovery, cleared on disconnect, and read by the 15 second discovery check.
     */
    private boolean servicesDiscovered;
    /**
     * Bound to the thread that builds the service; processRequestQueue uses it only for the 100 ms
     * pause after a priority change.
     */
    Handler handler = new Handler();
    /**
     * Holds the discovery check and the notify/MTU timeout, so clearing it on discovery or
     * disconnect stops those timers from firing later.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept apart from disposables so that clear() leaves them alone; they are cancelled only
     * through cancelConnectTimeout and cancelDisconnectDelay.
     */
    Disposable connectTimeout, disconnectDelay;
    /**
     * Created by initialize(); every notification, read value and confirmed extra-characteristic
     * write is passed to it, so it must exist before the link carries data.
     */
    private IDataProcessing dataProcessing;
    IConnectionStateCallback connectionStateCallback;
    private IDataCallback dataCallback;

    /**
     * GATT客户端回调
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // False from the end of discovery until onMtuChanged; the 5 second timer checks it.
        boolean mtuReady = false;

        // Fallback for the timer that discoverServices starts: onServicesDiscovered clears
        // disposables and so normally cancels this first, and when it does not, the link is torn
        // down.
        private void onConnectCheck(Long userid) throws Exception {
            Log.d(TAG, "onConnectionStateChange: 是否发现服务执行断连:" + System.currentTimeMillis());
            if (!servicesDiscovered) {
                if (connectState != BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d(TAG, "连接后发现服务失败 run: 5000 disconnect();");
                    WriteStreamAppend.appendLog(" 连接后发现服务失败 run: 15秒 disconnect()");
                    disconnect();
                }
            }
        }

        // The MTU request is queued after every enable request, so reaching onMtuChanged means the
        // whole setup queue has drained; if that takes over 5 seconds, the link is dropped.
        private void onNotifyTimeout(Long aLong) throws Exception {
            if (!mtuReady) {
                Log.d(TAG, "连接后开启notify 超时了");
                WriteStreamAppend.appendLog(TAG, "开启notify服务5s超时了");
                disconnect();
            }
        }

        // Notifications do not answer a queued request, so busy and the queue are left untouched
        // here.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            //特征值改变
            final byte[] data = characteristic.getValue();
            dataProcessing.processingData(data, characteristic.getUuid());
        }

        // The value is forwarded whatever the status is, and then the queue moves on to its next
        // request.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            //读取特征值 characteristic.getValue()
            WriteStreamAppend.appendLog("读特征值：" + DigitalTrans.bytesToHex(characteristic.getValue()) + "  characteristic.getUuid():" + characteristic.getUuid() + "本对象：" + this + " 传递对象：" + dataProcessing);
            LogUtil.debug(TAG, "读特征值：" + DigitalTrans.bytesToHex(characteristic.getValue()) + "  characteristic.getUuid():" + characteristic.getUuid() + "本对象：" + this + " 传递对象：" + dataProcessing);
            dataProcessing.processingData(characteristic.getValue(), characteristic.getUuid());
            busy = false;
            processRequestQueue();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Any finished write releases the queue. Only a successful one is passed on to the
            // processor.
            if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful write to the extra characteristic reaches the processor, and
                // it arrives as null data, which tells the processor that the write landed.
                UUID uuid = ModelConfig.EXTRA_CHARACTERISTIC_UUID;
                if (uuid.toString().equalsIgnoreCase(characteristic.getUuid().toString())) {
                    dataProcessing.processingData(null, uuid);
                }
            }
            busy = false;
            processRequestQueue();
        }

        // Besides the stack, this class calls this directly with STATE_DISCONNECTED as both status
        // and state (and a null or current gatt) to force the cleanup branch below.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            //连接状态改变  status 为操作状态码，newState 为改变后状态

            WriteStreamAppend.appendLog(TAG, "  新连接状态 newState: " + newState + "  旧status: " + status + " 上次连接状态：" + connectState + "\n");

            //首先取消连接超时断开
            cancelConnectTimeout();

            if (newState == BluetoothGatt.STATE_CONNECTED) {                //如果新状态是已连接
                // A repeated connected report is ignored, so discovery and its timer are not
                // started twice.
                if (connectState == 20) {
                    return;
                }
                connectState = 20;    //更改为已连接

                // Reads the field rather than the gatt argument; if the field was already cleared,
                // discovery is skipped, but 220 is still reported.
                if (null != bluetoothGatt) {
                    //发现服务
                    bluetoothGatt.discoverServices();
                    // 15秒内未发现服务则断开
                    disposables.add(Observable.timer(15, TimeUnit.SECONDS)
                            .subscribe(userid -> onConnectCheck(userid)));
                    manualDisconnect = false;
                }

                // 220 means the link is up; 20 is sent only later from onMtuChanged, once
                // notifications and the MTU are set.
                connectionStateCallback.OnConnetionStateResult(true, 220);
                Log.d(TAG, "newState == BluetoothProfile.STATE_CONNECTED");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {        //如果新状态是断开连接

                // Setting busy and emptying the queue keeps requests from the old link from
                // running on the next one.
                busy = true;        //命令系统忙
                //连接忙队列在断开后进行清除
                synchronized (BluetoothLeService.this) {
                    requestQueue.clear();
                }

                //断开后取消延时断开
                cancelDisconnectDelay();

                servicesDiscovered = false;

                // Reset so that updateConnectionParams sends the priority again after a reconnect.
                connectionPriorityHigh = false;

                // Stops the discovery check and the notify timeout if either is still pending.
                disposables.clear();

                Log.d(TAG, "newState == BluetoothProfile.STATE_DISCONNECTED1");

                // 133 错误时刷新 GATT 缓存
                if (status == 133) {
                    // Runs on the field before the block below closes it; synthetic calls pass
                    // status 0, so only a stack-reported 133 refreshes.
                    refreshGatt(bluetoothGatt);
                }

                // Both the field and the callback's own gatt are closed, and each close is
                // wrapped, because the two may be the same object or the argument may be null.
                if (bluetoothGatt != null) {
                    //清空bluetoothGatt
                    Log.d(TAG, "关闭 gatt");
                    try {
                        bluetoothGatt.disconnect();
                        bluetoothGatt.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bluetoothGatt = null;
                }

                //close GATT
                if (gatt != null) {
                    try {
                        gatt.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The state returns to 19 only after cleanup, and only then is the listener told.
                connectState = 19;
                //断开连接
                connectionStateCallback.OnConnetionStateResult(true, 19);
            }
        }

        // Completes a notification-enable request; the queue moves on whatever the status is.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtil.debug(TAG, " 状态：" + status + " 描述写成功了onDescriptorWrite: " + descriptor.getUuid().toString());
            WriteStreamAppend.appendLog(TAG, " 状态：" + status + " 描述写成功了onDescriptorWrite: " + descriptor.getUuid().toString());
            busy = false;
            processRequestQueue();
        }

        // Last step of setup: it marks the link ready, reports 20 and sizes payloads by taking off
        // the 3-byte ATT header. For example, a granted 500 gives MTU_DATA 497 and a granted 247
        // gives 244.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            mtuReady = true;
            connectionStateCallback.OnConnetionStateResult(true, 20);  //连接上
            Config.MTU_DATA = mtu - 3;
            LogUtil.debug(TAG, " 设置mtu大小 ..." + mtu + " 状态：" + status + " COnfig " + Config.MTU_DATA);
            busy = false;
            processRequestQueue();
        }

        // Answers requestRssi, which is not queued; the value goes to dataCallback with code 60.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            dataCallback.onResult(rssi, true, 60);
        }


        // Runs once discovery ends, with the queue still busy from connection time.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            servicesDiscovered = true; //已经发现了服务
            // Cancels the 15 second discovery check.
            disposables.clear();

            Log.d(TAG, "   onServicesDiscovered: 进入了一次onServicesDiscovered 时间： " + System.currentTimeMillis());
            // When status is success but no state callback is set, neither branch runs and nothing
            // is queued.
            if (status == BluetoothGatt.GATT_SUCCESS && connectionStateCallback != null) {
                //发现服务下注册所有的服务
                for (BandModel tmpBandModel : bandModels) {
                    // Each band model needs both its service and its notify characteristic; if
                    // either is missing, the synthetic disconnect clears whatever requests were
                    // already queued.
                    BluetoothGattService mRxService = bluetoothGatt.getService(tmpBandModel.getServiceUUID());

                    if (mRxService == null) {
                        //Disconnect
                        logError("Rx service not found discover !");
                        gattCallback.onConnectionStateChange(null, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTED);
                        return;
                    }

                    BluetoothGattCharacteristic mTxChar = mRxService.getCharacteristic(tmpBandModel.getNotifyUUID());

                    if (mTxChar == null) {
                        gattCallback.onConnectionStateChange(null, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTED);
                        return;
                    }

                    // busy is still true, so these requests only build up in order here.
                    enqueueRequest(Request.newEnableNotificationsRequest(mTxChar));
                }
                mtuReady = false;
                LogUtil.debug(TAG, " 开始开启服务...");
                // 5秒内未收到 MTU 回调则断开
                disposables.add(Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onNotifyTimeout(o)));
                // Queued last so that the MTU answer marks the end of setup.
                enqueueRequest(Request.newMtuRequest(500));
                // Releases the queue: the first enable request starts now, and each callback
                // chains to the next.
                busy = false;
                processRequestQueue();
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
            }
        }
    };

    /**
     * When the state still says connected but GATT cannot be used, this runs the disconnect branch
     * so that the state drops back to 19.
     */
    private void onGattUnavailable() {
        if (connectState == 20 && connectionStateCallback != null) {
            //连接断开
            WriteStreamAppend.appendLog(TAG, "mBluetoothGatt: null is 假连接!!");
            gattCallback.onConnectionStateChange(bluetoothGatt, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Refuses when there is no GATT. A true result only means the request was queued; it can still
     * fail to start later.
     */
    public synchronized boolean enqueueRequest(Request request) {
        if (bluetoothGatt != null) {
            requestQueue.add(request);
            processRequestQueue();
            return true;
        }
        return false;
    }

    /**
     * Returns false for characteristics without the read property, so the queue skips them at once
     * instead of waiting for a callback.
     */
    private boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Either write property is enough; false here makes the queue move straight to the next
     * request.
     */
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            return false;
        }
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * True only means the request was sent; the granted size comes in onMtuChanged.
     */
    @SuppressLint("NewApi")
    private boolean requestMtu(int mtu) {
        if (bluetoothGatt == null) {
            return false;
        }
        return bluetoothGatt.requestMtu(mtu);
    }

    /**
     * No callback follows a priority change, so processRequestQueue resumes the queue on a timer
     * instead.
     */
    @SuppressLint("NewApi")
    private boolean requestConnectionPriority(int priority) {
        if (bluetoothGatt == null) {
            return false;
        }
        return bluetoothGatt.requestConnectionPriority(priority);
    }

    /**
     * Fires 1.5 seconds after disconnect(). If the real disconnect callback already ran, the timer
     * was disposed or the field is null; otherwise the disconnect is forced here.
     */
    private void forceDisconnect(Long aLong) throws Exception {
        if (null != bluetoothGatt && manualDisconnect) {
            WriteStreamAppend.appendLog(TAG, "手动触发断开... ");
            gattCallback.onConnectionStateChange(bluetoothGatt, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    private void resumeQueue() {
        busy = false;
        processRequestQueue();
    }

    /**
     * Acts only if the link is still connecting; any state callback cancels this timer first.
     */
    private void onConnectTimeout(Long aLong) throws Exception {
        if (connectState == 24) {
            WriteStreamAppend.appendLog(TAG, " 连接计时器 超时了...");
            gattCallback.onConnectionStateChange(bluetoothGatt, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Starts at most one request and leaves busy set until its callback. A request that fails to
     * start clears busy and recurses to the next. For example, with [enable A, enable B, MTU], A
     * starts, onDescriptorWrite starts B, the next onDescriptorWrite starts MTU, and onMtuChanged
     * finds the queue empty.
     */
    private synchronized void processRequestQueue() {
        if (requestQueue.size() == 0) {
            return;
        }

        if (busy) {
            return;
        }

        final Request request = requestQueue.poll();

        if (request == null) {
            return;
        }
        LogUtil.debug(TAG, "写入数据：" + request.toString());

        busy = true;
        boolean success = false;

        switch (request.getType()) {
            case READ:
                success = readCharacteristic(request.characteristic);
                break;
            case WRITE:
                // Value and write type are set when the write is taken off the queue, not when it
                // is queued, so queued writes to the same characteristic do not overwrite each
                // other.
                BluetoothGattCharacteristic characteristic = request.characteristic;
                characteristic.setValue(request.data);
                characteristic.setWriteType(request.writeType);
                success = writeCharacteristic(characteristic);
                break;
            case ENABLE_NOTIFICATIONS:
                success = enableNotifications(request.characteristic);
                break;
            case REQUEST_MTU:
                success = requestMtu(request.value);
                break;
            case REQUEST_CONNECTION_PRIORITY:
                success = requestConnectionPriority(request.value);
                if (success) {
                    // Holds the queue for 100 ms after a successful priority request; a failed one
                    // moves on at once below.
                    handler.postDelayed(() -> resumeQueue(), 100);
                }
                break;
        }

        if (!success) {
            Log.d(TAG, " 写出错了...取下一位");
            busy = false;
            processRequestQueue();
        }
    }

    /**
     * Calls BluetoothGatt.refresh through reflection, since it is not part of the public API;
     * returns false for a null gatt or on any exception.
     */
    public static boolean refreshGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    Boolean success = (Boolean) refresh.invoke(gatt);
                    return success;
                }
            } catch (Exception e) {
                Log.e("refreshServices()", "An exception occured while refreshing device");
            }
        }
        return false;
    }

    private void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Any earlier connect timer is cancelled first, so only one 15 second countdown is ever live.
     */
    private void startConnectTimeout() {
        //等待15秒执行断开操作onConnectTimeout
        cancelConnectTimeout();
        connectTimeout = Flowable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onConnectTimeout);
    }

    /**
     * The handle is nulled after disposal so that the next check sees no pending timer.
     */
    private void cancelConnectTimeout() {
        if (connectTimeout != null && !connectTimeout.isDisposed()) {
            connectTimeout.dispose();
            connectTimeout = null;
        }
    }

    private void cancelDisconnectDelay() {
        if (disconnectDelay != null && !disconnectDelay.isDisposed()) {
            disconnectDelay.dispose();
            disconnectDelay = null;
        }
    }

    /**
     * If the service or characteristic is missing, the chained lookup throws and the exception is
     * swallowed, so nothing is queued and no read callback follows.
     */
    public void readCharacteristicByUuid(UUID serviceuuid, UUID characteristicuuid) {
        if (bluetoothGatt == null) {
            Log.d(TAG, "mBluetoothGatt  为空");
            return;
        }
        try {
            enqueueRequest(Request.newReadRequest(bluetoothGatt.getService(serviceuuid).getCharacteristic(characteristicuuid)));
        } catch (Exception e) {
        }
        Log.d(TAG, "读readCharacteristicByUUID: run readCharacter:" + characteristicuuid + " serviceUUID:" + serviceuuid);
    }
    /**
     * Request an rssi of current connection
     */
    public void requestRssi() {
        if (null != bluetoothGatt) {
            bluetoothGatt.readRemoteRssi();
        }
    }

    /**
     * Returns false below Lollipop or when there is no GATT, because enqueueRequest refuses then.
     */
    @SuppressLint("NewApi")
    public final boolean setConnectionPriority(int priority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return enqueueRequest(Request.newConnectionPriorityRequest(priority));
        }
        return false;
    }

    /**
     * Gives in-process clients the service instance itself.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Each bind sets up the UUID lists again from the "factoryname" extra before the binder is
     * handed back.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: first in 进入绑定");
        String factoryname = intent.getStringExtra("factoryname");
        Log.d(TAG, "onBind: second factoryname:" + factoryname);
        setupFactory(factoryname);
        Log.d(TAG, "onConnectionStateChange: 执行了开启线程1");
        return binder;
    }


    private final IBinder binder = new LocalBinder();


    /**
     * Fills the UUID lists for the family. For "ODM" the extra UUIDs are appended last, so index 0
     * stays the first configured entry that writeCommand uses.
     */
    public void setupFactory(String factoryname) {
        bandModels = ModelConfig.getInstance().getBandModels(factoryname);
        serviceUuids = (ArrayList<UUID>) ModelConfig.getInstance().getServiceUuids(factoryname);
        characteristicUuids = (ArrayList<UUID>) ModelConfig.getInstance().getCharacteristicUuids(factoryname);
        if ("ODM".equals(factoryname)) {
            characteristicUuids.add(ModelConfig.EXTRA_CHARACTERISTIC_UUID);
            serviceUuids.add(ModelConfig.EXTRA_SERVICE_UUID);
        }
    }

    /**
     * Closes GATT without disconnecting first, so no disconnect callback follows and connectState
     * is left as it is.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.
        Log.d(TAG, "onUnbind: 解除绑定");
        closeGatt();
        return super.onUnbind(intent);
    }

    /**
     * Releases GATT at once; state, queue and timers are not reset here.
     */
    public void closeGatt() {
        // 关闭gatt
        if (null == bluetoothGatt) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * Needs the adapter from onCreate. It returns false without one, and dataProcessing then stays
     * unset.
     */
    public boolean initialize() {
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        dataProcessing = ProductFactory.getInstance().createDataProcessing();
        Log.d("myresult", "initialize: mDataProcessing:" + dataProcessing);
        return true;
    }

    //注册蓝牙开关状态广播
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects and closes directly; the cleanup branch of the GATT callback is not run
        // here.
        super.onDestroy();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        //销毁
        try {
            unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    //蓝牙关闭接收 Receiver
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which matches no case.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case 10: //STATE_OFF 手机的蓝牙连接已经关闭
                    Log.d(TAG, "蓝牙 关闭 blueState: STATE_OFF");
                    disconnect();
                    // Set to disconnected right away rather than waiting for the GATT callback.
                    connectState = 19;     //连接关闭
                    break;
            }

        }
    };

    /**
     * Synchronized and marks 24 before opening, so a second call during a connect returns true
     * without starting another attempt.
     */
    public synchronized boolean connect(final String address) {
        if (connectState == 24) {
            //连接中返回
            WriteStreamAppend.appendLog(TAG, " 正在连接中...");
            Log.d(TAG, " 正在连接中...");
            return true;
        }
        Log.d(TAG, "开始连接：" + address);

        if (bluetoothAdapter == null || address == null) {
            //连接失败进入这里
            WriteStreamAppend.appendLog(TAG, " mBluetoothAdapter...为空 address： " + address);
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        connectState = 24;
        // connectionStateCallback must already be set, because it is called without a null check.
        connectionStateCallback.OnConnetionStateResult(true, 24);
        WriteStreamAppend.appendLog(TAG, " 开始连接...");
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, both the 1M and the 2M LE PHY are allowed.
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //创建新的连接
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            //创建新的连接
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
        }
        Log.d(TAG, "Trying to create a new connection." + Thread.currentThread().getName() + "  gatt: " + bluetoothGatt);
        // The timer starts after connectGatt, and the first state callback of any kind cancels it.
        startConnectTimeout();

        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public synchronized void disconnect() {
        //断开连接的手动引发语句
        if (bluetoothGatt == null) {
            // No GATT: if the state still says connected, the disconnect is forced right away
            // through onGattUnavailable.
            onGattUnavailable();
            Log.w(TAG, "BluetoothAdapter not initialized");

            return;
        }
        bluetoothGatt.disconnect();
        WriteStreamAppend.appendLog(TAG, "中断连接...");
        // Arms forceDisconnect in case the stack never reports the disconnect.
        manualDisconnect = true;
        //手动引发超时断连！！
        cancelDisconnectDelay();
        // Fallback after 1.5 s; the disconnect branch cancels it if the real callback comes first.
        disconnectDelay = Flowable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::forceDisconnect);
    }

    /**
     * 蓝牙连接优先级是否为高
     */
    boolean connectionPriorityHigh = false;

    /**
     * Returns early with no GATT, when Utils.isSYdFactory is true, or when the wanted mode equals
     * the recorded one. For example, calling true twice sends a high-priority request once. The
     * flag is recorded even below Lollipop, where no request is sent.
     */
    public void updateConnectionParams(boolean enableHighSpeed){

        Log.d(TAG, " 修改蓝牙连接参数："+enableHighSpeed);
        if(bluetoothGatt == null)
            return;
        if (Utils.isSYdFactory(getApplicationContext())) {
            return;
        }
        if(connectionPriorityHigh == enableHighSpeed){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (enableHighSpeed) {
                setConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } else {
                setConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            }
        }
        // 保存高低功耗状态
        connectionPriorityHigh = enableHighSpeed;
    }

    /**
     * Turns on local notification delivery, then writes the descriptor that ModelConfig names; the
     * result arrives in onDescriptorWrite.
     */
    public boolean enableNotifications(BluetoothGattCharacteristic characteristic) {

        if (characteristic == null) {
            logError("Tx charateristic not found!");
            return false;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(ModelConfig.getInstance().getDescriptorUuid());
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return bluetoothGatt.writeDescriptor(descriptor);
    }


    /**
     * Sends to the first configured service and characteristic with noResponse true.
     */
    public void writeCommand(byte[] commandArray) {
        writeToService(commandArray, serviceUuids.get(0), characteristicUuids.get(0), true);
        WriteStreamAppend.appendLog("BluetoothLeService 写入原始命令：" + DigitalTrans.bytesToHex(commandArray) + " 是否连接状态：" + connectState + " HardSd是否连接：" + HardSdk.getInstance().isDevConnected());
    }

    /**
     * Null arguments go to onGattUnavailable. Being disconnected while HardSdk still reports a
     * device leads to disconnect() rather than a write.
     */
    public void writeToService(final byte[] value, UUID serviceUUID, UUID charactUUID, boolean noResponse) {

        if (serviceUUID == null || charactUUID == null || value == null) {
            WriteStreamAppend.appendLog(TAG, "writeRXCharacteristic: null!!");
            onGattUnavailable();
            return;
        }
        if (connectState == 19 && HardSdk.getInstance().isDevConnected()) {
            disconnect();
            return;
        }

        if (bluetoothGatt == null) {
            onGattUnavailable();
            return;
        }

        try {
            writeLock.lock();
            // A missing service drops the link instead of queueing the write.
            BluetoothGattService mRxService = bluetoothGatt.getService(serviceUUID);
            if (mRxService == null) {
                logError("Rx service not found...!");
                disconnect();
                return;
            }
            BluetoothGattCharacteristic mRxChar = mRxService.getCharacteristic(charactUUID);
            if (!noResponse) {
                mRxChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            enqueueRequest(Request.newWriteRequest(mRxChar, value));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Called on connect, on link up, on MTU and on disconnect; it must be set before connect().
     */
    public void setConnectionStateCallback(IConnectionStateCallback callback) {
        connectionStateCallback = callback;
    }

    /**
     * Receives only RSSI results.
     */
    public void setDataCallback(IDataCallback callback) {
        dataCallback = callback;
    }
}

/*
 * Runs one Bluetooth LE GATT connection as a bound Android service and feeds what the device sends
 * to dataProcessor. onBind loads the per-factory BandModel list and UUID lists, then starts the
 * write thread. A connect callback starts service discovery. A successful discovery starts the
 * notify thread, which turns on notifications one descriptor at a time before it reports the
 * connection. The write thread sends queued packets one at a time and waits on
 * writeLock/writeCondition, which onCharacteristicWrite or a 3-second handler timeout signals. A
 * disconnect, real or synthetic, closes the GATT, clears both queues and stops both threads.
 */
package com.mivoto.readsport.ProductList;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.ProductNeed.entity.BandModel;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("NewApi")
public class BluetoothLeService0802 extends Service {

	private final static String TAG = BluetoothLeService0802.class
			.getSimpleName();

	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt bluetoothGatt;
	/**
	 * Holds the private values 19 and 20 rather than BluetoothProfile constants; the same values
	 * are also passed to connectionCallback.
	 */
	private int connectionState = STATE_DISCONNECTED;

	private IDataCallback dataCallback;
	private IDataProcessing dataProcessor;

	private  List<BandModel> bandModels;
	private  ArrayList<UUID> serviceUuids;
	private  ArrayList<UUID> characteristicUuids;

	// keys (service + characteristic) whose writes are not confirmed by onCharacteristicWrite
	private List<String> skippedUuidKeys = new ArrayList<>();

	/**
	 * Written by stateReceiver on the broadcast thread and read by the write thread before each
	 * send.
	 */
	private boolean adapterOff;

	/**
	 * Set by disconnect2 and cleared again once a new connection starts service discovery.
	 */
	private boolean disconnecting;
	/**
	 * Counts failed descriptor writes and missing services or characteristics during notification
	 * setup; once it passes 10, the notify loop stops and forces a disconnect.
	 */
	int failureCount =0;

	private static final int STATE_DISCONNECTED = 19;
	private static final int STATE_CONNECTED = 20;

	/**
	 * Each entry stays at the head until onCharacteristicWrite confirms it, or, for a key in
	 * skippedUuidKeys, until just after it is sent; the head is resent on every wake until then.
	 */
	private ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
	/**
	 * BandModels still waiting for their notification descriptor write; onDescriptorWrite removes
	 * the head on success.
	 */
	private ArrayDeque<BandModel> notifyQueue = new ArrayDeque<>();

	private boolean writeRunning = true;
	private boolean notifyRunning = true;

	private Runnable writeRunnable = new Runnable() {
		@Override
		public void run() {
			runWriteLoop();
		}
	};
	private Runnable notifyRunnable = new Runnable() {
		@Override
		public void run() {
			runNotifyLoop();
		}
	};
	/**
	 * A finished Thread cannot be restarted, so the callbacks and onBind replace these with new
	 * Thread objects built on the same runnables.
	 */
	private Thread writeThread = new Thread(writeRunnable);
	private Thread notifyThread = new Thread(notifyRunnable);
	// message 5: write timed out, wake up the write thread
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 5) {
				LogUtil.b(TAG, "handleMessage: msg.what == 5  释放锁");
				WriteStreamAppend.appendLog(TAG,"BluetoothLeService 写入超时了 ");
				try {
					writeLock.lock();
					// hasWaiters may only be called while holding the lock, which is why the lock
					// is taken first; the signal ends the write thread's wait so that it resends
					// or moves on.
					if (writeLock.hasWaiters(writeCondition))
						writeCondition.signal();
				} catch (Exception e) {
					LogUtil.b(TAG, Log.getStackTraceString(e));
				}finally {
					writeLock.unlock();
				}
			}
		}
	};

	/**
	 * Set only for keys not in skippedUuidKeys; onCharacteristicWrite removes the queue head only
	 * when its contents equal this array.
	 */
	private byte[] lastWrittenValue;

	private ReentrantLock writeLock = new ReentrantLock();
	private Condition writeCondition = writeLock.newCondition();

	private ReentrantLock notifyLock = new ReentrantLock();
	private Condition notifyCondition = notifyLock.newCondition();

	/**
	 * Result of the last writeCharacteristic call; when false, the write loop retries the head
	 * after at most 2 seconds instead of waiting for a callback.
	 */
	private boolean lastWriteOk = true;
	private BluetoothGattCharacteristic pendingCharacteristic;

	//连接异步回调
	IConnectionStateCallback connectionCallback;

	CompositeDisposable disposables = new CompositeDisposable();

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			LogUtil.b(TAG, "onConnectionStateChange: newState:"+newState+"  status："+status);
			WriteStreamAppend.appendLog(TAG,"  新连接状态 newState: "+newState +"  旧status: "+status+" 上次连接状态："
			+connectionState+"\n");
			if (newState == BluetoothProfile.STATE_CONNECTED ) {
				// A repeated connected callback returns here, so discovery and the 15-second timer
				// are started only once per connection.
				if (connectionState == STATE_CONNECTED) {
					return;
				}
				connectionState = STATE_CONNECTED;
				if (bluetoothGatt != null) {
					WriteStreamAppend.appendLog(TAG,"BluetoothLeService 开始执行发现服务 ");
                    bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
					bluetoothGatt.discoverServices();
					// disconnect if services are not discovered within 15 seconds
					disposables.add(Observable.timer(15, TimeUnit.SECONDS).subscribe(aLong -> onServiceDiscoveryTimeout(aLong)));
					disconnecting = false;
				}

				LogUtil.b(TAG, "newState == BluetoothProfile.STATE_CONNECTED");
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

				// Clearing disposables cancels a pending discovery timer, so a later timeout
				// cannot disconnect a new connection.
				servicesDiscovered = false;
				disposables.clear();
				LogUtil.b(TAG, "newState == BluetoothProfile.STATE_DISCONNECTED1");
				if (bluetoothGatt != null) {
					bluetoothGatt.close();
				}
				if (bluetoothGatt != null
						&& disconnecting) {

					bluetoothGatt = null;
				}else if (bluetoothGatt != null) {
					bluetoothGatt = null;
				}

				// connectionState starts as STATE_DISCONNECTED, so a disconnect with no connection
				// before it returns here, and only the first disconnect after a connection
				// notifies and stops the threads.
				if (connectionState == STATE_DISCONNECTED) {
					return;
				}
				if (connectionCallback == null) {
					return;
				}
				connectionState = STATE_DISCONNECTED;
				boolean isLost = true;
				connectionCallback.OnConnetionStateResult(isLost,STATE_DISCONNECTED);

				// The flag is cleared before the interrupt. The interrupted await throws inside
				// the loop, the exception is caught, the finally unlocks, and the while test then
				// sees false and ends the thread.
				if (writeThread.isAlive()) {
					writeRunning = false;
					try {
						writeThread.interrupt();
						if (writeQueue != null) {
							writeQueue.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (notifyThread.isAlive()) {
					notifyRunning = false;
					try {
						notifyThread.interrupt();
						if (notifyQueue != null) {
							notifyQueue.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Runs 15 seconds after the connect callback and acts only if onServicesDiscovered has not
		// reported success by then.
		private void onServiceDiscoveryTimeout(Long aLong) throws Exception {
			LogUtil.b(TAG, "onConnectionStateChange: 是否发现服务执行断连:"+System.currentTimeMillis());
			if (!servicesDiscovered) {
				if (connectionState != BluetoothProfile.STATE_DISCONNECTED) {
					LogUtil.b(TAG, "连接后发现服务失败 run: 5000 disconnect();");
					WriteStreamAppend.appendLog(TAG," 连接后发现服务失败 run: 5000 disconnect()");
					disconnect2();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Written on every discovery callback and read by onServiceDiscoveryTimeout; a failed
			// discovery leaves it false, so the timer still disconnects.
			servicesDiscovered = status == BluetoothGatt.GATT_SUCCESS;
			LogUtil.b(TAG, "   onServicesDiscovered: 进入了一次onServicesDiscovered 时间： "+System.currentTimeMillis());
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (connectionCallback == null) {
					return;
				}
				// Both queues are cleared before fresh threads start, so entries left from an
				// earlier connection are not replayed. A thread that is still alive keeps its
				// queue.
				if (!notifyThread.isAlive()) {
					if (notifyQueue != null) {
						notifyQueue.clear();
					}
					notifyRunning = true;
					notifyThread = new Thread(notifyRunnable);
					notifyThread.start();
					LogUtil.b(TAG, "onConnectionStateChange: 开启了notify线程");
				}
				try {
					if (!writeThread.isAlive()) {
						if (writeQueue != null) {
							writeQueue.clear();
						}
						writeRunning = true;
						writeThread = new Thread(writeRunnable);
						writeThread.start();
						LogUtil.b(TAG, "onConnectionStateChange: 执行了开启线程2");
					}
				} catch (Exception e) {
					LogUtil.b(TAG,Log.getStackTraceString(e));
				}

				LogUtil.b(TAG, "onServicesDiscovered: 发送连接成功消息，次数");
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic,
										 int status) {
			LogUtil.b(TAG, "--读特征 返回值:"+ DigitalTrans.h(characteristic.getValue())+"  characteristic.getUuid():"+characteristic.getUuid());
			// The value and UUID are handed to dataProcessor whatever the status.
			dataProcessor.processingData(characteristic.getValue(), characteristic.getUuid());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			dataProcessor.processingData(characteristic.getValue(),characteristic.getUuid());
		}
		
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status){
			super.onCharacteristicWrite(gatt, characteristic, status);
			writeLock.lock();
			try {
				// A callback arrived, so the pending 3-second timeout must not also wake the write
				// thread.
				handler.removeMessages(5);

				// The callback counts as a confirmation only if it succeeded and carries the same
				// bytes as pendingCharacteristic. The head is then dropped only if it still equals
				// lastWrittenValue. In every other case the head stays and is sent again on the
				// next wake.
				if (characteristic != null
						&& pendingCharacteristic != null
						&& pendingCharacteristic.getValue() != null
						&& Arrays.equals(pendingCharacteristic.getValue(), characteristic.getValue())
					&& status == BluetoothGatt.GATT_SUCCESS) {
					String  writeValue = DigitalTrans.h(characteristic.getValue());
					LogUtil.b(TAG, "onCharacteristicWrite: run characteristic：写成功了 值："+writeValue);
					WriteStreamAppend.appendLog(TAG,"BluetoothLeService 写成功了： onCharacteristicWrite: run characteristic：写成功了 值："+writeValue);
					try {
					if (writeQueue.size() > 0
							&& Arrays.equals(lastWrittenValue, writeQueue.getFirst())) {
						writeQueue.removeFirst();
					}
					}catch (Exception e){
						LogUtil.b(TAG,Log.getStackTraceString(e));
					}
				}
			} catch (Exception e) {
				LogUtil.b(TAG, Log.getStackTraceString(e));
			} finally {
				// The signal is in finally, so a failed or mismatched write still wakes the write
				// thread, which then resends the head.
				if (writeLock.hasWaiters(writeCondition))
					writeCondition.signal();
				writeLock.unlock();
			}
		}
		
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor,int status) {
			super.onDescriptorWrite(gatt, descriptor, status);
			LogUtil.b(TAG, " 状态："+status +" 描述写成功了onDescriptorWrite: "+DigitalTrans.h(descriptor.getValue()) + " UUID:"+
				descriptor.getUuid().toString());
			// A successful write to the descriptor whose UUID equals ModelConfig.e().d() drops the
			// head and wakes the notify loop for the next model. A failure of any descriptor adds
			// to failureCount. A success on any other descriptor does neither.
			if ( ModelConfig.e().d().
					toString().equals( descriptor.getUuid().toString())
					&& status == BluetoothGatt.GATT_SUCCESS) {
				LogUtil.b(TAG, "onDescriptorWrite 消息通知size："+notifyQueue.size());
				notifyLock.lock();
				if (notifyQueue.size() > 0)
				notifyQueue.removeFirst();
				notifyCondition.signal();
				notifyLock.unlock();
			}else if (status != BluetoothGatt.GATT_SUCCESS) {
				failureCount++;
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			// Forwards the RSSI to dataCallback with the flag true and the value 60.
			dataCallback.onResult(rssi, true, 60);
			return;
		}
	};



	/**
	 * Builds notifyQueue from bandModels and skips a model whose service and notify UUID strings
	 * both match one already queued. It then enables one notification per pass and waits up to 3
	 * seconds for onDescriptorWrite. A head that times out stays in place and is tried again, so a
	 * missing service costs 3 seconds per try, and the eleventh failure ends the loop. The
	 * connected state is reported only after the queue empties.
	 */
	private void runNotifyLoop() {
		LogUtil.b(TAG, "doNotifyRunInThread: notify线程开始了。");
		notifyRunning = true;
		for (BandModel model: bandModels
				) {
			if (notifyQueue.size() == 0) {
				notifyQueue.add(model);
				continue;
			}
			boolean found = false;
			for (BandModel nodel: notifyQueue
					) {
				if (nodel.getServiceUUID().toString().equals(model.getServiceUUID().toString()) &&
						nodel.getNotifyUUID().toString().equals(model.getNotifyUUID().toString()))
					found = true;
						
				}
			if (!found)
				notifyQueue.add(model);
		}
		// Reset on each run of the thread, so failures from an earlier connection do not count
		// here.
		failureCount = 0;

		while (notifyRunning) {
			try {
				notifyLock.lock();
				LogUtil.b(TAG,  " 消息通知size："+notifyQueue.size());
				if (notifyQueue.size() > 0) {
					BandModel bandModel = notifyQueue.getFirst();
					enableNotification(bandModel.getServiceUUID(), bandModel.getNotifyUUID());
					notifyCondition.await(3, TimeUnit.SECONDS);
				} else {
					notifyRunning = false;
				}
				if (failureCount > 10) {
					notifyRunning = false;
					// Calls the callback directly with a null gatt; the handler ignores the gatt
					// argument and runs the normal disconnect path.
					gattCallback.onConnectionStateChange(null,BluetoothProfile.STATE_DISCONNECTED,0);
				}
			} catch (Exception e) {
				LogUtil.b(TAG, Log.getStackTraceString(e));
			} finally {
				LogUtil.b(TAG, "doNotifyRunInThread: unlock");
				notifyLock.unlock();
			}
		}

		if (failureCount>10  ){
			return;
		}
		// Reported only when every queued notification was set up and the link is still connected.
		if (connectionState == STATE_CONNECTED) {
			connectionCallback.OnConnetionStateResult(true, STATE_CONNECTED);
		}

	}

	/**
	 * Each pass first waits, then sends the current head, so a packet goes out only after the
	 * previous one is confirmed or times out. With an empty queue and a good last write, it waits
	 * with no timeout until something signals writeCondition.
	 */
	private void runWriteLoop() {

		LogUtil.b(TAG, "run: 写线程开始了。");
		writeRunning = true;
		while (writeRunning) {

			writeLock.lock();
			try {
				handler.removeMessages(5);

				// While a send is failing and packets are waiting, the 2-second timed wait retries
				// the head without needing any callback.
				if (!lastWriteOk) {
					LogUtil.b(TAG, "doWriteRunInThread: 上一条没有发成功，等待2秒");
					if (writeQueue.size() > 0)
					writeCondition.await(2, TimeUnit.SECONDS);
					else
						writeCondition.await();
				}
				else {
					// Message 5 acts as the timeout: if no write callback comes within 3 seconds,
					// the handler signals and the head is resent.
					if (writeQueue.size() > 0)
						handler.sendEmptyMessageDelayed(5, 3 * 1000);
					writeCondition.await();
				}

				if (writeQueue.size() != 0) {
					byte[] value = writeQueue.getFirst();
					if(value == null){
						LogUtil.b(TAG, "doWriteRunInThread: value == null");
						continue;
					}
					// value hex: 4 chars service key, 4 chars characteristic key, then payload
					String strSub = DigitalTrans.h(value);
					// The encoded string must have at least 8 characters, or substring throws into
					// the catch below. For example, "aaaabbbbcc" gives the service key "aaaa", the
					// characteristic key "bbbb" and the payload "cc".
					String serviceUuid = strSub.substring(0, 4);
					String characterUuid = strSub.substring(4, 8);
					strSub = strSub.substring(8);

					// While the adapter is off, nothing is sent and the head stays in the queue.
					if (!adapterOff) {
						BluetoothGatt gatt = bluetoothGatt;
						if (gatt != null) {
							BluetoothGattService service = gatt
									.getService(findServiceUuid(serviceUuid));
							if (service == null) {
								logMessage("Rx service not found!");
							} else {
								BluetoothGattCharacteristic tmpCharacteristic
										= service.getCharacteristic(findCharacteristicUuid(characterUuid));
								if (tmpCharacteristic == null) {
									logMessage("Rx charateristic not found!");
								} else {
									tmpCharacteristic.setValue(DigitalTrans.o(strSub));
									// Keys in skippedUuidKeys never set pendingCharacteristic, so
									// no write callback can confirm them; they are removed right
									// after the send instead, whether or not writeCharacteristic
									// succeeded.
									if ( !skippedUuidKeys.contains(serviceUuid + characterUuid)) {
										pendingCharacteristic = tmpCharacteristic;
										lastWrittenValue = value;
									}

									// A write attempted after the link has dropped ends the write
									// loop and leaves the head in the queue.
									if (connectionState != STATE_CONNECTED){
										writeRunning = false;
									} else {
										lastWriteOk =
												bluetoothGatt.writeCharacteristic(tmpCharacteristic);

										if (writeQueue.size() > 0 && skippedUuidKeys.contains(serviceUuid + characterUuid)) {
											writeQueue.removeFirst();
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtil.b(TAG, Log.getStackTraceString(e));
			} finally {
				LogUtil.b(TAG, "doWriteRunInThread: 执行了unlock");
				writeLock.unlock();
			}
		}

		LogUtil.b(TAG, "run: 写线程停止了。");

	}

	/**
	 * Clients get only this instance back from onBind; it adds no methods of its own.
	 */
	public  class LocalBinder extends Binder {
	}

	/**
	 * Reads the "factoryname" extra to pick the configuration, then starts a new write thread
	 * without checking for one already running.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		LogUtil.b(TAG, "onBind: first in 进入绑定");
		String factory = intent.getStringExtra("factoryname");
		LogUtil.b(TAG, "onBind: second factoryname:"+factory);
		loadBandModels(factory);
		writeRunning = true;
		writeThread = new Thread(writeRunnable);
		writeThread.start();
		LogUtil.b(TAG, "onConnectionStateChange: 执行了开启线程1");


		return binder;
	}

	/**
	 * Only "ODM" and "RTK" are recognised. Any other name leaves the previous lists, or null
	 * before the first match, for the notify and write loops to iterate.
	 */
	public void  loadBandModels(String factory){
		if("ODM".equals(factory)){
			bandModels = ModelConfig.e().b("ODM");
			serviceUuids = (ArrayList<UUID>) ModelConfig.e().f("ODM");
			characteristicUuids = (ArrayList<UUID>) ModelConfig.e().c("ODM");
		}
		else if("RTK".equals(factory)){
			bandModels = ModelConfig.e().b("RTK");
			serviceUuids = (ArrayList<UUID>) ModelConfig.e().f("RTK");
			characteristicUuids = (ArrayList<UUID>) ModelConfig.e().c("RTK");
		}
	}

	/**
	 * Closes the GATT without calling disconnect and without stopping the worker threads;
	 * onDestroy stops them.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.b(TAG, "onUnbind: 解除绑定");
		closeGatt();
		return super.onUnbind(intent);
	}

	private final IBinder binder = new LocalBinder();

	private BluetoothManager bluetoothManager;

	private boolean servicesDiscovered;

	/**
	 * The receiver is registered first so that it is always in place for onDestroy. If no
	 * BluetoothManager is available, bluetoothAdapter stays null, and disconnect2 then does
	 * nothing.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				LogUtil.b(TAG, "Unable to initialize BluetoothManager.");
				return;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			LogUtil.b(TAG, "Unable to obtain a BluetoothAdapter.");
		}
	}

	/**
	 * Does not call bluetoothGatt.disconnect. It marks the disconnect and, 900 ms later on the
	 * main handler, runs the disconnect callback path, which closes the GATT and stops the
	 * threads.
	 */
	public void disconnect2() {
        String tag = TAG;

		LogUtil.b(tag, "disconnect: run");
		if (bluetoothAdapter == null ||
				bluetoothGatt == null) {

			Log.w(tag, "BluetoothAdapter not initialized");
			return;
		}
		disconnecting = true;
		// report the disconnection after a short delay
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				gattCallback.onConnectionStateChange(null,BluetoothProfile.STATE_DISCONNECTED,0);
			}
		}, 900);
	}

	public void closeGatt() {
		if (bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.close();
		bluetoothGatt = null;
	}

	/**
	 * Only starts the descriptor write; its result arrives in onDescriptorWrite. A missing service
	 * or characteristic returns early and adds to failureCount.
	 */
	public void enableNotification(UUID serviceUUID, UUID noticeUUID) {
		String tag = TAG;
		LogUtil.b(tag, "enableNormalCharacteristicNotification: run noticeUUID:"+ noticeUUID+" serviceUUID:"+serviceUUID);
		if (bluetoothGatt  == null) {
			LogUtil.b(tag, "enableNormalCharacteristicNotification: gatt:"+ bluetoothGatt);
			return;
		}
		BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
		if (service == null) {
			logMessage("Rx service not found!");
			failureCount++;
			return;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(noticeUUID);
		if (characteristic == null) {
			logMessage("Tx charateristic not found!");
			failureCount++;
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(ModelConfig.e().d());
		//是开启通知的操作
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		bluetoothGatt.writeDescriptor(descriptor);


		LogUtil.b(tag, "已经开启notify enableCharacteristicNotification: TxChar:"
				+characteristic.getUuid().toString());
	}

	private void logMessage(String mess) {
		LogUtil.b(TAG, mess);
	}

	/**
	 * Matches on characters 4 to 8 of each configured UUID string, and the first match wins. For
	 * example, "0000fff0-0000-1000-8000-00805f9b34fb" matches the key "FFF0" because the
	 * comparison ignores case. Returns null when nothing matches.
	 */
	private UUID findServiceUuid(String original) {
		UUID matched = null;
		for (UUID uuid : serviceUuids) {
			String uuidStr = uuid.toString().substring(4, 8);
			if (original != null && original.equalsIgnoreCase(uuidStr)) {
				matched = uuid;
				break;
			}
		}
		return matched;
	}

	/**
	 * Uses the same character 4 to 8 matching against characteristicUuids, returning the first
	 * match or null.
	 */
	private UUID findCharacteristicUuid(String original) {
		UUID matched = null;
		for (UUID uuid : characteristicUuids) {
			String uuidStr = uuid.toString().substring(4, 8);
			if (original != null && original.equalsIgnoreCase(uuidStr)) {
				matched = uuid;
				break;
			}
		}
		return matched;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unlike closeGatt, this calls disconnect before close.
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		if (stateReceiver != null) {
			try {
				unregisterReceiver(stateReceiver);
			} catch (Exception e) {
				LogUtil.b(TAG,Log.getStackTraceString(e));
			}
		}
			// Clearing each flag before its interrupt lets the interrupted await end the loop, as
			// on a disconnect.
			writeRunning = false;
			LogUtil.g(TAG, "onDestroy isRunningWrite false");
			if (writeThread.isAlive()) {
				writeThread.interrupt();
			}
			notifyRunning = false;
			LogUtil.g(TAG, "onDestroy isRunningWrite false");
			if (notifyThread.isAlive()) {
				notifyThread.interrupt();
			}
	}

	private BroadcastReceiver stateReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default 0 matches neither STATE_OFF nor STATE_ON, so adapterOff is left
			// unchanged.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

			if (state == BluetoothAdapter.STATE_OFF) {

				// Set here and cleared when the adapter is on again. While set, the write thread
				// wakes but sends nothing and keeps the head.
				adapterOff = true;
			} else if (state == BluetoothAdapter.STATE_ON) {
				adapterOff = false;
			}
		}


	};
}

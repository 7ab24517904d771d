package com.mivoto.readsport.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductList.ModelConfig;
import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.entity.BandModel;
import com.mivoto.readsport.device.ble.BleManager;
import com.mivoto.readsport.device.ble.callback.BleMtuChangedCallback;
import com.mivoto.readsport.device.ble.callback.BleNotifyCallback;
import com.mivoto.readsport.device.ble.callback.BleReadCallback;
import com.mivoto.readsport.device.ble.callback.BleScanAndConnectCallbackHandler;
import com.mivoto.readsport.device.ble.callback.BleScanCallback;
import com.mivoto.readsport.device.ble.callback.BleWriteCallback;
import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.ble.exception.BleException;
import com.mivoto.readsport.device.ble.scan.BleScanRuleConfig;
import com.mivoto.readsport.device.impl.RomeCommandImpl;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.AutoConnect;
import com.mivoto.readsport.device.manager.FilterManager;
import com.mivoto.readsport.device.manager.IRopeCommandIntf;
import com.mivoto.readsport.device.manager.RopeinfoDao;
import com.mivoto.readsport.device.model.BleCommand;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.rope.RopeSyncState;
import com.mivoto.readsport.utils.WriteStreamAppend;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 指令逐条发送：等待上一条指令的回调后，再发送下一条指令。
 */

public class DeviceService extends Service {
    private static final String TAG = DeviceService.class.getSimpleName();
    protected DeviceStateListener            stateListener;               // 连接状态改变监听
    IRopeCommandIntf         ropeCommand;    //设备通信实现类
    BleManager               bleManager;    //封装的ble库
    RopeinfoDao              ropeInfoDao;   //设备Dao
    private ArrayDeque<BleCommand> commandQueue = new ArrayDeque<>();//指令队列
    RopeSyncState syncState = RopeSyncState.NOT_START;//同步数据的状态
    IDataCallback dataCallback = new IDataCallback() {
        @Override
        public void onResult(Object model, boolean isSuc, int cmd) {
            switch (cmd) {
                // For cmd 115 the model must be a String, or the cast throws. The value is stored
                // on the first record only, and handleVersionResponse later reads it back.
                case 115: //设备真实型号
                    if (ropeInfoDao.getFirstRopeInfo() != null) {
                        ropeInfoDao.getFirstRopeInfo().setRealType((String) model);
                        ropeInfoDao.saveRopeInfos();
                    }
                    break;
                case 199:
                    syncState = RopeSyncState.SYNC_FINISH;
                    break;
                case 331:
                    syncState = RopeSyncState.SYNC_EXERCING;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSynchronizingResult(String value, boolean sync, int syncProgress) {

        }
    };
    private boolean busy = true;

    public class DeviceBinder extends Binder {
        public DeviceService getService() {
            return DeviceService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DeviceBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            stateChange(DeviceState.of(DeviceState.STATE_IDLE));
                            pauseAutoConnect();   //关闭自动连接
                            break;
                        case BluetoothAdapter.STATE_ON:
                            if (getRopeInList().size() > 0) {
                                stateChange(DeviceState.of(DeviceState.STATE_CONNECTING));
                                startAutoConnect();
                                AutoConnect.getInstance().startDelayedConnect();
                                // The break inside the if skips the idle state below when stored
                                // devices exist.
                                break;

                            }
                            stateChange(DeviceState.of(DeviceState.STATE_IDLE));
                            break;
                    }
                    break;
            }
        }
    };

     private void init() {

        bleManager = BleManager.getInstance();
        bleManager.init(this);//初始化
        bleManager.enableLog(false);//debug模式
        bleManager.setReConnectCount(2, 5000L);
        AutoConnect.getInstance().startDelayedConnect();//开启自动连接
        ropeInfoDao = RopeinfoDao.getInstance();//创建dao对象
        if (ropeInfoDao.getAllRopeInfo().size() > 0) {
            startAutoConnect();   //开始自动连接
        }
        syncState =  RopeSyncState.NOT_START;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered once per service instance and unregistered in onDestroy.
        registerReceiver(bluetoothStateReceiver, intentFilter);

    }

    //释放数据回调
    private void releaseDataCallback() {
        CommandDataProcessing.getInstance().removeCallback(dataCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothStateReceiver);
    }

    public List<RopeInfo> getRopeInList() {
        List<RopeInfo> lis = ropeInfoDao.getAllRopeInfo();
        return lis;
    }

    public RopeSyncState getRopeSyncState() {
        return syncState;
    }

    public void setRopeSyncState(RopeSyncState rss) {
        syncState = rss;
    }

    public BleDevice getConnectedDevice() {
        return bleManager.getConnectedDevice();
    }

    public List<BleDevice> getAllConnectedDevice() {
        return bleManager.getAllConnectedDevice();
    }

    public int getConnectState(BleDevice device) {
        return bleManager.getConnectState(device);
    }

    // 连接mac设备
    public void connectDevice(final String mac, final boolean isAutoConnect, boolean firstConnect) {
        //已有该mac的记录时直接连接，否则先扫描
        String knownMac = bleManager.getKnownMac(mac);
        // The scan branch runs when firstConnect is set or bleManager.getKnownMac(mac) has no value. The
        // recursive call passes firstConnect false, so it connects only if bleManager.getKnownMac(mac) then
        // returns a non-empty value; otherwise it starts another scan.
        if (firstConnect || TextUtils.isEmpty(knownMac)) {
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanFilters(FilterManager.buildScanFilters())
                    .setScanSettings(FilterManager.buildScanSettings())
                    .setDeviceMac(mac)
                    .setScanTimeOut(12000L)
                    .build();
            bleManager.initScanRule(scanRuleConfig);
            bleManager.scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) { }

                @Override
                public void onScanning(BleDevice result) {
                    if (result.getMac().equals(mac)) {
                        //扫描到mac 后   进行recursive调用进行连接
                        connectDevice(mac, false, false);
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                }
            });
        } else {
            bleManager.connect(mac, new BleScanAndConnectCallbackHandler() {
                @Override
                public void onStartConnect() {
                }
                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    syncState = RopeSyncState.NOT_START;
                    stateChange(DeviceState.of(DeviceState.STATE_CONNECTED).withMac(mac));

                    onDeviceConnected(bleDevice);//设备连接成功后 开启notify通知以及读版本等操作
                }
                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    stateChange(DeviceState.of(DeviceState.STATE_DISCONNECTED).withMac(bleDevice.getMac()));
                }
                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    releaseDataCallback();
                    syncState = RopeSyncState.NOT_START;
                    stateChange(DeviceState.of(DeviceState.STATE_IDLE).withMac(bleDevice.getMac()));

                    //  断开后 有绑定设备且蓝牙可用时进行自动重连
                    if (getRopeInList().size() > 0) {
                        if (BleManager.getInstance().isBlueEnable()) {
                            startAutoConnect();   //执行自动重连
                            AutoConnect.getInstance().startDelayedConnect();
                        }
                    }
                }
            });
        }
        // Runs right after the scan or connect is started in both branches, not when the
        // connection completes.
        stateChange(DeviceState.of(DeviceState.STATE_CONNECTING).withMac(mac));
    }

    public boolean isConnected(BleDevice device) {
                final int conntionState = getConnectState(device);
        // getConnectState is compared against the platform BluetoothProfile constants.
        return conntionState == BluetoothProfile.STATE_CONNECTED;

    }

    public void startAutoConnect() {
        AutoConnect.getInstance().setPaused(true);
    }

    public void pauseAutoConnect() {
        AutoConnect.getInstance().setPaused(false);
    }

    /**
     * 解绑设备：断开连接，暂停自动连接，并删除该设备的记录
     */
    public void unBindDev(String mac) {
        disconnectDevice(mac);   //断开连接
        pauseAutoConnect();
        // The record is removed after the disconnect request and then persisted.
        ropeInfoDao.removeRopeInfoByMac(mac);
        ropeInfoDao.saveRopeInfos();
    }

    //主动断开连接
    public void disconnectDevice(String mac) {
        bleManager.disconnect(mac);
    }

    /**
     * setStateChangeListener must be called before any state event reaches this method, or the
     * call below throws NullPointerException.
     */
    public void stateChange(DeviceState state) {
        if (state != null) {
            stateListener.onStateChange(state);
        }
    }

    public void setStateChangeListener(DeviceStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void enqueueCommand(BleCommand command) {
        // Commands are dropped without notice while bleManager.getConnectedDevice() returns null.
        if (bleManager.getConnectedDevice() != null) {
            commandQueue.add(command);
            processNextCommand();
        }
    }

    private void enqueueCommands(final List<BleCommand> cmds) {
        if (bleManager.getConnectedDevice() != null) {
            // Locks the same monitor as processNextCommand, so a batch is added as a whole before
            // the next command is polled.
            synchronized (this) {
                for (BleCommand command : cmds) {
                    commandQueue.add(command);
                }
                processNextCommand();
            }
        }
    }

    private synchronized void processNextCommand() {
        if (commandQueue.size() == 0) {
            return;
        }

        // busy starts true and is only cleared in onDeviceConnected or by a completion callback,
        // so nothing is sent before a connection and only one command is in flight at a time. A
        // command stays queued until the callback of the previous one clears busy and calls back
        // into this method.
        if (busy) {
            return; // there is already a command being executed
        }

        BleCommand nextCommand = commandQueue.poll();
        if (nextCommand == null) {
            return; // no  command to process
        }


        switch (nextCommand.getType()) {
            case REQUEST_MTU:
                // The MTU value is fixed at 512 and ignores any data in the command.
                setMtu(512);
                break;
            case ENABLE_NOTIFICATIONS:
                openNotify(nextCommand);
                break;
            case WRITE:
                if (nextCommand.getCommandType() == BleCommand.CommandType.COMMON_COMMAND) {
                    writeCommand(nextCommand);
                } else {
                    // Non-common writes are routed by service UUID string: the other DFU service
                    // gets writeOtherDfuCommand, and everything else uses the DFU characteristics
                    // from ModelConfig.
                    if (ModelConfig.otherDfuServiceUuid.toString().equals(nextCommand.getServiceUuid())) {
                        writeOtherDfuCommand(nextCommand);
                    } else {
                        writeDfuCommand(nextCommand);
                    }
                }
                break;
            case READ:
                readData(nextCommand);
                break;
        }

        // busy is set after dispatch, still inside the synchronized block, so no other caller can
        // start a second command in between. Only the success and failure callbacks that clear
        // busy let the next command go out.
        busy = true;


    }

    private void onDeviceConnected(BleDevice bleDevice) {
        // Added on every connect and removed in onDisConnected, so the callback only receives data
        // while a device is connected.
        CommandDataProcessing.getInstance().addCallback(dataCallback);
        ropeCommand = new RomeCommandImpl();
        // A record is created only the first time a mac connects. Later connections keep the
        // stored real type and version.
        if(ropeInfoDao.getRopeInfoByMac(bleDevice.getMac()) == null) {
            ropeInfoDao.addRopeInfo(new RopeInfo(bleDevice.getMac(), bleDevice.getName()));
            ropeInfoDao.saveRopeInfos();
        }
        List<BandModel> bandModels = ModelConfig.getInstance().getBandModels("ODM");
        // These casts throw ClassCastException if ModelConfig returns a List that is not an
        // ArrayList.
        ArrayList<UUID> opeUUIDs = (ArrayList<UUID>) ModelConfig.getInstance().getOperationUuids("ODM");
        ArrayList<UUID> serviceUUIDs = (ArrayList<UUID>) ModelConfig.getInstance().getServiceUuids("ODM");
        serviceUUIDs.add(ModelConfig.otherDfuCharacteristicUuid);
        opeUUIDs.add(ModelConfig.otherDfuServiceUuid);

        // busy must be cleared before the first enqueue below, or the MTU request would sit in the
        // queue and nothing would start. It also releases a queue left blocked by an earlier
        // connection.
        busy = false;
        setRopeSyncState( RopeSyncState.NOT_START);
        CommandDataProcessing.getInstance().resetDfuState();

        // Order matters: the MTU request goes first, then one notify per band model, then the
        // query commands. Each one waits for the previous callback.
        BleCommand c = new BleCommand(BleCommand.Type.REQUEST_MTU);
        enqueueCommand(c);
        for (BandModel bandModel : bandModels) {
            enqueueCommand(new BleCommand(bandModel.getServiceUUID().toString(), bandModel.getNotifyUUID().toString(),      BleCommand.Type.ENABLE_NOTIFICATIONS));
        }
        //发送查询指令
        List<BleCommand> ls = ropeCommand.getCommands();
        enqueueCommands(ls);
    }



    /**
     * 向设备写数据
     *
     * @param command 命令
     */
    public void sendData(BleCommand command) {
        enqueueCommand(command);
    }

    public void sendListCommand(List<BleCommand> commands) {
        enqueueCommands(commands);
    }

    public void scanDevice(BleScanCallback bleScanCallback) {
        LogUtil.debug(TAG, " 开始扫描 scanDevice ");

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanSettings(FilterManager.buildScanSettings())
                .setScanFilters(FilterManager.buildScanFilters())
                .build();
        bleManager.initScanRule(scanRuleConfig);

        bleManager.scan(bleScanCallback);
    }
    /**
     * 取消扫描
     */
    public void cancelScan() {
        bleManager.cancelScan();
    }

    public void scanDevice(BleScanCallback bleScanCallback, int time) {
        LogUtil.debug(TAG, " 开始扫描 scanDevice ");

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanSettings(FilterManager.buildScanSettings())
                .setScanTimeOut(time)
                .setScanFilters(FilterManager.buildScanFilters())
                .build();
        bleManager.initScanRule(scanRuleConfig);

        bleManager.scan(bleScanCallback);
    }

    /**
     * 取消正在进行的连接
     */
    public void cancelConnect( ) {
        bleManager.cancelConnect();
    }

    /**
     * 打开通知  进行相应设置
     */
    public void openNotify(final BleCommand bleCommand) {
        LogUtil.debug(TAG, " open Notify: " + bleCommand.getServiceUuid() + "  operUUID: " + bleCommand.getCharacteristicUuid());
        WriteStreamAppend.appendLog(TAG, " open Notify: " + bleCommand.getServiceUuid() + "  operUUID: " + bleCommand.getCharacteristicUuid());
     bleManager.notify(bleManager.getConnectedDevice(), bleCommand.getServiceUuid(), bleCommand.getCharacteristicUuid(), new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() { //进行接下来的命令发送
            LogUtil.debug(TAG, "ServiceUUID: " + bleCommand.getServiceUuid() + " OperUUID: " + bleCommand.getCharacteristicUuid());

            busy = false;
            processNextCommand();
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            LogUtil.debug(TAG, " openNotify failed: " + exception.getDescription());
            try {
                // Targets the first stored device, not necessarily the one this notify was opened
                // for. An empty list throws IndexOutOfBoundsException, which the catch absorbs.
                // busy is left set, so the queue resumes only after onDeviceConnected clears it.
                WriteStreamAppend.appendLog(TAG, "开启notify 失败：" + exception.getDescription() + " 解绑..." + getRopeInList().get(0).getMac());
                disconnectDevice(getRopeInList().get(0).getMac());
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        @Override
        public void onCharacteristicChanged(byte[] data) { //操作成功返回的数据
            // Incoming data is routed by the characteristic this notify was opened on.
            // Characteristics other than the two below are ignored.
            if (bleCommand.getCharacteristicUuid().equals( ModelConfig.getInstance().notifyCharacteristicUuid.toString())) {
               CommandDataProcessing.getInstance().processingData(data);
            } else if (bleCommand.getCharacteristicUuid().equals( ModelConfig.getInstance().dfuNotifyCharacteristicUuid.toString())) {
                CommandDataProcessing.getInstance().onDfuData(data );
            }
        }
    });
    }

    public void setMtu(int mtu) {
        bleManager.setMtu(bleManager.getConnectedDevice(), mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                LogUtil.debug(TAG, " onSetMTUFailure: " + exception.getDescription());
            }

            @Override
            public void onMtuChanged(int mtu) {
                LogUtil.debug(TAG, " set mtu channged: " + mtu);
                // The queue advances only from onMtuChanged; onSetMTUFailure does not clear busy.
                busy = false;
                processNextCommand();
            }
        });
    }

    //向设备写数据
    private void writeCommand(final BleCommand bleCommand) {
        String serviceUUIUDUUID = com.mivoto.readsport.ProductList.ModelConfig.getInstance().writeServiceUuid.toString();
        String operUUID = com.mivoto.readsport.ProductList.ModelConfig.getInstance().writeCharacteristicUuid.toString();

        final BleDevice device = bleManager.getConnectedDevice();
        LogUtil.debug(TAG, " 发送命令：" + DigitalTrans.formatHex(bleCommand.getData()));
        WriteStreamAppend.appendLog(TAG, " 发送命令：" + DigitalTrans.formatHex(bleCommand.getData()));
      bleManager.write(device, serviceUUIUDUUID, operUUID, bleCommand.getData(), false, new BleWriteCallback() {
          @Override
          public void onWriteSuccess(int current, int total, byte[] justWrite) {

              // Success and failure both advance the queue, so a failed common write does not
              // block later commands.
              busy = false;
              processNextCommand();
          }

          @Override
          public void onWriteFailure(BleException exception) {

              busy = false;
              processNextCommand();
          }
      });

    }

    //向设备写dfu数据
    private void writeDfuCommand(final BleCommand bleCommand) {
        String serviceUUIUDUUID = ModelConfig.getInstance().dfuServiceUuid.toString();
        String operUUID = ModelConfig.getInstance().dfuWriteCharacteristicUuid.toString();

        final BleDevice device = bleManager.getConnectedDevice();
        LogUtil.debug(TAG, " 发送Dfu命令：" + DigitalTrans.formatHex(bleCommand.getData()));
        WriteStreamAppend.appendLog(TAG, " 发送Dfu命令：" + DigitalTrans.formatHex(bleCommand.getData()));
        bleManager.write(device, serviceUUIUDUUID, operUUID, bleCommand.getData(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // Only a successful DFU write advances the queue; onWriteFailure leaves busy set.
                busy = false;
                processNextCommand();
            }

            @Override
            public void onWriteFailure(BleException exception) {

            }
        });

    }

    /**
     * 写其他设备dfu指令
     */
    private void writeOtherDfuCommand(final BleCommand bleCommand) {
        String serviceUUIUDUUID = bleCommand.getServiceUuid();
        String operUUID = bleCommand.getCharacteristicUuid();
        final BleDevice device = bleManager.getConnectedDevice();
        LogUtil.debug(TAG, " 发送OtherDfu命令：" + DigitalTrans.formatHex(bleCommand.getData()));
        bleManager.write(device, serviceUUIUDUUID, operUUID, bleCommand.getData(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {

                // After each successful write, processingData is called with null data and the
                // other DFU characteristic UUID.
                CommandDataProcessing.getInstance().processingData(null, ModelConfig.otherDfuCharacteristicUuid);
                busy = false;
                processNextCommand();
            }

            @Override
            public void onWriteFailure(BleException exception) {

            }
        });

    }



    /**
     * 读数据
     */
    public void readData(BleCommand bleCommand) {
        final BleDevice device = bleManager.getConnectedDevice();
             bleManager.read(device, bleCommand.getServiceUuid(), bleCommand.getCharacteristicUuid(), new BleReadCallback() {
                @Override
                public void onReadSuccess(byte[] data) {
                    // Version data is decoded and stored. Other DFU data is forwarded. Any other
                    // characteristic's data is discarded, but the queue still advances.
                    if (bleCommand.getCharacteristicUuid().equals(com.mivoto.readsport.ProductList.ModelConfig.getInstance().versionCharacteristicUuid.toString())) {
                        handleVersionResponse(data);
                    } else if (bleCommand.getCharacteristicUuid().equals(com.mivoto.readsport.ProductList.ModelConfig.otherDfuCharacteristicUuid.toString())) {
                        CommandDataProcessing.getInstance().processingData(data, com.mivoto.readsport.ProductList.ModelConfig.otherDfuCharacteristicUuid);
                    }
                    busy = false;
                    processNextCommand();
                }
                @Override
                public void onReadFailure(BleException exception) {
                }
            });
    }

    public void saveRopeInfo() {
        ropeInfoDao.saveRopeInfos();
    }

    private void handleVersionResponse(byte[] value) {
        String version;
        String versionTotal = DigitalTrans.bytesToHex(value);
        version = DigitalTrans.hexToString(versionTotal, 2);
        LogUtil.debug(TAG, " 2a26原始数据返回：" + versionTotal + "假版本 version:" + version);
        // Keeps the text before the first underscore and replaces every occurrence of it with the
        // stored real type. Example: "ABC_1.0.2" with real type "XYZ" becomes "XYZ_1.0.2". Without
        // an underscore, the whole string is replaced.
        String temp = version.split("_")[0];
        // get(0) throws if no record exists. onDeviceConnected adds one before any read is queued.
        if (!TextUtils.isEmpty(getRopeInList().get(0).getRealType())) {
            version = version.replace(temp, getRopeInList().get(0).getRealType());  //将不可靠版本号替换为 真实的型号。
        }
        if (ropeInfoDao.getFirstRopeInfo() != null) {
            // The version is written to the first record, whatever device was read.
            ropeInfoDao.getFirstRopeInfo().setVersion(version);
            ropeInfoDao.saveRopeInfos();
        }
        WriteStreamAppend.appendLog(TAG, " 版本：" + version);

    }

    public IRopeCommandIntf getiRopeCommandIntf() {
        return ropeCommand;
    }



}

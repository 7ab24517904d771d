/*
 * Scans for jump-rope Bluetooth devices and reports progress to the search screen as event strings
 * through sendMessage. Scan hits are de-duplicated by MAC in deviceMap and appended to the
 * bleDeviceList LiveData. A scan that finishes with no results after more than 20 seconds reports
 * a search error. The constructor subscribes to device connection states and to system Bluetooth
 * on/off broadcasts, and onDestroy must run to undo both. Bluetooth turning on restarts the scan.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.device.ble.callback.BleScanCallback;
import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RopeSearchViewModel extends DataViewModel {
    String tag = RopeSearchViewModel.class.getSimpleName();
    /**
     * Keyed by MAC and kept in step with bleDeviceList, so each device appears only once per scan.
     */
    private Map<String, BleDevice> deviceMap = new HashMap<>();
    private MutableLiveData<List<Device>> bleDeviceList = new MutableLiveData<>();

    private DeviceStateListener stateListener = (deviceStateBean) -> {
        onDeviceStateChanged(deviceStateBean);
    };

    public MutableLiveData<List<Device>> getBleDeviceList() {
        return bleDeviceList;
    }

    /**
     * Connected maps to onConnected and disconnected maps to connectError; any other state sends
     * nothing.
     */
    private void onDeviceStateChanged(DeviceState state) {
        if(state.getState() == DeviceState.STATE_CONNECTED) {
            //连接成功
            sendMessage(RopeSearchActivity.EventType.onConnected.toString());
        } else if(state.getState() == DeviceState.STATE_DISCONNECTED) {
            sendMessage(RopeSearchActivity.EventType.connectError.toString());
        }
    }

    @Inject
    public RopeSearchViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
        DeviceManager.getInstance().addStateListener(stateListener);
        // 注册System Broadcast监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // bluetoothReceiver is set by a field initializer, so it already holds a value here even
        // though it is declared below the constructor.
        getApplication().registerReceiver(bluetoothReceiver, filter);
    }

    public void init() {
        sendMessage(RopeSearchActivity.EventType.startAction.toString());
        startSearchDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeStateListener(stateListener);
        // 解除System Broadcast监听
        getApplication().unregisterReceiver(bluetoothReceiver);
    }

    /**
     * Posts the startConnect event first, then asks DeviceManager for a single connection attempt
     * to the given device string.
     */
    public void startConnect(String device) {
        sendMessage(RopeSearchActivity.EventType.startConnect.toString());
        DeviceManager.getInstance().connectDeviceOnce(device);
    }

    /**
     * Scan start time in whole seconds, set by startSearchDevice and read by onScanFinished.
     */
    long scanStartTime = 0;

    /**
     * Only posts the startConnect event; it neither rescans nor changes the list.
     */
    public void refreshList() {
        sendMessage(RopeSearchActivity.EventType.startConnect.toString());
    }

    /**
     * 搜索跳绳设备
     */
    public void startSearchDevice() {
        // The map and the list are reset together, so every new scan, including one triggered by
        // Bluetooth turning on, starts from an empty list that observers have seen.
        deviceMap.clear();
        bleDeviceList.setValue(new ArrayList<>());
        bleDeviceList.setValue(bleDeviceList.getValue());
        scanStartTime = System.currentTimeMillis()/1000;
        // 30000 is handed to scanDevice as the scan length. The callbacks below call setValue, so
        // they must arrive on the main thread.
        DeviceManager.getInstance().scanDevice(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice result) {
                LogUtil.log(tag, " 列表：" + result.getName());

                Device device = new Device("rope", result.getName(), result.getMac());
                // Only the first sighting of a MAC is added. The list is changed in place and then
                // set again so observers are notified.
                if(!deviceMap.containsKey(result.getMac())) {
                    deviceMap.put(result.getMac(), result);
                    bleDeviceList.getValue().add(device);
                    bleDeviceList.setValue(bleDeviceList.getValue());
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Example: a scan started at second 100 that ends empty at 130 gives 30 > 20 and
                // sends searchError. One that ends empty at 115 gives 15 and sends nothing.
                if(scanResultList.size() == 0) {
                    long curTime = System.currentTimeMillis()/1000;
                    if(curTime - scanStartTime > 20) {
                        sendMessage(RopeSearchActivity.EventType.searchError.toString());
                    }

                }
            }
        }, 30000);
    }


    /**
     * 停止扫描
     */
    public void stopSearchDevice() {
        DeviceManager.getInstance().cancelScan();
    }

    /**
     * 蓝牙广播接收者
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    //获取系统蓝牙开关的状态值
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            System.out.println("STATE_OFF");
                            //喊用户打开蓝牙
                            sendMessage(RopeSearchActivity.EventType.noticeCloseBletooth.toString());
                            break;
                        case BluetoothAdapter.STATE_ON:
                            //蓝牙已经打开
                            sendMessage(RopeSearchActivity.EventType.noticeOpenBletooth.toString());
                            startSearchDevice();
                            break;
                    }
                    break;
            }
        }
    };

}

/*
 * Bridges the HardSdk scanner to one LinkDeviceChange listener. It holds two lists: devices found
 * in the current scan and devices linked before. Scan results come in through onFindDevice, which
 * drops repeats and keeps only the accepted factory names. loadLinkedDevices restores the linked
 * list from the "_devLinkedList" setting and must run before addLinkedDevice or saveLinkedDevices,
 * because linkedDevices stays null until then. addLinkedDevice does not write the list back, so
 * saveLinkedDevices must follow for the change to persist.
 */
package com.mivoto.readsport.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IHardScanCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.LinkDeviceChange;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.ProductNeed.entity.MyBleDevice;
import com.mivoto.readsport.intf.LinkDeviceIntf;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Conversion;

import java.util.ArrayList;
import java.util.List;

public class LinkDeviceCommonImpl implements LinkDeviceIntf, IHardScanCallback {
    HardSdk hardSdk;
    private AppArgs appArgs;
    List<Device> linkedDevices;
    private List<MyBleDevice> scanDevices;

    LinkDeviceChange linkDeviceChangeListener;

    public LinkDeviceCommonImpl(Context context) {
        appArgs = AppArgs.getInstance(context);
        BluetoothAdapter.getDefaultAdapter();
        hardSdk = HardSdk.getInstance();
        // Registers this object for scan results. releaseScanCallback undoes the registration.
        hardSdk.setHardScanCallback(this);
        scanDevices = new ArrayList<>();

    }

    private void resetDeviceLink(boolean isConnectOnly) {
        // Stops scanning before disconnecting.
        hardSdk.stopScan();
        hardSdk.disconnect();
    }

    @Override
    public boolean isSdkReady() {
        if (hardSdk.isReady()){
            return true;
        }
        return false;
    }


    /**
     * 清空搜索到的设备
     */
    @Override
    public void clearScanDevices() {
        scanDevices.clear();
        // Passes the now-empty list on, so the listener is told the scan results are gone.
        updateScanDevices(scanDevices);
    }

    /**
     * 添加成功连接的设备
     */
    @Override
    public void addLinkedDevice(Device device) {
        // Rejects devices with a null name, a null address or an empty address.
        if (device == null
                || device.getDeviceName() == null
                || device.getDeviceAddr() == null
                || device.deviceAddr.equals("")){
            return;
        }
        int remIndex = -1;
        for (int i = 0; i < linkedDevices.size(); i++){
            Device cacheDevice = linkedDevices.get(i);
            if (cacheDevice == null
                    || cacheDevice.getDeviceName() == null
                    || cacheDevice.getDeviceAddr() == null){
                continue;
            }
            // An entry matches only when both name and address are equal. Cached entries with a
            // null name or address are skipped.
            if (cacheDevice.getDeviceName().equals(device.getDeviceName())
                    && cacheDevice.getDeviceAddr().equals(device.getDeviceAddr())){
                remIndex = i;
                break;
            }
        }
        if (remIndex != -1){
            linkedDevices.remove(remIndex);
        }
        // Keeps the list most-recent-first with no repeats. For example, adding B to [A, B, C]
        // gives [B, A, C].
        linkedDevices.add(0, device);

        notifyLinkedDeviceChanged(linkedDevices);
        return;
    }

    @Override
    public void setLinkDeviceChangeListener(LinkDeviceChange listener) {

        this.linkDeviceChangeListener = listener;
    }

    @Override
    public void resetLink() {
        resetDeviceLink(true);
    }

    /**
     * 从本地Sp中读取已经连接的设备
     */
    @Override
    public List loadLinkedDevices() {
        // Restores the list from the setting, or starts an empty list when the setting is absent
        // or does not convert.
        linkedDevices = (List<Device>) Conversion.stringToList(appArgs.getString("_devLinkedList", null));
        if (linkedDevices == null)
            linkedDevices = new ArrayList<Device>();

        notifyLinkedDeviceChanged(linkedDevices);
        return linkedDevices;
    }

    @Override
    public void saveLinkedDevices() {
        appArgs.setString("_devLinkedList", Conversion.listToString(linkedDevices));
    }

    @Override
    public void stopScan() {
        hardSdk.stopScan();
    }

    @Override
    public void releaseScanCallback() {
        HardSdk.getInstance().removeHardScanCallback(this);
    }

    /**
     * 通知更新已经配对的设备
     * @param linkedDevice
     */
    public void notifyLinkedDeviceChanged(List linkedDevice) {
        if (linkDeviceChangeListener != null)
            linkDeviceChangeListener.onLinkedDeviceChange(linkedDevice);
    }

    /**
     * 更新已经搜索到的设备列表
     * @param scanDevice
     */
    public void updateScanDevices(List scanDevice) {
        // Adopts the caller's list as the live scan list, so later results from onFindDevice are
        // added to that same list.
        scanDevices = scanDevice;
        if (linkDeviceChangeListener != null)
            linkDeviceChangeListener.onScanDeviceChanged(scanDevice);
    }

    /**
     * 扫描回调，只保留 ZH、ZNSB、RTK 厂商的新设备
     */
    @Override
    public void onFindDevice(BluetoothDevice bluetoothDevice, int r, String deviceName, byte[] bytes) {
        LogUtil.d("LinkDeviceCommonImpl","连接问题83 onFindDevice: ");
        // Devices whose Bluetooth name is empty are dropped before any other check.
        if (TextUtils.isEmpty(bluetoothDevice.getName()))
            return;//过滤名称为空的设备

        boolean isExist = false;
        for (MyBleDevice device : scanDevices){
            // A device already counts as found when both its address and its Bluetooth name match
            // an earlier result.
            if (device.getDevice().getAddress().equals(bluetoothDevice.getAddress())
                    && device.getDevice().getName().equals(bluetoothDevice.getName())){
                isExist = true;
                break;
            }
        }
        //未添加item并且设备名不为空
        if (!isExist && deviceName != null) {
            // The factory name comes from the deviceName argument, not the Bluetooth name. A null
            // factory name skips adding altogether.
            if ((!deviceName.equals("ZH") && !deviceName.equals("ZNSB")  && !"RTK".equals(deviceName))) {
                return;
            }else{
                MyBleDevice newDevice = new MyBleDevice();
                newDevice.setDevice(bluetoothDevice);
                newDevice.setFactoryName(deviceName);
                scanDevices.add(newDevice);
                if (linkDeviceChangeListener != null){
                    // The listener gets each newly accepted device on its own, not the whole list.
                    linkDeviceChangeListener.onScanSingleDeviceChanged(newDevice);
                }

            }

        }
        return;
    }
}

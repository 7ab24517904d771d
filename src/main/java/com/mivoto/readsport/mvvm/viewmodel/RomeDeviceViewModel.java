/*
 * Bridges a device to the UI through LiveData. The constructor registers a state listener with
 * DeviceManager and a data callback with CommandDataProcessing, then initializes MediaPlayManager;
 * onDestroy removes that same listener and callback and releases the player. State changes land in
 * linkStatus, and hex status messages are parsed into RopeStatus objects on ropeStatusLiveData.
 * onResume either re-emits the connected state or starts a delayed reconnect.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.manager.MediaPlayManager;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.AutoConnect;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RomeDeviceViewModel extends DataViewModel {

    private static final String TAG = "RomeDeviceViewModel";

    /**
     * These fields can be replaced through the setters. The listener and callback read the field
     * at the moment they fire, so observers of a replaced instance stop getting values.
     */
    MutableLiveData<DeviceState> linkStatus = new MutableLiveData<>();

    MutableLiveData<Integer> valueLiveData = new MutableLiveData<>();

    MutableLiveData<RopeStatus> ropeStatusLiveData = new MutableLiveData<>();

    /**
     * Kept in a field so that onDestroy can pass this same object to removeStateListener.
     */
    DeviceStateListener deviceStateListener = state -> onDeviceStateChanged(state);

    IDataCallback dataCallback =new IDataCallback() {

        @Override
        public void onResult(Object obj, boolean isBleData, int flag) {
            // obj is cast to String. A message with a matching prefix needs at least 14
            // characters, or substring throws. Other prefixes set nothing. setValue requires this
            // callback to run on the main thread.
            String recvData = (String) obj;
            if (recvData.startsWith("4A02")) { //实时状态
                RopeStatus ropeStatus = new RopeStatus();
                // Status 1 needs characters 4–5 and 12–13 both to be "01"; any other combination
                // gives 0. Characters 12–13 are also the second half of the value field read
                // below.
                if (recvData.substring(4, 6).equals("01") && "01".equals(recvData.substring(12, 14))) {
                    ropeStatus.setStatus(1);
                } else {
                    //关闭
                    ropeStatus.setStatus(0);
                }
                // 运动模式
                int sportMode = (DigitalTrans.hexToInt(recvData.substring(6, 8)));
                ropeStatus.setMode(sportMode);

                // 模式数值
                int modeValue = (DigitalTrans.hexToInt(DigitalTrans.reverseBytes(recvData.substring(10, 14))));
                // The value comes from characters 10–13, passed through DigitalTrans.reverseBytes
                // before conversion. Characters 8–9 are never read.
                ropeStatus.setModeValue(modeValue);


                ropeStatusLiveData.setValue(ropeStatus);
            } else if (recvData.startsWith("4A03")) {
                //结束信息
                RopeStatus ropeStatus = new RopeStatus();
                // Here only characters 4–5 decide the status: "03" gives 0, anything else gives 1.
                // Mode and value use the same offsets as the branch above.
                if (!recvData.substring(4, 6).equals("03")) {
                    // 运动中
                    ropeStatus.setStatus(1);
                } else if (recvData.substring(4, 6).equals("03")) {
                    // 结束状态
                    ropeStatus.setStatus(0);
                }

                // 运动模式
                int sportMode = (DigitalTrans.hexToInt(recvData.substring(6, 8)));
                ropeStatus.setMode(sportMode);

                // 模式数值
                int modeValue = (DigitalTrans.hexToInt(DigitalTrans.reverseBytes(recvData.substring(10, 14))));
                ropeStatus.setModeValue( modeValue);

                ropeStatusLiveData.setValue(ropeStatus);


            }
        }

        @Override
        public void onSynchronizingResult(String message, boolean isSuccess, int flag) {
        }
    };

    @Inject
    public RomeDeviceViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
        //device manager
        DeviceManager.getInstance().addStateListener(deviceStateListener);
        // Each instance adds its own callback here, so removing it in onDestroy matters for every
        // instance.
        CommandDataProcessing.getInstance().addCallback(dataCallback);
        MediaPlayManager.getInstance().init();
    }

    private void onDeviceStateChanged(DeviceState state) {
        linkStatus.setValue(state);
    }

    public MutableLiveData<DeviceState> getLinkStatus() {
        return linkStatus;
    }

    public MutableLiveData<RopeStatus> getRopeStatusLiveData() {
        return ropeStatusLiveData;
    }

    public MutableLiveData<Integer> getValueLiveData() {
        return valueLiveData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeStateListener(deviceStateListener);
        CommandDataProcessing.getInstance().removeCallback(dataCallback);
        MediaPlayManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG, " onPause..." );
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(TAG, " onresume..." );
        // When connected, linkStatus is set again so observers get the current state. Otherwise a
        // reconnect starts only if auto-connect is unpaused, rope info exists and Bluetooth is
        // enabled, checked in that order.
        if (DeviceManager.getInstance().isDeviceConnected()) {
            linkStatus.setValue( DeviceState.of(DeviceState.STATE_CONNECTED));
        } else {
            if (!AutoConnect.getInstance().getPaused()
                    && DeviceManager.getInstance().hasRopeInfo()
                    && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // Setting paused first makes later onResume calls skip this branch while the flag
                // stays set.
                AutoConnect.getInstance().setPaused(true);
                AutoConnect.getInstance().startDelayedConnect();
            }
        }
    }

    public void setLinkStatus(MutableLiveData<DeviceState> linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setRopeStatusLiveData(MutableLiveData<RopeStatus> ropeStatusLiveData) {
        this.ropeStatusLiveData = ropeStatusLiveData;
    }

    public void setValueLiveData(MutableLiveData<Integer> valueLiveData) {
        this.valueLiveData = valueLiveData;
    }

}

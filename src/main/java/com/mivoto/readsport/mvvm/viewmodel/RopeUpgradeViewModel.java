/*
 * Relays device connection state to the UI. The constructor registers deviceStateListener with the
 * DeviceManager singleton, and each callback stores the new DeviceState in a MutableLiveData.
 * onDestroy unregisters that same listener instance.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductNeed.Jinterface.IDataReceiveCallBack;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RopeUpgradeViewModel extends DataViewModel {
    @Inject
    public RopeUpgradeViewModel(@NonNull Application application, BaseModel model){
        super(application,model);
        // 添加设备连接状态监听器
        DeviceManager.getInstance().addStateListener(deviceStateListener);
    }

    /**
     * Java runs field initializers after super and before the rest of the constructor body, so
     * this listener is already assigned when the constructor registers it.
     */
    DeviceStateListener deviceStateListener= deviceState1 ->{
        updateDeviceState(deviceState1);
    };
    IDataReceiveCallBack iDataReceiveCallBack=new IDataReceiveCallBack() {
        @Override
        public void onReceiveFileCommand(String command) {

        }

        @Override
        public void onTransFile(String strID, boolean overFlag, byte[] datas) {

        }

        @Override
        public void onTransFirmFile(String flashDate) {

        }
    };
    /**
     * Holds the latest state from the listener and has no value until the first callback arrives.
     */
    MutableLiveData<DeviceState> deviceState=new MutableLiveData<>();

    private void updateDeviceState(DeviceState state) {
        // setValue is LiveData's main-thread-only setter, so this relies on DeviceManager calling
        // its listeners on the main thread.
        deviceState.setValue(state);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除监听器
        DeviceManager.getInstance().removeStateListener(deviceStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}

/*
 * View model over DataViewModel whose injectable constructor only forwards the Application and
 * BaseModel; it also exposes playSound, which takes a sound type, volume and mode.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RopeDeviceSettingModel extends DataViewModel {
    @Inject
    public RopeDeviceSettingModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    public void playSound(int soundType,int soundVolume,int mode){
    }
}

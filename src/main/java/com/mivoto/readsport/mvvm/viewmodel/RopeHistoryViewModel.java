/*
 * A rope history view model with no logic of its own: the injected constructor only passes the
 * Application and the BaseModel to DataViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

/**
 * 跳绳历史记录
 */
public class RopeHistoryViewModel extends DataViewModel {


    @Inject
    public RopeHistoryViewModel(@NonNull  Application application, BaseModel model) {
        super(application, model);
    }


}

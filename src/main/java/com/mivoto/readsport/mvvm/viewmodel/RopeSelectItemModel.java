package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

/**
 * View model of the rope item picker; the screen keeps its choice in RopeItemConfigManage.
 */
public class RopeSelectItemModel extends DataViewModel {
    @Inject
    public RopeSelectItemModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
}

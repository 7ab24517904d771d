/*
 * View model that adds nothing to DataViewModel: its injectable constructor hands the Application
 * and BaseModel unchanged to the superclass.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class RopeDetailViewModel extends DataViewModel {
    @Inject
    public RopeDetailViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
}

/*
 * Declares an injectable view model with no members of its own. It passes the Application and
 * BaseModel straight to DataViewModel, so it has only the base class's behavior.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class MyDataViewModel extends DataViewModel {
    @Inject
    public MyDataViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
}

/*
 * Adds nothing to DataViewModel: its injectable constructor hands the Application and BaseModel
 * straight to the superclass.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

public class MyFriendViewModel extends DataViewModel {

    @Inject
    public MyFriendViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
}

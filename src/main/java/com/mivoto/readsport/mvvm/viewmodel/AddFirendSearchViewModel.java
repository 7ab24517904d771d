/*
 * A view model with no methods of its own: its injectable constructor only passes the application
 * and the model up to DataViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import javax.inject.Inject;

 public class AddFirendSearchViewModel extends DataViewModel {
    @Inject
    public AddFirendSearchViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
}

/*
 * Sends a focusUser request for a user and a target through UserService and reports the outcome on
 * a LiveData created for each call. The outcome is Resource.success with the reply data,
 * Resource.failure with the server code, or Resource.error with the throwable. There is no retry,
 * so a single failed request is reported at once.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import javax.inject.Inject;

 public class FirendFsSearchViewModel extends DataViewModel {
    @Inject
    public FirendFsSearchViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
    public LiveData<Resource<Object>> focusUser(String userId, String targetId){
        MutableLiveData<Resource<Object>>  focusData=new MutableLiveData<>();
        // targetId is already a String, so appending "" changes it only when it is null, which
        // becomes the text "null". Each call returns a new LiveData, so repeated calls give
        // separate results.
        getRetrofitService(UserService.class).focusUser(userId,targetId+"")
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity->onFocusResult(focusData, entity),
                        throwable -> onFocusError(focusData, throwable));
        return focusData;
    }

    /**
     * Keeps the whole throwable in Resource.error rather than only its message.
     */
    private static void onFocusError(MutableLiveData<Resource<Object>> focusData, Throwable throwable) {
        focusData.setValue(Resource.error(throwable));
    }

    /**
     * Success publishes getData via Resource.success, failure the server code via Resource.failure; setValue
     * needs the main thread.
     */
    private static void onFocusResult(MutableLiveData<Resource<Object>> focusData, BaseEntity entity) {
        if (entity.isSuccess()){
            focusData.setValue(Resource.success(entity.getData()));
        }else {
            focusData.setValue(Resource.failure(entity.getCode()));
        }
    }
}

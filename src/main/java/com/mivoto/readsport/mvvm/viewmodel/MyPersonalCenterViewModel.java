package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;

import javax.inject.Inject;

public class MyPersonalCenterViewModel extends DataViewModel {

    @Inject
    public MyPersonalCenterViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Each call returns a fresh LiveData and starts a new request; the value arrives later. If the
     * request throws, Resource.error is set. Page and size are sent as decimal strings, e.g. page 2
     * becomes "2".
     */
    public LiveData<Resource<List<FriendResponse>>> getFirendList(String targetId, int page, int size) {
        MutableLiveData<Resource<List<FriendResponse>>> data = new MutableLiveData<>();

        getRetrofitService(UserService.class)
                .getFriendList(targetId, page + "", size + "")
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> postFriendListResult(data, entity), throwable -> onFriendListError(data, throwable));

        return data;
    }

    private static void postFriendListResult(MutableLiveData<Resource<List<FriendResponse>>> data, BaseEntity<List<FriendResponse>> entity) throws Exception {
        // setValue works only on the main thread, so the schedulers composed above must deliver
        // results there. Success posts the data through Resource.success; otherwise the server code goes
        // through Resource.failure.
        if (entity.isSuccess()) {
            data.setValue(Resource.success(entity.getData()));
        } else {
            data.setValue(Resource.failure(entity.getCode()));
        }
    }

    private static void onFriendListError(MutableLiveData<Resource<List<FriendResponse>>> data, Throwable throwable) throws Exception {
        data.setValue(Resource.error(throwable));
    }

    /**
     * Same contract as getFirendList: a new LiveData per call, given Resource.error if the request
     * throws.
     */
    public LiveData<Resource<UserBean>> getPersonalCenterInfo(String targetId, String myId) {
        MutableLiveData<Resource<UserBean>> data = new MutableLiveData<>();

        getRetrofitService(UserService.class)
                .getUserInfo(targetId, myId)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> postUserInfoResult(data, entity), throwable -> onPersonalInfoError(data, throwable));

        return data;
    }

    private static void postUserInfoResult(MutableLiveData<Resource<UserBean>> data, BaseEntity<UserBean> entity) throws Exception {
        if (entity.isSuccess()) {
            data.setValue(Resource.success(entity.getData()));
        } else {
            data.setValue(Resource.failure(entity.getCode()));
        }
    }

    private static void onPersonalInfoError(MutableLiveData<Resource<UserBean>> data, Throwable throwable) throws Exception {
        data.setValue(Resource.error(throwable));
    }
}

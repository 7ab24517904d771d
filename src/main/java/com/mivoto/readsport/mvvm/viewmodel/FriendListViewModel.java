/*
 * Loads one page of the current user's friend list and hands it to observers as a LiveData of
 * Resource. Each call creates its own LiveData, starts the request and returns at once. The result
 * lands later as success with the data, failure with the server code, or error with the thrown
 * exception.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;

import javax.inject.Inject;

public class FriendListViewModel extends DataViewModel {
    @Inject
    public FriendListViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * currentPage and pageSize are turned into decimal strings, so page 3 of size 15 sends "3" and
     * "15". No retry is applied, so one failed attempt reaches onFriendListError directly.
     */
    public LiveData<Resource<List<FriendResponse>>> getFirendList(String accid, int currentPage,int pageSize) {
        MutableLiveData<Resource<List<FriendResponse>>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).getFriendList(accid, currentPage + "", pageSize+"")
                .compose(ReactiveExecutor.transformer())
                .subscribe(baseEntity -> postFriendList(ret, baseEntity), throwable -> onFriendListError(ret, throwable));
        return ret;
    }

    private static void onFriendListError(MutableLiveData<Resource<List<FriendResponse>>> ret, Throwable throwable) throws Exception {
        ret.setValue(Resource.error(throwable));
    }

    /**
     * isSuccess decides the branch: success carries the list, and failure carries the response
     * code.
     */
    private static void postFriendList(MutableLiveData<Resource<List<FriendResponse>>> ret, BaseEntity<List<FriendResponse>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }


}

/*
 * Fetches one page of a user's relation list and reports it through a LiveData of Resource created
 * per call. The request is subscribed at once and the LiveData is returned still empty. Later,
 * postRelativeFriends sets success with the payload or failure with the server code, and
 * onRelativeFriendsError sets error when the stream throws.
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

public class FriendFsListViewModel extends DataViewModel {
    @Inject
    public FriendFsListViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * relation is passed unchanged, while currentPage and pageSize become decimal strings, so page
     * 1 of size 10 sends "1" and "10". There is no retry here, so the first failure goes straight
     * to the error helper.
     */
    public LiveData<Resource<List<FriendResponse>>> getRelativeFriend(String accid, String relation, int currentPage, int pageSize) {
        MutableLiveData<Resource<List<FriendResponse>>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).getRelationList(accid, relation, currentPage + "", pageSize + "")
                .compose(ReactiveExecutor.transformer())
                .subscribe(baseEntity -> postRelativeFriends(ret, baseEntity), throwable -> onRelativeFriendsError(ret, throwable));
        return ret;
    }

    private static void onRelativeFriendsError(MutableLiveData<Resource<List<FriendResponse>>> ret, Throwable throwable) throws Exception {
        ret.setValue(Resource.error(throwable));
    }

    /**
     * An unsuccessful BaseEntity becomes failure with its code rather than error, so observers can
     * tell a server refusal from a thrown exception.
     */
    private static void postRelativeFriends(MutableLiveData<Resource<List<FriendResponse>>> ret, BaseEntity<List<FriendResponse>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }

}

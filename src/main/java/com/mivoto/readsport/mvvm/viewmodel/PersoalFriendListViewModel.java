/*
 * Fetches one page of friends for a target id and exposes it as LiveData. getFirendList sends the
 * id, a token and the paging values through UserService and runs the call on ReactiveExecutor's
 * schedulers. postFriendListResult then turns the reply envelope into a success or failure
 * Resource.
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

public class PersoalFriendListViewModel extends DataViewModel {

    @Inject
    public PersoalFriendListViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Each call returns a new LiveData and starts its request at once; the value arrives later.
     * Page and size go out as decimal strings, so page 3 becomes "3".
     */
    public LiveData<Resource<List<FriendResponse>>> getFirendList(String targetId, String token, int page, int size) {
        MutableLiveData<Resource<List<FriendResponse>>> data = new MutableLiveData<>();

        getRetrofitService(UserService.class)
                .getFriendListByUser(targetId, token, page + "", size + "")
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> postFriendListResult(data, entity), PersoalFriendListViewModel::onFriendListError);

        return data;
    }

    private static void postFriendListResult(MutableLiveData<Resource<List<FriendResponse>>> data, BaseEntity<List<FriendResponse>> entity) throws Exception {
        // setValue requires the main thread. Success posts the data through Resource.success; otherwise
        // the server code goes through Resource.failure.
        if (entity.isSuccess()) {
            data.setValue(Resource.success(entity.getData()));
        } else {
            data.setValue(Resource.failure(entity.getCode()));
        }
    }

    /**
     * This handler receives no LiveData. A request that throws therefore leaves the returned
     * LiveData without any value, and observers cannot tell a failure from a pending call.
     */
    private static void onFriendListError(Throwable throwable) throws Exception {
        // Request errors are ignored.
    }
}

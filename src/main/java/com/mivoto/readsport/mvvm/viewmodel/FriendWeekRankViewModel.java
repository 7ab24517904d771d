/*
 * Loads one page of friends' sport figures for a weekly ranking and reports it through a LiveData
 * of Resource made per call. The request is subscribed on the IO scheduler, retried through
 * RetryWithDelay, then passed through ReactiveExecutor's transformer before delivery. A successful
 * response becomes success with its data, an unsuccessful one failure with its code, and a thrown
 * error also becomes failure.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class FriendWeekRankViewModel extends DataViewModel {

    @Inject
    public FriendWeekRankViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    public LiveData<Resource<List<FriendSportResponse>>> getFirendList(String accid, int currentPage, int pageSize) {
        MutableLiveData<Resource<List<FriendSportResponse>>> ret = new MutableLiveData<>();
        // Page numbers go out as decimal strings. doOnSubscribe sits above retryWhen, so
        // onWeekRankStart runs again on every resubscription, although its body is empty.
        getRetrofitService(UserService.class).getFriendSportList(accid, currentPage + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(FriendWeekRankViewModel::onWeekRankStart)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(baseEntity -> postWeekRank(ret, baseEntity), e -> postWeekRankError(ret, e));
        return ret;
    }

    private static void onWeekRankStart(Disposable disposable) throws Exception {
    }

    /**
     * A thrown error is reported as Resource.failure with the exception message instead of
     * Resource.error. Observers therefore see transport problems in the same state as server
     * refusals, and a null message passes through as null.
     */
    private static void postWeekRankError(MutableLiveData<Resource<List<FriendSportResponse>>> ret, Throwable e) throws Exception {
        ret.setValue(Resource.failure(e.getMessage()));
    }

    private static void postWeekRank(MutableLiveData<Resource<List<FriendSportResponse>>> ret, BaseEntity<List<FriendSportResponse>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }


}

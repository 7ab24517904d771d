/*
 * Fetches a jump-rope ranking list from UserService and exposes it as a LiveData of Resource.
 * getRope shows the loading state, builds request parameters from the device time zone and today's
 * start time, then subscribes. The result or error handler then hides loading and posts success,
 * failure or error into the LiveData it was handed.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.rope.RopeRankResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.utils.TimeUtil;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RopeRankViewModel extends DataViewModel {
    private static final String tag = RopeRankViewModel.class.getSimpleName();

    @Inject
    public RopeRankViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Runs for each emitted entity. The server's isSuccess flag chooses between a success
     * Resource, carrying the data cast to a list, and a failure Resource carrying its message.
     */
    private void handleResult(MutableLiveData<Resource<List<RopeRankResponse>>> liveData, BaseEntity entity) throws Exception {
        hideLoading();
        if(entity.isSuccess()) {
            LogUtil.log(" 返回数据：" + entity.getData());
            liveData.setValue(Resource.success((List<RopeRankResponse>)entity.getData()));
        } else {
            liveData.setValue(Resource.failure(entity.getMsg()));
        }
    }

    /**
     * A request error reaches this point only after the retry step gives up. Loading is hidden
     * here too, so every showLoading in getRope is matched on both paths.
     */
    private void handleError(MutableLiveData<Resource<List<RopeRankResponse>>> liveData, Throwable throwable) throws Exception {
        hideLoading();
        liveData.setValue(Resource.error(throwable));
    }

    /**
     * 获取跳绳排行
     */
    public LiveData<Resource<List<RopeRankResponse>>> getRope(String access_token, int sportType, int type, int rankType, int rankSize) {
        showLoading();
        LogUtil.log(tag, " mode: " + sportType + " dataType: " + type + " timeZone: ");
        MutableLiveData<Resource<List<RopeRankResponse>>> data = new MutableLiveData<>();
        // Short display name of the default zone; the first argument is false, so daylight time is
        // ignored.
        String timeZone = TimeZone.getDefault().getDisplayName(false,  TimeZone.SHORT);
        //获取当天的0时
        long searchTime = TimeUtil.getZeroTimestamp2(System.currentTimeMillis()) / 1000;
        LogUtil.log(tag, " timezone: " + timeZone + " zero: " + searchTime);
        // The LiveData is returned at once and filled later. Each call makes a new one, so
        // observers must attach to the object returned. setValue in the handlers requires them to
        // run on the main thread.
        getRetrofitService(UserService.class)
                .getRopeRankSportList(access_token, sportType, type, "" + rankType, "" + rankSize, timeZone, searchTime)
                .compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(2,3))
                .map(baseEntity -> RopeRankViewModel.this.passThrough(baseEntity))
                //请求成功 解析返回
                .subscribe(baseEntity -> handleResult(data, baseEntity), throwable -> handleError(data, throwable));
        return data;

    }

    /**
     * Returns its argument unchanged, so the map step passes every entity on as it is.
     */
    private static BaseEntity passThrough(BaseEntity t) throws Exception {
        return t;
    }



}

/*
 * Loads step ranking lists from UserService. One endpoint takes a token and time zone, and the
 * other also takes a page number and page size. Each method calls showLoading, then returns a new
 * LiveData that later receives exactly one Resource. Every success and error handler calls
 * hideLoading before it sets the value. Server-side failures carry the response message, and
 * stream errors carry the Throwable.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class StepRankViewModel extends DataViewModel {
    @Inject
    public StepRankViewModel(@NonNull Application application, BaseModel model){
        super(application,model);
    }

    public LiveData<Resource<List<FriendSportResponse>>> gtMineStepRank(String token, String timeZone){
        // Loading stays shown across retries, because only the final result or error handler hides
        // it.
        showLoading();
        MutableLiveData<Resource<List<FriendSportResponse>>> liveData=new MutableLiveData<>();
        // RetryWithDelay(2,3) allows up to two resubscriptions, 3 apart, before the error reaches
        // postRankError. The map step runs after the retry and passes the entity through
        // unchanged.
        getRetrofitService(UserService.class).getMineStepRankSportList(token,timeZone)
                .compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(2,3))
                .map(StepRankViewModel::keepMineEntity)
                .subscribe(baseEntity->postRankResult(liveData,baseEntity)
                        ,throwable ->postRankError(liveData,throwable));
        return liveData;
    }

    private void postRankResult(MutableLiveData<Resource<List<FriendSportResponse>>> liveData, BaseEntity<List<FriendSportResponse>> entity)throws Exception{
        // hideLoading runs before the value is set, so the loading indicator is gone when
        // observers react.
        hideLoading();
        if (entity.isSuccess()){
            liveData.setValue(Resource.success(entity.getData()));
        }else {
            // Failures here carry getMsg, the response's message text, rather than a code.
            liveData.setValue(Resource.failure(entity.getMsg()));
        }
    }

    private void postRankError(MutableLiveData<Resource<List<FriendSportResponse>>> liveData,Throwable throwable)throws Exception{
        hideLoading();
        // Reached only after the retries are used up, or for an error that is not retried.
        liveData.setValue(Resource.error(throwable));
    }

    public LiveData<Resource<List<FriendSportResponse>>> gtStepRank(String token, String timeZone, int pageNum, int pageSize){
        showLoading();
        // Logs the paging inputs for each request.
        LogUtil.log(" timezone: "+timeZone+" pageNum: "+pageNum+" pageSize: "+pageSize);
        MutableLiveData<Resource<List<FriendSportResponse>>> liveData=new MutableLiveData<>();
        // The paging ints are sent as decimal strings, so pageNum 2 and pageSize 20 become "2" and
        // "20".
        getRetrofitService(UserService.class).getStepRankSportList(token,timeZone,pageNum+"",pageSize+"")
                .compose(ReactiveExecutor.applySchedulers())
                .retryWhen(new RetryWithDelay(2,3))
                .map(StepRankViewModel::keepStepEntity)
                .subscribe(baseEntity->postStepResult(liveData,baseEntity)
                        ,throwable ->postStepError(liveData,throwable));
        return liveData;
    }

    /**
     * Returns its argument unchanged, so the map step leaves each emitted entity as it is.
     */
    private static BaseEntity keepMineEntity(BaseEntity baseEntity)throws Exception{
        return baseEntity;
    }

    /**
     * Identity step for the paged request, the same as keepMineEntity.
     */
    private static BaseEntity keepStepEntity(BaseEntity baseEntity)throws Exception {
        return baseEntity;
    }

    private void postStepResult(MutableLiveData<Resource<List<FriendSportResponse>>> liveData,BaseEntity<List<FriendSportResponse>> entity)throws Exception{
        // Hides loading first, the same as postRankResult, so each showLoading in gtStepRank gets
        // one hideLoading.
        hideLoading();
        if (entity.isSuccess()){
            // Logs the returned list before publishing it.
            LogUtil.log(" 返回数据："+entity.getData());
            liveData.setValue(Resource.success(entity.getData()));
        }else {
            liveData.setValue(Resource.failure(entity.getMsg()));
        }
    }
    private void postStepError(MutableLiveData<Resource<List<FriendSportResponse>>> liveData,Throwable throwable)throws Exception{
        // Every failed paged request ends here, after the retries, with the Throwable wrapped as
        // an error Resource.
        hideLoading();
        liveData.setValue(Resource.error(throwable));
    }
}

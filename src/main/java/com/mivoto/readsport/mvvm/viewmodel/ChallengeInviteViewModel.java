/*
 * Sends three challenge-message requests through UserService and reports each result on its own
 * LiveData. read and delete mark challenges read, one at a time or by type, and getMsg loads one
 * page of messages. Each method builds a fresh MutableLiveData, subscribes once and returns at
 * once, so the value arrives later. Every request retries once before failing, and the static
 * handlers turn a reply into Resource.success or Resource.failure.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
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

 public class ChallengeInviteViewModel extends DataViewModel {
    @Inject
    public ChallengeInviteViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
    /**
     * Success publishes getData via Resource.success; otherwise the server's code is published via
     * Resource.failure. setValue must run on the main thread, so this relies on being called there.
     */
    private static void onReadResult(MutableLiveData<Resource<Object>> readData, BaseEntity baseEntity) {
        if (baseEntity.isSuccess()){
            readData.setValue(Resource.success(baseEntity.getData()));
        }else {
            readData.setValue(Resource.failure(baseEntity.getCode()));
        }
    }

    /**
     * A transport or parse error publishes only the throwable's message through Resource.failure,
     * so observers get the same Resource kind as for a server-side failure.
     */
    private static void onReadError(MutableLiveData<Resource<Object>> readData, Throwable throwable) {
        readData.setValue(Resource.failure(throwable.getMessage()));
    }
    /**
     * Callers must observe the returned LiveData. A second call creates a separate one and does
     * not update the first.
     */
    public LiveData<Resource<Object>> read(String userId,String challengeId){
        MutableLiveData<Resource<Object>> readData=new MutableLiveData<>();
        // The request is subscribed on the io scheduler. RetryWithDelay(1,2) resubscribes once
        // after a two-second wait, so a call that fails twice reaches onReadError about two
        // seconds late. The doOnSubscribe hook sits before the retry, so it runs again on that
        // resubscription.
        getRetrofitService(UserService.class).markChallengeRead(userId,challengeId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(ChallengeInviteViewModel::onReadSubscribe)
                .retryWhen(new RetryWithDelay(1,2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> onReadResult(readData,entity),
                        throwable -> onReadError(readData,throwable));
        return readData;
    }

    /**
     * getData is cast to a list of ChallengeMessageResponse without checking its elements, so the
     * element type is not verified here.
     */
    private static void onMsgResult(MutableLiveData<Resource<List<ChallengeMessageResponse>>> msgData, BaseEntity entity) {
        if (entity.isSuccess()) {
            msgData.setValue(Resource.success((List<ChallengeMessageResponse>) entity.getData()));
        } else {
            msgData.setValue(Resource.failure(entity.getCode()));
        }
    }

    private static void onMsgError(MutableLiveData<Resource<List<ChallengeMessageResponse>>> msgData, Throwable throwable) {
        msgData.setValue(Resource.failure(throwable.getMessage()));
    }


    /**
     * Uses the same mapping as onReadResult, applied to the reply of markChallengeReadByType.
     */
    private static void onDeleteResult(MutableLiveData<Resource<Object>> data, BaseEntity baseEntity) {
        if (baseEntity.isSuccess()){
            data.setValue(Resource.success(baseEntity.getData()));
        }else {
            data.setValue(Resource.failure(baseEntity.getCode()));
        }
    }

    private static void onDeleteError(MutableLiveData<Resource<Object>> data, Throwable throwable) {
        data.setValue(Resource.failure(throwable.getMessage()));
    }

    /**
     * An empty hook passed to doOnSubscribe in getMsg. It runs on each subscription, including the
     * retry.
     */
    private static void onMsgSubscribe(Disposable disposable) throws Exception {

    }
    /**
     * Logs the type and challenge id, then calls markChallengeReadByType with the same arguments.
     * The result shape and the retry rule match read.
     */
    public LiveData<Resource<Object>> delete(String userId,String type,String challengeId){
        LogUtil.log(" type: "+type+" ids: "+challengeId);
        MutableLiveData<Resource<Object>> deleteData=new MutableLiveData<>();
        getRetrofitService(UserService.class).markChallengeReadByType(userId,type,challengeId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(ChallengeInviteViewModel::onDeleteSubscribe)
                .retryWhen(new RetryWithDelay(1,2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> onDeleteResult(deleteData,entity),
                        throwable -> onDeleteError(deleteData,throwable));
        return deleteData;
    }

    private static void onDeleteSubscribe(Disposable disposable) {
    }

    private static void onReadSubscribe(Disposable disposable) {

    }
    /**
     * page and pageSize are turned into strings by concatenation, so page 2 with pageSize 20 is
     * sent as "2" and "20". Unlike read and delete there is no subscribeOn here, so the thread the
     * request runs on is left to applySchedulers.
     */
    public LiveData<Resource<List<ChallengeMessageResponse>>> getMsg(String userId,int page, int pageSize){
        MutableLiveData<Resource<List<ChallengeMessageResponse>>> msgData = new MutableLiveData<>();
        getRetrofitService(UserService.class).getChallengeMessages(userId,page+"",pageSize+"")
                .doOnSubscribe(ChallengeInviteViewModel::onMsgSubscribe)
                .retryWhen(new RetryWithDelay(1,2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity->onMsgResult(msgData,entity),throwable -> onMsgError(msgData, throwable));
        return msgData;
    }
}

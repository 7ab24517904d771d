/*
 * Serves friend messages to the UI through three user-service calls: fetch a page, mark one
 * message read, and mark by type. Each call returns a fresh LiveData of Resource that the caller
 * observes. Each public method builds its own MutableLiveData, subscribes to the Retrofit call and
 * returns at once, so the result arrives later. A static helper turns the BaseEntity into success
 * or failure by its isSuccess flag, or into error when the stream throws. Only the page fetch
 * touches the shared state field, which is set true when the request is subscribed and false when
 * it ends, so a view observing getState can show progress.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class FirendMessageViewModel extends DataViewModel {

    /**
     * Loading flag for getMsg. It is written with postValue, so it may be set from whatever thread
     * the subscribe and finally callbacks run on. Replacing it through setState leaves observers
     * attached to the old instance without further updates.
     */
    MutableLiveData<Boolean> state = new MutableLiveData<>();

    @Inject
    public FirendMessageViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Page and pageSize are sent as decimal strings, so page 2 with pageSize 20 sends "2" and
     * "20". doOnSubscribe and doFinally sit above retryWhen, so a retried attempt first ends the
     * failed subscription (state false) and then starts a new one (state true). The flag can
     * therefore flip between attempts.
     */
    public LiveData<Resource<List<MessageResponse>>> getMsg(String userId, int page, int pageSize) {
        MutableLiveData<Resource<List<MessageResponse>>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).getMessages(userId, page + "", pageSize + "")
                .compose(ReactiveExecutor.transformer())
                .doOnSubscribe(this::onMsgRequestStart)
                .doFinally(this::onMsgRequestEnd)
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(baseEntity -> postMsgList(ret, baseEntity), throwable -> onMsgListError(ret, throwable));
        return ret;
    }

    private void onMsgRequestStart(Disposable disposable) throws Exception {
        state.postValue(true);
    }

    private void onMsgRequestEnd() throws Exception {
        state.postValue(false);
    }

    /**
     * Turns a thrown failure, including one still present after the retry, into Resource.error.
     * LiveData.setValue must be called on the main thread, unlike the postValue used for state.
     */
    private static void onMsgListError(MutableLiveData<Resource<List<MessageResponse>>> ret, Throwable throwable) throws Exception {
        ret.setValue(Resource.error(throwable));
    }

    /**
     * Server-level outcome: isSuccess selects success with the payload, otherwise failure with the
     * response code. This lets an observer tell a rejected request apart from a transport error,
     * which arrives as error.
     */
    private static void postMsgList(MutableLiveData<Resource<List<MessageResponse>>> ret, BaseEntity<List<MessageResponse>> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public void setState(MutableLiveData<Boolean> state) {
        this.state = state;
    }

    /**
     * Marks one message read. Appending "" to id yields the same text, and a null id becomes the
     * string "null". No loading flag is set for this call.
     */
    public LiveData<Resource<Object>> readMsg(String accid, String id) {
        MutableLiveData<Resource<Object>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).markRead(accid, id + "")
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(baseEntity -> postReadResult(ret, baseEntity)
                        , throwable -> onReadError(ret, throwable));
        return ret;
    }

    private static void onReadError(MutableLiveData<Resource<Object>> ret, Throwable throwable) throws Exception {
        ret.setValue(Resource.error(throwable));
    }

    private static void postReadResult(MutableLiveData<Resource<Object>> ret, BaseEntity<Object> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }

    /**
     * Sends accid, msgId and msgtype to markReadByType. The "" + prefix turns a null argument into
     * the text "null". The result goes through postDeleteResult with the same success and failure
     * split as readMsg.
     */
    public LiveData<Resource<Object>> deleteMsg(String accid,String msgId, String msgtype) {
        MutableLiveData<Resource<Object>> ret = new MutableLiveData<>();
        getRetrofitService(UserService.class).markReadByType(accid, ""+ msgId, ""+ msgtype)
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(baseEntity -> postDeleteResult(ret, baseEntity)
                        , throwable -> onDeleteError(ret, throwable));
        return ret;
    }

    private static void onDeleteError(MutableLiveData<Resource<Object>> ret, Throwable throwable) throws Exception {
        ret.setValue(Resource.error(throwable));
    }

    private static void postDeleteResult(MutableLiveData<Resource<Object>> ret, BaseEntity<Object> baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            ret.setValue(Resource.success(baseEntity.getData()));
        } else {
            ret.setValue(Resource.failure(baseEntity.getCode()));
        }
    }
}

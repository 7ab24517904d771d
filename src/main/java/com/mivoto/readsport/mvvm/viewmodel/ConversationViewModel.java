/*
 * Loads a page of a user's conversations from UserService and returns it on a LiveData created for
 * that call. The request retries once after a delay. The reply then becomes Resource.success with
 * the list, Resource.failure with the server message, or Resource.error with the throwable.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

 public class ConversationViewModel extends DataViewModel {
    @Inject
    public ConversationViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
        MutableLiveData<Resource<List<Conversation>>> conversationData=new MutableLiveData<>();
    }
    public LiveData<Resource<List<Conversation>>> getConversation(String userId, int page, int pageSize){
        MutableLiveData<Resource<List<Conversation>>> conversationData=new MutableLiveData<>();
        // page 1 with pageSize 15 is sent as "1" and "15". RetryWithDelay(1,3) resubscribes a
        // failed attempt once after three seconds before onConversationError sees the error.
        getRetrofitService(UserService.class).getConversations(userId,page+"",pageSize+"")
                .retryWhen(new RetryWithDelay(1,3))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity->onConversationResult(conversationData,entity),
                        throwable -> onConversationError(conversationData, throwable));
        return conversationData;
    }


    /**
     * On failure this passes getMsg, the server's message, instead of getCode as the other view
     * models here do. The payload is cast to a list of Conversation without its elements being
     * checked.
     */
    private static void onConversationResult(MutableLiveData<Resource<List<Conversation>>> conversationData, BaseEntity entity) {
        if (entity.isSuccess()){
            conversationData.setValue(Resource.success((List<Conversation>) entity.getData()));
        }else {
            conversationData.setValue(Resource.failure(entity.getMsg()));
        }
    }

    /**
     * The throwable itself is published via Resource.error, not only its message.
     */
    private static void onConversationError(MutableLiveData<Resource<List<Conversation>>> conversationData, Throwable throwable) {
        conversationData.setValue(Resource.error(throwable));
    }

}

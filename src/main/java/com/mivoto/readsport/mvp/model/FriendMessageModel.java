/*
 * Model for friend messages. It pages messages from UserService.getMessages through the RxCache
 * CommonCache service and converts the cached Reply back into a typed BaseEntity. It also forwards
 * the mark-read and delete calls straight to UserService. Each method obtains the Retrofit service
 * from the repository manager when it is called. The field-injected Gson and Application are
 * cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.mivoto.readsport.mvp.model.api.cache.CommonCache;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.List;

import javax.inject.Inject;

public class FriendMessageModel extends BaseModel implements FriendMessageContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseEntity<List<MessageResponse>>> getMessages(String user_token, int page, boolean isLoadMore) {
        // The request is built but does not run until the cache layer subscribes. The page is sent
        // as a string, with a fixed size of "20".
        Observable<BaseEntity<List<MessageResponse>>> listObservable = mRepositoryManager.obtainRetrofitService(UserService.class)
                .getMessages(user_token, "" + page, "20");

        // The lambda argument is ignored, and cacheMessageList receives the captured
        // listObservable. DynamicKey(page) separates entries per page, and
        // EvictDynamicKey(isLoadMore) drops that page's entry when the flag is true. For example,
        // page 1 with the flag true discards the cached entry for key 1.
        return Observable.just(listObservable)
                .flatMap(friendResponseObservable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .cacheMessageList(listObservable, new DynamicKey(page), new EvictDynamicKey(isLoadMore)
                        ).map(listReply -> parseReply(listReply)));
    }

    @Override
    public Observable<BaseEntity<Object>> markMessageRead(String userId, String messageId) {
        // Forwards userId and messageId unchanged and returns the server response without caching.
        return mRepositoryManager.obtainRetrofitService(UserService.class).markRead(userId, messageId);
    }

    @Override
    public Observable<BaseEntity<Object>> deleteMessage(String userId, String messageId, String userToken) {
        // Deletion is requested through markReadByType, which receives userId, messageId and
        // userToken in that order.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .markReadByType(userId, messageId, userToken);
    }

    // Round-trips the cached data through JSON to restore its generic type.
    private BaseEntity<List<MessageResponse>> parseReply(Reply reply) throws Exception {
        // Null data in the Reply makes this method return null.
        BaseEntity e = (BaseEntity) reply.getData();
        if (e == null) {
            return null;
        }
        // A fresh Gson instance is used here, so parsing does not depend on the injected field
        // that onDestroy clears.
        Gson gson = new Gson();
        String s = gson.toJson(e);
        // The TypeToken subclass keeps the element type MessageResponse, so the list items are
        // deserialized as that class.
        BaseEntity<List<MessageResponse>> entity = gson.fromJson(s,
                new TypeToken<BaseEntity<List<MessageResponse>>>() {
                }.getType());
        return entity;
    }

    /**
     * Both injected references are released after the base teardown runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

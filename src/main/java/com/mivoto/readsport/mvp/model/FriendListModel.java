/*
 * Model for the friend list. It pages friends from UserService.getFriendList and routes each
 * request through the CommonCache service of RxCache. The cached Reply is then converted back into
 * a typed BaseEntity by a Gson round trip. Gson and Application are field-injected and are cleared
 * in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendListContract;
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

public class FriendListModel extends BaseModel implements FriendListContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriends(String user_token, int page, boolean isLoadMore) {
        // This Observable is only built here; the request runs when the cache layer subscribes to
        // it. Page size is fixed at "20".
        Observable<BaseEntity<List<FriendResponse>>> listObservable = mRepositoryManager.obtainRetrofitService(UserService.class)
                .getFriendList(user_token, "" + page, "20");

        // The flatMap ignores its argument and passes the captured listObservable to
        // cacheFriendList. DynamicKey(page) gives each page its own cache entry, and
        // EvictDynamicKey(isLoadMore) evicts that page's entry when isLoadMore is true. For
        // example, page 2 with isLoadMore false can be served from the entry keyed 2.
        return Observable.just(listObservable)
                .flatMap(friendResponseObservable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .cacheFriendList(listObservable, new DynamicKey(page), new EvictDynamicKey(isLoadMore)
                        ).map(listReply -> parseReply(listReply)));
    }

    // Round-trips the cached data through JSON to restore its generic type.
    private BaseEntity<List<FriendResponse>> parseReply(Reply reply) throws Exception {
        // A Reply without data yields null instead of a parsed entity.
        BaseEntity e = (BaseEntity) reply.getData();
        if (e == null) {
            return null;
        }
        // A local Gson is used here, not the injected field, so parsing still works after
        // onDestroy has nulled that field.
        Gson gson = new Gson();
        String s = gson.toJson(e);
        // The anonymous TypeToken subclass captures the full generic type
        // BaseEntity<List<FriendResponse>> for Gson.
        BaseEntity<List<FriendResponse>> entity = gson.fromJson(s,
                new TypeToken<BaseEntity<List<FriendResponse>>>() {
                }.getType());
        return entity;
    }

    /**
     * The injected references are nulled after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

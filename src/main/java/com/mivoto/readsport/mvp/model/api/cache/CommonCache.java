/*
 * Declares RxCache provider methods that wrap three server calls (user, friend list, message list)
 * so each result is cached for two minutes. Each method takes the live network Observable, a
 * DynamicKey that names the cache entry and an EvictDynamicKey that, when true, discards that
 * entry before fetching. The Reply result carries the data along with its source.
 */
package com.mivoto.readsport.mvp.model.api.cache;

import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.entity.MessageResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CommonCache {

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<UserBean>>> cacheUser(Observable<BaseEntity<UserBean>> observable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<List<FriendResponse>>>> cacheFriendList(Observable<BaseEntity<List<FriendResponse>>> observable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<List<MessageResponse>>>> cacheMessageList(Observable<BaseEntity<List<MessageResponse>>> observable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);
}

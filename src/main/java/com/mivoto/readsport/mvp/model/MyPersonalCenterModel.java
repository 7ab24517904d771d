/*
 * Supplies user profile data through UserService, routed through CommonCache so a stored reply can
 * replace the network call. getUserInfo builds the request, fetchWithCache wraps it in cacheUser,
 * and toBaseEntity unwraps each Reply and rebuilds the entity through Gson. The injected gson and
 * application fields are released in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.mvp.model.api.cache.CommonCache;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class MyPersonalCenterModel extends BaseModel implements MyPersonalCenterContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyPersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<UserBean>> getUserInfo(String token,String userId, boolean update) {
        // Building this observable does not send the request; cacheUser receives it and subscribes
        // to it only when it needs fresh data.
        Observable<BaseEntity<UserBean>> observable = mRepositoryManager.obtainRetrofitService(UserService.class).getUserInfo(token,userId);
        // The just/flatMap wrapper delays the cache lookup until subscription and turns exceptions
        // thrown by fetchWithCache into stream errors.
        return Observable.just(observable).flatMap(source -> fetchWithCache(userId, update, source));
    }

    /**
     * With update true, EvictDynamicKey drops the stored entry for this userId, so the network
     * result is fetched and stored again. With false, an existing cached reply is returned
     * instead.
     */
    private ObservableSource<BaseEntity<UserBean>> fetchWithCache(String userId, boolean update, Observable<BaseEntity<UserBean>> observable) throws Exception {
        // The key is the userId, so each user has its own cached entry.
        return mRepositoryManager.obtainCacheService(CommonCache.class)
                .cacheUser(observable, new DynamicKey(userId), new EvictDynamicKey(update)).map(listReply -> toBaseEntity(listReply));
    }


    // Round-trips the cached entity through JSON so the generic UserBean type is restored.
    private BaseEntity toBaseEntity(Reply<BaseEntity<UserBean>> listReply) throws Exception {
        BaseEntity<UserBean> baseEntity = listReply.getData();
        if (baseEntity == null)
            return null;

        // A fresh Gson is created rather than using the injected field, which onDestroy may
        // already have set to null.
        Gson gson = new Gson();
        String data = gson.toJson(baseEntity);
        Type beanType = new TypeToken<BaseEntity<UserBean>>() {
        }.getType();
        baseEntity = gson.fromJson(data, beanType);
        return baseEntity;
    }
}

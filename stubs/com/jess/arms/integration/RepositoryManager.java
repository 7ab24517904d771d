// Stand-in for MVPArms' RepositoryManager: makes each Retrofit service and RxCache provider once and keeps it.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final RxCache rxCache;
    /**
     * Entries stay for the process lifetime in a plain map, whereas MVPArms' RepositoryManager
     * keeps services in a size-bounded cache made by its Cache.Factory.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, Object> caches = new HashMap<>();

    public RepositoryManager(Retrofit retrofit, RxCache rxCache) {
        this.retrofit = retrofit;
        this.rxCache = rxCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            s = retrofit.create(service);
            services.put(service, s);
        }
        return (T) s;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Object c = caches.get(cache);
        if (c == null) {
            c = rxCache.using(cache);
            caches.put(cache, c);
        }
        return (T) c;
    }
}

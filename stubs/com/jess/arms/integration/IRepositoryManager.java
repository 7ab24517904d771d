// Stand-in for MVPArms' IRepositoryManager: Retrofit services and RxCache providers by interface.
package com.jess.arms.integration;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);
}

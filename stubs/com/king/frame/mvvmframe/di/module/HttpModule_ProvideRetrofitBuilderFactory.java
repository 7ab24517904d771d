// Stand-in for the Dagger factory MVVMFrame ships for provideRetrofitBuilder().
package com.king.frame.mvvmframe.di.module;

import com.google.gson.Gson;
import com.king.frame.mvvmframe.http.InterceptorConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideRetrofitBuilderFactory {
    public static Retrofit.Builder provideRetrofitBuilder(HttpModule instance, HttpUrl baseUrl, OkHttpClient client, Gson gson, InterceptorConfig config) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder(baseUrl, client, gson, config));
    }
}

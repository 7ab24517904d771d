// Stand-in for MVVMFrame's HttpModule: the Dagger module that builds Gson, OkHttp and Retrofit.
package com.king.frame.mvvmframe.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.king.frame.mvvmframe.config.AppliesOptions;
import com.king.frame.mvvmframe.http.InterceptorConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpModule {

    public Retrofit provideRetrofit(Retrofit.Builder builder, AppliesOptions.RetrofitOptions options) {
        options.applyOptions(builder);
        return builder.build();
    }

    public Retrofit.Builder provideRetrofitBuilder(HttpUrl baseUrl, OkHttpClient client, Gson gson, InterceptorConfig config) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
    }

    public OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder, AppliesOptions.OkHttpClientOptions options) {
        options.applyOptions(builder);
        return builder.build();
    }

    public OkHttpClient.Builder provideClientBuilder(InterceptorConfig config) {
        return new OkHttpClient.Builder();
    }

    public Gson provideGson(GsonBuilder builder, AppliesOptions.GsonOptions options) {
        options.applyOptions(builder);
        return builder.create();
    }

    public GsonBuilder provideGsonBuilder() {
        return new GsonBuilder();
    }

    public InterceptorConfig.Builder provideInterceptorConfigBuilder() {
        return new InterceptorConfig.Builder();
    }

    public InterceptorConfig provideInterceptorConfig(InterceptorConfig.Builder builder, AppliesOptions.InterceptorConfigOptions options) {
        options.applyOptions(builder);
        return builder.build();
    }
}

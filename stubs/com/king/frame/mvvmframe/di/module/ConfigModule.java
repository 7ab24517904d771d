// Stand-in for MVVMFrame's ConfigModule: the Dagger module that holds the framework's settings
// (base URL and the option hooks). The base URL is the system property "readsport.baseUrl".
package com.king.frame.mvvmframe.di.module;

import android.content.Context;

import com.king.frame.mvvmframe.config.AppliesOptions;

import okhttp3.HttpUrl;

public class ConfigModule {
    public static final String BASE_URL_PROPERTY = "readsport.baseUrl";
    static final String DEFAULT_BASE_URL = "https://api.example/htread/";

    public Builder provideConfigModuleBuilder(Context context) {
        return new Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
    }

    public HttpUrl provideBaseUrl(Builder builder) {
        return builder.baseUrl;
    }

    public AppliesOptions.RetrofitOptions provideRetrofitOptions(Builder builder) {
        return builder.retrofitOptions;
    }

    public AppliesOptions.OkHttpClientOptions provideOkHttpClientOptions(Builder builder) {
        return builder.okHttpClientOptions;
    }

    public AppliesOptions.GsonOptions provideGsonOptions(Builder builder) {
        return builder.gsonOptions;
    }

    public AppliesOptions.InterceptorConfigOptions provideInterceptorConfigOptions(Builder builder) {
        return builder.interceptorConfigOptions;
    }

    public AppliesOptions.RoomDatabaseOptions provideRoomDatabaseOptions(Builder builder) {
        return builder.roomDatabaseOptions;
    }

    public static class Builder {
        HttpUrl baseUrl;
        AppliesOptions.RetrofitOptions retrofitOptions = b -> { };
        AppliesOptions.OkHttpClientOptions okHttpClientOptions = b -> { };
        AppliesOptions.GsonOptions gsonOptions = b -> { };
        AppliesOptions.InterceptorConfigOptions interceptorConfigOptions = b -> { };
        AppliesOptions.RoomDatabaseOptions roomDatabaseOptions = b -> { };

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }
    }
}

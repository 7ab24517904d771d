// Stand-in for MVVMFrame's AppliesOptions: hooks that let the app adjust each builder the framework makes.
package com.king.frame.mvvmframe.config;

import androidx.room.RoomDatabase;

import com.google.gson.GsonBuilder;
import com.king.frame.mvvmframe.http.InterceptorConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public interface AppliesOptions {

    interface RetrofitOptions {
        void applyOptions(Retrofit.Builder builder);
    }

    interface OkHttpClientOptions {
        void applyOptions(OkHttpClient.Builder builder);
    }

    interface GsonOptions {
        void applyOptions(GsonBuilder builder);
    }

    interface InterceptorConfigOptions {
        void applyOptions(InterceptorConfig.Builder builder);
    }

    interface RoomDatabaseOptions {
        void applyOptions(RoomDatabase.Builder<?> builder);
    }
}

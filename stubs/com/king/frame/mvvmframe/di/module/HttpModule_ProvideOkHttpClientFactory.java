// Stand-in for the Dagger factory MVVMFrame ships for provideOkHttpClient().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideOkHttpClientFactory {
    public static OkHttpClient provideOkHttpClient(HttpModule instance, OkHttpClient.Builder builder, AppliesOptions.OkHttpClientOptions options) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder, options));
    }
}

// Stand-in for the Dagger factory MVVMFrame ships for provideClientBuilder().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.http.InterceptorConfig;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideClientBuilderFactory {
    public static OkHttpClient.Builder provideClientBuilder(HttpModule instance, InterceptorConfig config) {
        return Preconditions.checkNotNullFromProvides(instance.provideClientBuilder(config));
    }
}

// Stand-in for the Dagger factory MVVMFrame ships for provideInterceptorConfig().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import com.king.frame.mvvmframe.http.InterceptorConfig;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideInterceptorConfigFactory {
    public static InterceptorConfig provideInterceptorConfig(HttpModule instance, InterceptorConfig.Builder builder, AppliesOptions.InterceptorConfigOptions options) {
        return Preconditions.checkNotNullFromProvides(instance.provideInterceptorConfig(builder, options));
    }
}

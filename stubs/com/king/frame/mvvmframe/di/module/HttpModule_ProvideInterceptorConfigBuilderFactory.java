// Stand-in for the Dagger factory MVVMFrame ships for provideInterceptorConfigBuilder().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.http.InterceptorConfig;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideInterceptorConfigBuilderFactory {
    public static InterceptorConfig.Builder provideInterceptorConfigBuilder(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideInterceptorConfigBuilder());
    }
}

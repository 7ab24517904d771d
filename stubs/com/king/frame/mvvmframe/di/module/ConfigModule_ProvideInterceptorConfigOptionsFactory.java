// Stand-in for the Dagger factory MVVMFrame ships for provideInterceptorConfigOptions().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideInterceptorConfigOptionsFactory {
    public static AppliesOptions.InterceptorConfigOptions provideInterceptorConfigOptions(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideInterceptorConfigOptions(builder));
    }
}

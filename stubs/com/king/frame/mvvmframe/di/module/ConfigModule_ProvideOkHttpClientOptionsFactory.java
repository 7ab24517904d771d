// Stand-in for the Dagger factory MVVMFrame ships for provideOkHttpClientOptions().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideOkHttpClientOptionsFactory {
    public static AppliesOptions.OkHttpClientOptions provideOkHttpClientOptions(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientOptions(builder));
    }
}

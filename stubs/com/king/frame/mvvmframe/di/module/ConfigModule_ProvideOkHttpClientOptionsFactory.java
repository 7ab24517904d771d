// Stand-in for the Dagger factory MVVMFrame ships for provideOkHttpClientOptions(), named as the app's component calls it.
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideOkHttpClientOptionsFactory {
    public static AppliesOptions.OkHttpClientOptions a(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientOptions(builder));
    }
}

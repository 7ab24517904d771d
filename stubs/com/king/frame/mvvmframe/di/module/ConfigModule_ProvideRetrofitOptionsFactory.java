// Stand-in for the Dagger factory MVVMFrame ships for provideRetrofitOptions(), named as the app's component calls it.
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideRetrofitOptionsFactory {
    public static AppliesOptions.RetrofitOptions a(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitOptions(builder));
    }
}

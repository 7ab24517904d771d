// Stand-in for the Dagger factory MVVMFrame ships for provideRetrofitOptions().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideRetrofitOptionsFactory {
    public static AppliesOptions.RetrofitOptions provideRetrofitOptions(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitOptions(builder));
    }
}

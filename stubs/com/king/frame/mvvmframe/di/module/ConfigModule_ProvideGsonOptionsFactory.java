// Stand-in for the Dagger factory MVVMFrame ships for provideGsonOptions().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideGsonOptionsFactory {
    public static AppliesOptions.GsonOptions provideGsonOptions(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonOptions(builder));
    }
}

// Stand-in for the Dagger factory MVVMFrame ships for provideConfigModuleBuilder().
package com.king.frame.mvvmframe.di.module;

import android.content.Context;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigModuleBuilderFactory {
    public static ConfigModule.Builder provideConfigModuleBuilder(ConfigModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideConfigModuleBuilder(context));
    }
}

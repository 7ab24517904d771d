// Stand-in for the Dagger factory MVVMFrame ships for provideConfigModuleBuilder(), named as the app's component calls it.
package com.king.frame.mvvmframe.di.module;

import android.content.Context;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigModuleBuilderFactory {
    public static ConfigModule.Builder a(ConfigModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideConfigModuleBuilder(context));
    }
}

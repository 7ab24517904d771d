// Stand-in for the Dagger factory MVVMFrame ships for provideBaseUrl().
package com.king.frame.mvvmframe.di.module;

import okhttp3.HttpUrl;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideBaseUrlFactory {
    public static HttpUrl provideBaseUrl(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl(builder));
    }
}

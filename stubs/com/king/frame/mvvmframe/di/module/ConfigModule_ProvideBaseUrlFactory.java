// Stand-in for the Dagger factory MVVMFrame ships for provideBaseUrl(), named as the app's component calls it.
package com.king.frame.mvvmframe.di.module;

import okhttp3.HttpUrl;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideBaseUrlFactory {
    public static HttpUrl a(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl(builder));
    }
}

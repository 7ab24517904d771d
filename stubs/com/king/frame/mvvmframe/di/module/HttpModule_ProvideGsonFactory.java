// Stand-in for the Dagger factory MVVMFrame ships for provideGson().
package com.king.frame.mvvmframe.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideGsonFactory {
    public static Gson provideGson(HttpModule instance, GsonBuilder builder, AppliesOptions.GsonOptions options) {
        return Preconditions.checkNotNullFromProvides(instance.provideGson(builder, options));
    }
}

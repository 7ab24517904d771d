// Stand-in for the Dagger factory MVVMFrame ships for provideGsonBuilder().
package com.king.frame.mvvmframe.di.module;

import com.google.gson.GsonBuilder;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideGsonBuilderFactory {
    public static GsonBuilder provideGsonBuilder(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonBuilder());
    }
}

// Stand-in for the Dagger factory MVVMFrame ships for provideGsonBuilder(), named as the app's component calls it.
package com.king.frame.mvvmframe.di.module;

import com.google.gson.GsonBuilder;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideGsonBuilderFactory {
    public static GsonBuilder a(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonBuilder());
    }
}

// Stand-in for the Dagger factory MVVMFrame ships for provideRetrofit().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class HttpModule_ProvideRetrofitFactory {
    public static Retrofit provideRetrofit(HttpModule instance, Retrofit.Builder builder, AppliesOptions.RetrofitOptions options) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(builder, options));
    }
}

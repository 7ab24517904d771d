// Stand-in for MVPArms' AppDelegate and its AppComponent: reads the ConfigModules that the manifest
// names, registers the lifecycles they add, and builds Gson, OkHttp, Retrofit, RxCache and the
// error handler from their settings.
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Unlike MVPArms, where AppDelegate implements App and AppLifecycles and hands out a Dagger-built
 * AppComponent, this stub is the AppComponent itself and does all of its setup in the constructor,
 * not split across its constructor and onCreate.
 */
public final class AppDelegate implements AppComponent {
    private final Application application;
    private final AppManager appManager;
    private final Gson gson;
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;
    private final ImageLoader imageLoader = new ImageLoader();

    public AppDelegate(Application application) {
        this.application = application;
        this.appManager = new AppManager(application);
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        List<AppLifecycles> appLifecycles = new ArrayList<>();
        List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
        List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
        for (ConfigModule module : configModules(application)) {
            module.applyOptions(application, builder);
            module.injectAppLifecycle(application, appLifecycles);
            module.injectActivityLifecycle(application, activityLifecycles);
            module.injectFragmentLifecycle(application, fragmentLifecycles);
        }
        GlobalConfigModule config = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        config.gsonConfiguration.configGson(application, gsonBuilder);
        gson = gsonBuilder.create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(config.globalHttpHandler));
        config.okhttpConfiguration.configOkhttp(application, clientBuilder);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        config.retrofitConfiguration.configRetrofit(application, retrofitBuilder);

        RxCache.Builder cacheBuilder = new RxCache.Builder();
        RxCache rxCache = config.rxCacheConfiguration.configRxCache(application, cacheBuilder);
        if (rxCache == null) {
            rxCache = cacheBuilder.persistence(new File(application.getCacheDir(), "RxCache"));
        }
        repositoryManager = new RepositoryManager(retrofitBuilder.build(), rxCache);
        rxErrorHandler = new RxErrorHandler(application, config.responseErrorListener);

        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        if (!fragmentLifecycles.isEmpty()) {
            application.registerActivityLifecycleCallbacks(new FragmentLifecycleInstaller(fragmentLifecycles));
        }
        for (AppLifecycles lifecycles : appLifecycles) {
            lifecycles.onCreate(application);
        }
    }

    /** The classes named by <meta-data android:value="ConfigModule"/> in the application's manifest entry. */
    private static List<ConfigModule> configModules(Application application) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if ("ConfigModule".equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot load the ConfigModules named in the manifest", e);
        }
        return modules;
    }

    private static final class FragmentLifecycleInstaller implements Application.ActivityLifecycleCallbacks {
        private final List<FragmentManager.FragmentLifecycleCallbacks> callbacks;

        FragmentLifecycleInstaller(List<FragmentManager.FragmentLifecycleCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(c, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return appManager;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public Gson gson() {
        return gson;
    }
}

/*
 * Builds MyPersonalCenterPresenter instances for Dagger's Factory interface from six providers.
 * get() forwards to newInstance, which resolves the model and view providers for the constructor.
 * It then resolves the other four and sets them on the new presenter through
 * MyPersonalCenterPresenter_MembersInjector. Every get() call builds a new presenter and asks
 * every provider again, while create only wraps the providers.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyPersonalCenterPresenter_Factory implements Factory<MyPersonalCenterPresenter> {
    /**
     * The providers are held rather than their values, so each get() resolves them afresh.
     */
    private final Provider<MyPersonalCenterContract.Model> modelProvider;
    private final Provider<MyPersonalCenterContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MyPersonalCenterPresenter_Factory(
            Provider<MyPersonalCenterContract.Model> modelProvider,
            Provider<MyPersonalCenterContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public MyPersonalCenterPresenter get() {
        // get() and the static newInstance share one construction path.
        return newInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static MyPersonalCenterPresenter_Factory create(
            Provider<MyPersonalCenterContract.Model> modelProvider,
            Provider<MyPersonalCenterContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Static equivalent of the constructor: it stores the providers and resolves none of them
        // yet.
        return new MyPersonalCenterPresenter_Factory(
                modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static MyPersonalCenterPresenter newInstance(
            Provider<MyPersonalCenterContract.Model> modelProvider,
            Provider<MyPersonalCenterContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Constructor injection comes first. The four injected fields stay null until the lines
        // below run, so the constructor must not use them.
        MyPersonalCenterPresenter instance = new MyPersonalCenterPresenter(modelProvider.get(), viewProvider.get());
        // Each setter writes the presenter's package-private field directly, in the order the
        // fields are declared.
        MyPersonalCenterPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        MyPersonalCenterPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        MyPersonalCenterPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        MyPersonalCenterPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        return instance;
    }
}

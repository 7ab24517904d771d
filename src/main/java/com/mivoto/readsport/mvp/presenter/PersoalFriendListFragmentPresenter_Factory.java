/*
 * Builds PersoalFriendListFragmentPresenter instances for Dagger's Factory interface from six
 * providers. get() delegates to newInstance, which resolves the model and view for the
 * constructor. It then resolves the error handler, application, image loader and app manager and
 * sets them through PersoalFriendListFragmentPresenter_MembersInjector. Each get() yields a fresh
 * presenter and queries every provider again, and create only wraps the providers.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersoalFriendListFragmentPresenter_Factory implements Factory<PersoalFriendListFragmentPresenter> {
    /**
     * The providers themselves are stored, so no dependency is resolved until get() runs.
     */
    private final Provider<PersoalFriendListFragmentContract.Model> modelProvider;
    private final Provider<PersoalFriendListFragmentContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public PersoalFriendListFragmentPresenter_Factory(
            Provider<PersoalFriendListFragmentContract.Model> modelProvider,
            Provider<PersoalFriendListFragmentContract.View> viewProvider,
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
    public PersoalFriendListFragmentPresenter get() {
        // get() and the static newInstance share one construction path.
        return newInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static PersoalFriendListFragmentPresenter_Factory create(
            Provider<PersoalFriendListFragmentContract.Model> modelProvider,
            Provider<PersoalFriendListFragmentContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // Static equivalent of the constructor that only stores the providers.
        return new PersoalFriendListFragmentPresenter_Factory(
                modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public static PersoalFriendListFragmentPresenter newInstance(
            Provider<PersoalFriendListFragmentContract.Model> modelProvider,
            Provider<PersoalFriendListFragmentContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        // The constructor receives just the model and view. The injected fields remain null until
        // the setter calls below, so the constructor must not touch them.
        PersoalFriendListFragmentPresenter instance = new PersoalFriendListFragmentPresenter(modelProvider.get(),
                viewProvider.get());
        // Each setter writes one package-private field directly, following the presenter's
        // declaration order.
        PersoalFriendListFragmentPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        PersoalFriendListFragmentPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
        PersoalFriendListFragmentPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        PersoalFriendListFragmentPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
        // The presenter is returned fully injected, and no instance is cached between calls.
        return instance;
    }
}

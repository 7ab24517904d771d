/*
 * Dagger-style factory for ChanngeProgressPresenter that keeps six providers and builds a new
 * presenter on each get(). newInstance is the single place that assembles one. It passes the model
 * and view to the constructor, then sets the error handler, application, image loader and app
 * manager through ChanngeProgressPresenter_MembersInjector, in that order. create is a static
 * alternative to the constructor with the same parameter order.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Typed Factory, so get() returns ChanngeProgressPresenter and callers need no cast.
 */
public final class ChanngeProgressPresenter_Factory implements Factory<ChanngeProgressPresenter> {
  private final Provider<ChanngeProgressContract.Model> modelProvider;

  private final Provider<ChanngeProgressContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ChanngeProgressPresenter_Factory(Provider<ChanngeProgressContract.Model> modelProvider,
      Provider<ChanngeProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Nothing is cached; two calls give two separate presenters.
   */
  @Override
  public ChanngeProgressPresenter get() {
    return newInstance(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  public static ChanngeProgressPresenter_Factory create(
      Provider<ChanngeProgressContract.Model> modelProvider,
      Provider<ChanngeProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ChanngeProgressPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Takes providers rather than values and calls get() on each exactly once. If a provider throws,
   * the exception propagates and no presenter is returned.
   */
  public static ChanngeProgressPresenter newInstance(Provider<ChanngeProgressContract.Model> modelProvider,
      Provider<ChanngeProgressContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // The helper fields are still null at this point. The injector calls below must follow
    // construction because they write into this instance.
    ChanngeProgressPresenter instance = new ChanngeProgressPresenter(modelProvider.get(), rootViewProvider.get());
    ChanngeProgressPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ChanngeProgressPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ChanngeProgressPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    ChanngeProgressPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }
}

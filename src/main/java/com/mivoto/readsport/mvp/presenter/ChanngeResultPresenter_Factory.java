package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for ChanngeResultPresenter. It passes the model and view to the constructor, then
 * sets the four field dependencies through the members injector.
 */
public final class ChanngeResultPresenter_Factory implements Factory<ChanngeResultPresenter> {
  private final Provider<ChanngeResultContract.Model> modelProvider;

  private final Provider<ChanngeResultContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ChanngeResultPresenter_Factory(
      Provider<ChanngeResultContract.Model> modelProvider,
      Provider<ChanngeResultContract.View> viewProvider,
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
  public ChanngeResultPresenter get() {
    // Each call builds a new presenter and calls get() on every provider again; nothing is cached
    // here.
    return newInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Stores the providers without calling any of them; values are resolved only when get() is
   * called.
   */
  public static ChanngeResultPresenter_Factory create(
      Provider<ChanngeResultContract.Model> modelProvider,
      Provider<ChanngeResultContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ChanngeResultPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Fields are injected only after the constructor returns, so the constructor must not use
   * errorHandler, application, imageLoader or appManager, because they are still null there. The
   * order of the four injections does not matter, since each one sets a separate field.
   */
  public static ChanngeResultPresenter newInstance(
      Provider<ChanngeResultContract.Model> modelProvider,
      Provider<ChanngeResultContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    ChanngeResultPresenter instance =
        new ChanngeResultPresenter(modelProvider.get(), viewProvider.get());
    ChanngeResultPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ChanngeResultPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    ChanngeResultPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ChanngeResultPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for ChanngerPresenter. It passes the model and view to the constructor, then sets
 * the four field dependencies through the members injector.
 */
public final class ChanngerPresenter_Factory implements Factory<ChanngerPresenter> {
  private final Provider<ChanngerContract.Model> modelProvider;

  private final Provider<ChanngerContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ChanngerPresenter_Factory(
      Provider<ChanngerContract.Model> modelProvider,
      Provider<ChanngerContract.View> viewProvider,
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
  public ChanngerPresenter get() {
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
  public static ChanngerPresenter_Factory create(
      Provider<ChanngerContract.Model> modelProvider,
      Provider<ChanngerContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ChanngerPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Fields are set only after the constructor returns, so the constructor must not touch
   * errorHandler, application, imageLoader or appManager, because they are still null there. Each
   * injection sets a separate field, so their order does not matter.
   */
  public static ChanngerPresenter newInstance(
      Provider<ChanngerContract.Model> modelProvider,
      Provider<ChanngerContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    ChanngerPresenter instance =
        new ChanngerPresenter(modelProvider.get(), viewProvider.get());
    ChanngerPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ChanngerPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    ChanngerPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ChanngerPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

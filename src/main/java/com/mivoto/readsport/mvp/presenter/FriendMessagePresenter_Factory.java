/*
 * Supplies FriendMessagePresenter instances through Dagger's Factory interface. Six providers are
 * kept from construction, and get() forwards them to newInstance. newInstance calls the
 * presenter's constructor with a model and a view, then uses
 * FriendMessagePresenter_MembersInjector to set the error handler, application, image loader and
 * app manager. Because those fields are filled only after construction, the presenter's
 * constructor sees them as null.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendMessagePresenter_Factory implements Factory<FriendMessagePresenter> {
  /**
   * Feeds the presenter's constructor together with view; the four providers below feed field
   * injection instead.
   */
  private final Provider<FriendMessageContract.Model> model;

  private final Provider<FriendMessageContract.View> view;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendMessagePresenter_Factory(
      Provider<FriendMessageContract.Model> model,
      Provider<FriendMessageContract.View> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.model = model;
    this.view = view;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FriendMessagePresenter get() {
    // A new presenter on every call, each built with new values from all six providers.
    return newInstance(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendMessagePresenter_Factory create(
      Provider<FriendMessageContract.Model> model,
      Provider<FriendMessageContract.View> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Equivalent to the public constructor; it only forwards the providers.
    return new FriendMessagePresenter_Factory(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendMessagePresenter newInstance(Provider<FriendMessageContract.Model> model,
      Provider<FriendMessageContract.View> view, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction comes first, since the injector calls below need an instance to write into.
    FriendMessagePresenter instance = new FriendMessagePresenter(model.get(), view.get());
    // The four field injections run in this order, calling each provider's get() once; a provider
    // that throws stops newInstance before anything is returned.
    FriendMessagePresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    FriendMessagePresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    FriendMessagePresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FriendMessagePresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

/*
 * Creates FriendListPresenter instances for Dagger's Factory contract. The constructor keeps six
 * providers, and get() passes them to newInstance. That method builds the presenter from a model
 * and a view, then sets the remaining four dependencies through
 * FriendListPresenter_MembersInjector. Because these fields are assigned only after the
 * constructor returns, they are still null while it runs.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendListPresenter_Factory implements Factory<FriendListPresenter> {
  /**
   * model and view go to the presenter's constructor; the other four providers serve field
   * injection.
   */
  private final Provider<FriendListContract.Model> model;

  private final Provider<FriendListContract.View> view;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendListPresenter_Factory(
      Provider<FriendListContract.Model> model,
      Provider<FriendListContract.View> view,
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
  public FriendListPresenter get() {
    // No caching: every call builds a new presenter and draws a new value from each provider.
    return newInstance(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendListPresenter_Factory create(
      Provider<FriendListContract.Model> model,
      Provider<FriendListContract.View> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Same result as calling the constructor directly with these six providers.
    return new FriendListPresenter_Factory(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendListPresenter newInstance(Provider<FriendListContract.Model> model,
      Provider<FriendListContract.View> view, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The object has to exist before the injector methods below can write into it.
    FriendListPresenter instance = new FriendListPresenter(model.get(), view.get());
    // Injection order is fixed, with one get() per provider; if any provider throws, newInstance
    // ends without returning the presenter.
    FriendListPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    FriendListPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    FriendListPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FriendListPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

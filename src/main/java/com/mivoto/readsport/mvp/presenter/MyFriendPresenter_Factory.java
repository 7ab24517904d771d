/*
 * Produces MyFriendPresenter instances for Dagger's Factory contract. The constructor stores six
 * providers; get() delegates to newInstance. newInstance creates the presenter from a model and a
 * view, then sets four more dependencies through MyFriendPresenter_MembersInjector. The injected
 * fields are therefore unset while the presenter's constructor runs.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyFriendPresenter_Factory implements Factory<MyFriendPresenter> {
  /**
   * model and view feed the presenter's constructor; the other four providers serve the field
   * injections afterwards.
   */
  private final Provider<MyFriendContract.Model> model;

  private final Provider<MyFriendContract.View> view;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MyFriendPresenter_Factory(
      Provider<MyFriendContract.Model> model,
      Provider<MyFriendContract.View> view,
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
  public MyFriendPresenter get() {
    // Every call produces a separate presenter and draws new values from all six providers.
    return newInstance(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static MyFriendPresenter_Factory create(
      Provider<MyFriendContract.Model> model,
      Provider<MyFriendContract.View> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Behaves exactly like the constructor; it only forwards the six providers.
    return new MyFriendPresenter_Factory(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static MyFriendPresenter newInstance(Provider<MyFriendContract.Model> model,
      Provider<MyFriendContract.View> view, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Build the instance first, because each injector call below assigns into it.
    MyFriendPresenter instance = new MyFriendPresenter(model.get(), view.get());
    // Injection order is fixed, with one get() per provider; an exception from any provider aborts
    // newInstance before the presenter is returned.
    MyFriendPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    MyFriendPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    MyFriendPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    MyFriendPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

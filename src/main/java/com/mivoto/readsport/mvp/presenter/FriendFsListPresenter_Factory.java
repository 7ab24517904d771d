/*
 * Builds FriendFsListPresenter objects on request through Dagger's Factory interface. The
 * constructor stores six providers; get() hands them to newInstance. newInstance pulls a model and
 * a view for the presenter's constructor, then pulls the other four dependencies and passes them
 * to FriendFsListPresenter_MembersInjector, which assigns them as fields. These fields are set
 * only after the constructor returns, so the presenter cannot use them inside its constructor.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendFsListPresenter_Factory implements Factory<FriendFsListPresenter> {
  /**
   * Only model and view feed the presenter's constructor; the four providers below feed field
   * injection afterwards.
   */
  private final Provider<FriendFsListContract.Model> model;

  private final Provider<FriendFsListContract.View> view;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendFsListPresenter_Factory(
      Provider<FriendFsListContract.Model> model,
      Provider<FriendFsListContract.View> view,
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
  public FriendFsListPresenter get() {
    // Each call runs newInstance again, so every get() yields a new presenter and asks every
    // provider for a fresh value; nothing is cached here.
    return newInstance(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendFsListPresenter_Factory create(
      Provider<FriendFsListContract.Model> model,
      Provider<FriendFsListContract.View> view,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Only wraps the constructor; both routes give a factory holding the same six providers.
    return new FriendFsListPresenter_Factory(model, view, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendFsListPresenter newInstance(Provider<FriendFsListContract.Model> model,
      Provider<FriendFsListContract.View> view, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The instance has to exist first, because each injection below writes into it.
    FriendFsListPresenter instance = new FriendFsListPresenter(model.get(), view.get());
    // The four injections run in this fixed order, and each calls its provider's get() once; a
    // provider that throws stops newInstance, and no presenter is returned.
    FriendFsListPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    FriendFsListPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    FriendFsListPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FriendFsListPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

/*
 * Dagger factory that builds a FirendFsSearchPresenter. The model and view go to its constructor,
 * and the four field dependencies are then set through FirendFsSearchPresenter_MembersInjector.
 * Each get() call makes a new presenter and asks every provider for a value again. Because the
 * fields are set after construction, they are still unset while the constructor runs.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendFsSearchPresenter_Factory implements Factory<FirendFsSearchPresenter> {
  /**
   * Sources for the two constructor arguments; the other four providers only feed field injection.
   */
  private final Provider<FirendFsSearchContract.Model> modelProvider;

  private final Provider<FirendFsSearchContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FirendFsSearchPresenter_Factory(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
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
  public FirendFsSearchPresenter get() {
    // Delegates to the static builder with the stored providers, so both ways of building give the
    // same result.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FirendFsSearchPresenter provideInstance(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Construction must come first because the injector needs an existing instance; the fields are
    // then set in the order error handler, application, image loader, app manager.
    FirendFsSearchPresenter instance =
        new FirendFsSearchPresenter(modelProvider.get(), viewProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers; no provider is read until get() is called.
   */
  public static FirendFsSearchPresenter_Factory create(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FirendFsSearchPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}

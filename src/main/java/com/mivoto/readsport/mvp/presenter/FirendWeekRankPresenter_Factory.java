/*
 * Dagger factory for FirendWeekRankPresenter that holds six providers. On each get() it creates a
 * new presenter from the model and view, then fills its four injected fields through
 * FirendWeekRankPresenter_MembersInjector. The fields are written after the constructor returns,
 * so they are unset while it runs, and each call reads every provider afresh.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendWeekRankPresenter_Factory implements Factory<FirendWeekRankPresenter> {
  /**
   * Supply the constructor's model and view; the remaining four providers are used only for field
   * injection.
   */
  private final Provider<FirendWeekRankContract.Model> modelProvider;

  private final Provider<FirendWeekRankContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FirendWeekRankPresenter_Factory(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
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
  public FirendWeekRankPresenter get() {
    // Shares the static builder, so building through the factory or through provideInstance gives
    // the same result.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FirendWeekRankPresenter provideInstance(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The instance must exist before the injector can write to it; the error handler is set first
    // and the app manager last.
    FirendWeekRankPresenter instance =
        new FirendWeekRankPresenter(modelProvider.get(), viewProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched from them until get() is called.
   */
  public static FirendWeekRankPresenter_Factory create(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FirendWeekRankPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}

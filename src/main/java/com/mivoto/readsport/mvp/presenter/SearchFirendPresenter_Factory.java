/*
 * Builds SearchFirendPresenter objects for Dagger through the dagger.internal.Factory interface.
 * The factory holds six providers. get() passes them to the static provideInstance, which
 * constructs the presenter from the model and view. It then fills the four remaining fields
 * through SearchFirendPresenter_MembersInjector. Each get() asks every provider again, so whether
 * two presenters share a dependency depends only on how each provider is scoped.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchFirendPresenter_Factory
    implements Factory<SearchFirendPresenter> {
  /**
   * Each provider is stored unresolved, and get() is the first point where it is queried.
   */
  private final Provider<SearchFirendContract.Model> modelProvider;

  private final Provider<SearchFirendContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers and asks none of them for a value, so no dependency is created until
   * get().
   */
  public SearchFirendPresenter_Factory(
      Provider<SearchFirendContract.Model> modelProvider,
      Provider<SearchFirendContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SearchFirendPresenter get() {
    // Delegates to the static builder so the same construction path serves both this instance and
    // callers that hold providers directly.
    return provideInstance(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Constructor injection first, field injection second: a new presenter gets model and view, then
   * error handler, application, image loader and app manager are assigned one by one.
   */
  public static SearchFirendPresenter provideInstance(
      Provider<SearchFirendContract.Model> modelProvider,
      Provider<SearchFirendContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // This factory sets the four injected fields only after this constructor returns, so they are
    // not set by it while the constructor runs.
    SearchFirendPresenter instance =
        new SearchFirendPresenter(modelProvider.get(), viewProvider.get());
    // The injector methods are plain field assignments, so the order of these four calls has no
    // effect on the result.
    SearchFirendPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    SearchFirendPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    SearchFirendPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchFirendPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point for building the factory itself; it returns a new factory each call and
   * shares no state between them.
   */
  public static SearchFirendPresenter_Factory create(
      Provider<SearchFirendContract.Model> modelProvider,
      Provider<SearchFirendContract.View> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SearchFirendPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}

/*
 * Builds AddFirendSearchPresenter for Dagger from six providers. The constructor stores them and
 * get() delegates to newInstance. newInstance calls get() on the model and view providers for the
 * constructor, then pulls the other four and fills fields through
 * AddFirendSearchPresenter_MembersInjector. Each get() call yields a new presenter, because the
 * factory holds no instance.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddFirendSearchPresenter_Factory implements Factory<AddFirendSearchPresenter> {
  private final Provider<AddFirendSearchContract.Model> modelProvider;

  private final Provider<AddFirendSearchContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public AddFirendSearchPresenter_Factory(Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> rootViewProvider,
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
   * Every call constructs a new presenter; nothing is cached here.
   */
  @Override
  public AddFirendSearchPresenter get() {
    return newInstance(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order:
   * model, view, error handler, application, image loader, app manager.
   */
  public static AddFirendSearchPresenter_Factory create(
      Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AddFirendSearchPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Construction must happen first because the field injectors need an existing instance to write
   * into. The four field providers are then read in a fixed order, one get() each.
   */
  public static AddFirendSearchPresenter newInstance(Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Only the model and view go through the constructor, which hands them to BasePresenter. The
    // helper fields stay null until the next four lines run.
    AddFirendSearchPresenter instance = new AddFirendSearchPresenter(modelProvider.get(), rootViewProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    AddFirendSearchPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }
}

package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for ContactsFriendPresenter. It passes the model and view to the constructor,
 * then sets the four field dependencies through the members injector.
 */
public final class ContactsFriendPresenter_Factory implements Factory<ContactsFriendPresenter> {
  private final Provider<ContactsFriendContract.Model> modelProvider;

  private final Provider<ContactsFriendContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ContactsFriendPresenter_Factory(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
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
  public ContactsFriendPresenter get() {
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
  public static ContactsFriendPresenter_Factory create(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ContactsFriendPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Fields are set only after the constructor returns. The constructor must not use application,
   * which the contacts queries depend on, or the other injected fields, because they are still
   * null there.
   */
  public static ContactsFriendPresenter newInstance(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    ContactsFriendPresenter instance =
        new ContactsFriendPresenter(modelProvider.get(), viewProvider.get());
    ContactsFriendPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ContactsFriendPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    ContactsFriendPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ContactsFriendPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}

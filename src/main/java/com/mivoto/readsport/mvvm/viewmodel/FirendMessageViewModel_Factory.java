/*
 * Supplies FirendMessageViewModel instances to dependency injection. It holds providers for the
 * Application and the BaseModel and asks each one for a value whenever get is called.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class FirendMessageViewModel_Factory implements Provider<FirendMessageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public FirendMessageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FirendMessageViewModel get() {
    // The providers are read on every call rather than cached, so each get builds a new view model
    // from whatever they return at that moment.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static FirendMessageViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
    return new FirendMessageViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Constructs the view model directly from values the caller already holds, without going through
   * providers.
   */
  public static FirendMessageViewModel newInstance(Application application, BaseModel model) {
    return new FirendMessageViewModel(application, model);
  }
}

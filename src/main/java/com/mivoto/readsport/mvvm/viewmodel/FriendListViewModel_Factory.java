/*
 * Supplies FriendListViewModel instances to dependency injection. It keeps providers for the
 * Application and BaseModel and asks each one for a value every time get runs.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class FriendListViewModel_Factory implements Provider<FriendListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public FriendListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendListViewModel get() {
    // Nothing is cached, so each get constructs a separate view model from the current provider
    // values.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static FriendListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new FriendListViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Direct construction path that takes already resolved arguments instead of providers.
   */
  public static FriendListViewModel newInstance(Application application, BaseModel model) {
    return new FriendListViewModel(application, model);
  }
}

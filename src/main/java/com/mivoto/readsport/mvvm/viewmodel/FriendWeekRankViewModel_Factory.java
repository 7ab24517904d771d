/*
 * Supplies FriendWeekRankViewModel instances to dependency injection. It stores providers for the
 * Application and BaseModel and queries them each time get is called.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class FriendWeekRankViewModel_Factory implements Provider<FriendWeekRankViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public FriendWeekRankViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendWeekRankViewModel get() {
    // Each call asks both providers again and builds a fresh view model, so instances are never
    // reused by this provider itself.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static FriendWeekRankViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new FriendWeekRankViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Builds the view model from values that are already resolved, bypassing the providers.
   */
  public static FriendWeekRankViewModel newInstance(Application application, BaseModel model) {
    return new FriendWeekRankViewModel(application, model);
  }
}

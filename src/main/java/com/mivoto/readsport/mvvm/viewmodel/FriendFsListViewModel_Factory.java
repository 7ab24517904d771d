/*
 * Supplies FriendFsListViewModel instances to dependency injection by asking the stored
 * Application and BaseModel providers for values whenever get is called.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class FriendFsListViewModel_Factory implements Provider<FriendFsListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public FriendFsListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendFsListViewModel get() {
    // The providers are queried on each call instead of once in the constructor, so every get
    // returns a newly built view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static FriendFsListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new FriendFsListViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Builds the view model from ready values, for callers that hold the application and model
   * themselves.
   */
  public static FriendFsListViewModel newInstance(Application application, BaseModel model) {
    return new FriendFsListViewModel(application, model);
  }
}

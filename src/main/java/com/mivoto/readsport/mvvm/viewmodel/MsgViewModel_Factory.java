/*
 * Supplies MsgViewModel instances to dependency injection by reading its Application and BaseModel
 * providers whenever get is called.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class MsgViewModel_Factory implements Provider<MsgViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public MsgViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public MsgViewModel get() {
    // Both providers are asked again on every call, so each get yields a new MsgViewModel.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static MsgViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new MsgViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Constructs the view model from already resolved values, without touching providers.
   */
  public static MsgViewModel newInstance(Application application, BaseModel model) {
    return new MsgViewModel(application, model);
  }
}

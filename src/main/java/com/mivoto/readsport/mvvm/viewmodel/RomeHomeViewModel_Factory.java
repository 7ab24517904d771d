/*
 * Provider for RomeHomeViewModel that asks each of its two providers for a new value on every get
 * call and passes them to the constructor; newInstance builds one directly from given values.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RomeHomeViewModel_Factory implements Provider<RomeHomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RomeHomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RomeHomeViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  /**
   * Static counterpart of the constructor; no view model is built until get is called.
   */
  public static RomeHomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RomeHomeViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RomeHomeViewModel newInstance(Application application, BaseModel model) {
    return new RomeHomeViewModel(application, model);
  }
}

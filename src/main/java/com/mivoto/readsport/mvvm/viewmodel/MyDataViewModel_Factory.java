/*
 * Supplies MyDataViewModel instances to dependency injection. It keeps Application and BaseModel
 * providers and reads both each time get is invoked.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class MyDataViewModel_Factory implements Provider<MyDataViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public MyDataViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyDataViewModel get() {
    // Values are fetched per call rather than stored, so every get builds a distinct view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static MyDataViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new MyDataViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Direct construction from values the caller has already resolved.
   */
  public static MyDataViewModel newInstance(Application application, BaseModel model) {
    return new MyDataViewModel(application, model);
  }
}

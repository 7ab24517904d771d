/*
 * Provider for RomeMineViewModel that asks each of its two providers for a new value on every get
 * call and passes them to the constructor; newInstance builds one directly from given values.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RomeMineViewModel_Factory implements Provider<RomeMineViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RomeMineViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RomeMineViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  /**
   * Static counterpart of the constructor; no view model is built until get is called.
   */
  public static RomeMineViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RomeMineViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RomeMineViewModel newInstance(Application application, BaseModel model) {
    return new RomeMineViewModel(application, model);
  }
}

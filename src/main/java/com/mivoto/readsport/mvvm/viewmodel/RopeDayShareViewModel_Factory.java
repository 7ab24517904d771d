/*
 * Creates RopeDayShareViewModel objects for dependency injection. Each get() call asks the stored
 * application and model providers for a value and passes both to newInstance, which calls the
 * injectable constructor, so every get() returns a new view model. create only wraps the
 * providers; newInstance lets callers that already hold both values skip the providers.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RopeDayShareViewModel_Factory implements Provider<RopeDayShareViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RopeDayShareViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RopeDayShareViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RopeDayShareViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RopeDayShareViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RopeDayShareViewModel newInstance(Application application, BaseModel model) {
    return new RopeDayShareViewModel(application, model);
  }
}

/*
 * Creates RopeHistoryDetailViewModel objects for dependency injection. Each get() call asks both
 * stored providers for a value and hands the two values to newInstance, which calls the injectable
 * constructor, so every get() returns a new view model. create only wraps the providers, and
 * newInstance lets callers that already hold an Application and BaseModel build one directly.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RopeHistoryDetailViewModel_Factory implements Provider<RopeHistoryDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RopeHistoryDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RopeHistoryDetailViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RopeHistoryDetailViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
    return new RopeHistoryDetailViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RopeHistoryDetailViewModel newInstance(Application application, BaseModel model) {
    return new RopeHistoryDetailViewModel(application, model);
  }
}

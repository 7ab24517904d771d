/*
 * Creates RomeStaticViewModel objects for dependency injection. Each get() call asks both stored
 * providers for a value and passes the two values to newInstance, which calls the injectable
 * constructor, so every get() yields a new view model. create only wraps the providers, and
 * newInstance serves callers that already hold an Application and BaseModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RomeStaticViewModel_Factory implements Provider<RomeStaticViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RomeStaticViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RomeStaticViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RomeStaticViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RomeStaticViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RomeStaticViewModel newInstance(Application application, BaseModel model) {
    return new RomeStaticViewModel(application, model);
  }
}

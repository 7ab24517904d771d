/*
 * Builds RopeSportViewModel instances for dependency injection. The factory keeps an Application
 * provider and a BaseModel provider. Each get call reads both providers and passes the values to
 * newInstance, which runs the view model's constructor; create is a static shortcut to the factory
 * constructor.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RopeSportViewModel_Factory implements Provider<RopeSportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RopeSportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RopeSportViewModel get() {
    // Both providers are asked again on every call, and this class caches no view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RopeSportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RopeSportViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RopeSportViewModel newInstance(Application application, BaseModel model) {
    return new RopeSportViewModel(application, model);
  }
}

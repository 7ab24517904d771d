package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

/**
 * Provider that builds SeartchFirendViewModel for injection. Each get() call reads both providers
 * again and returns a new view model, never a cached one.
 */
public final class SeartchFirendViewModel_Factory implements Provider<SeartchFirendViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public SeartchFirendViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public SeartchFirendViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static SeartchFirendViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new SeartchFirendViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Builds the view model from the given arguments directly, without going through the providers.
   */
  public static SeartchFirendViewModel newInstance(Application application, BaseModel model) {
    return new SeartchFirendViewModel(application, model);
  }
}

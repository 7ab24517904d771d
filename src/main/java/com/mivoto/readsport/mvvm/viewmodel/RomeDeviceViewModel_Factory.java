/*
 * Builds RomeDeviceViewModel objects from two providers. get asks both providers for a value on
 * every call and passes them to newInstance, which runs the constructor. create is a static
 * shortcut that wraps the providers in a new factory.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RomeDeviceViewModel_Factory implements Provider<RomeDeviceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RomeDeviceViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RomeDeviceViewModel get() {
    // Each get call builds a new view model, which registers its own listener and callback.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RomeDeviceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RomeDeviceViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RomeDeviceViewModel newInstance(Application application, BaseModel model) {
    return new RomeDeviceViewModel(application, model);
  }
}

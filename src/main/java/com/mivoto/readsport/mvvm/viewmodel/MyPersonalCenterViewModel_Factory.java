/*
 * Builds MyPersonalCenterViewModel objects from two providers. get asks both providers for a value
 * on every call and passes them to newInstance, which runs the constructor. create is a static
 * shortcut that wraps the providers in a new factory.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class MyPersonalCenterViewModel_Factory implements Provider<MyPersonalCenterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public MyPersonalCenterViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyPersonalCenterViewModel get() {
    // Nothing is cached here, so every get call returns a new view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static MyPersonalCenterViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
    return new MyPersonalCenterViewModel_Factory(applicationProvider, modelProvider);
  }

  public static MyPersonalCenterViewModel newInstance(Application application, BaseModel model) {
    return new MyPersonalCenterViewModel(application, model);
  }
}

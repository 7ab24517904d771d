/*
 * Builds RopeUpgradeViewModel instances for dependency injection. The factory keeps an Application
 * provider and a BaseModel provider. Each get call reads both providers and hands the values to
 * newInstance, which runs the view model's constructor; create is a static shortcut to the factory
 * constructor.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RopeUpgradeViewModel_Factory implements Provider<RopeUpgradeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RopeUpgradeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RopeUpgradeViewModel get() {
    // Both providers are asked again on each call, and nothing is cached, so every get yields a
    // new view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RopeUpgradeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RopeUpgradeViewModel_Factory(applicationProvider, modelProvider);
  }

  public static RopeUpgradeViewModel newInstance(Application application, BaseModel model) {
    return new RopeUpgradeViewModel(application, model);
  }
}

/*
 * Builds RopeRankViewModel instances from two providers, one for the Application and one for the
 * BaseModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class RopeRankViewModel_Factory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public RopeRankViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Both providers are read again on every call, so each get() returns a new view model rather
   * than a cached one.
   */
  @Override
  public RopeRankViewModel get() {
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static RopeRankViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new RopeRankViewModel_Factory(applicationProvider, modelProvider);
  }

  /**
   * Direct constructor call used by get(); a caller that already holds concrete values can skip
   * the providers.
   */
  public static RopeRankViewModel newInstance(Application application, BaseModel model) {
    return new RopeRankViewModel(application, model);
  }
}

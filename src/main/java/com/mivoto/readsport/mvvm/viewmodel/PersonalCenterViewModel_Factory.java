/*
 * Builds PersonalCenterViewModel objects from two providers. get asks both providers for a value
 * on every call and passes them to newInstance, which runs the constructor. create is a static
 * shortcut that wraps the providers in a new factory.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class PersonalCenterViewModel_Factory implements Provider<PersonalCenterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public PersonalCenterViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalCenterViewModel get() {
    // Nothing is cached, so every get call returns a new view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static PersonalCenterViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
    return new PersonalCenterViewModel_Factory(applicationProvider, modelProvider);
  }

  public static PersonalCenterViewModel newInstance(Application application, BaseModel model) {
    return new PersonalCenterViewModel(application, model);
  }
}

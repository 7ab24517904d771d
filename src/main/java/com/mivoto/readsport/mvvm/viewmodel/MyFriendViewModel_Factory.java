/*
 * Builds MyFriendViewModel objects from two providers. get asks each provider for a value on every
 * call and passes both to newInstance, which runs the constructor. create is a static shortcut
 * that wraps the providers in a new factory.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class MyFriendViewModel_Factory implements Provider<MyFriendViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseModel> modelProvider;

  public MyFriendViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    this.applicationProvider = applicationProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyFriendViewModel get() {
    // Nothing is cached here, so each get call yields a new view model.
    return newInstance(applicationProvider.get(), modelProvider.get());
  }

  public static MyFriendViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BaseModel> modelProvider) {
    return new MyFriendViewModel_Factory(applicationProvider, modelProvider);
  }

  public static MyFriendViewModel newInstance(Application application, BaseModel model) {
    return new MyFriendViewModel(application, model);
  }
}

/*
 * Builds AddFirendSearchModel instances from three providers. get delegates to provideInstance,
 * which first constructs the model with the repository manager and then sets the Gson and
 * Application fields through the members injector. The static create wraps the providers in a new
 * factory.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFirendSearchModel_Factory implements Factory<AddFirendSearchModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AddFirendSearchModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddFirendSearchModel get() {
    // Every call builds a new model. It also calls get on each provider again, so whether the Gson
    // and Application are shared depends on how those providers are scoped.
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static AddFirendSearchModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come first, because the injector writes fields on an existing instance;
    // until both inject calls run, gson and application are null.
    AddFirendSearchModel instance = new AddFirendSearchModel(managerProvider.get());
    AddFirendSearchModel_MembersInjector.injectGson(instance, gsonProvider.get());
    AddFirendSearchModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static AddFirendSearchModel_Factory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddFirendSearchModel_Factory(managerProvider, gsonProvider, applicationProvider);
  }
}

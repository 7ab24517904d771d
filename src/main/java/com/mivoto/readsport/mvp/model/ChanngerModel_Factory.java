/*
 * Builds ChanngerModel objects for Dagger from three providers: one for IRepositoryManager, one
 * for Gson and one for Application. The factory stores only the providers. Each get() goes through
 * newInstance, which constructs the model with the repository manager and then fills its gson and
 * application fields through ChanngerModel_MembersInjector.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngerModel_Factory implements Factory<ChanngerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new model on every call, because nothing is cached here; any scoping must come from
   * whatever wraps this factory.
   */
  @Override
  public ChanngerModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ChanngerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngerModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each provider's get() is called exactly once per model built.
   */
  public static ChanngerModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor must run first so the object exists before its fields are assigned; gson is
    // set before application.
    ChanngerModel instance = new ChanngerModel(repositoryManagerProvider.get());
    ChanngerModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngerModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

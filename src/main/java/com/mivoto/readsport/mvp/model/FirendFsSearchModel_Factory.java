/*
 * Builds FirendFsSearchModel objects for Dagger from three providers: repository manager, Gson and
 * Application. Each get() delegates to newInstance, which calls the constructor with the
 * repository manager and then injects gson followed by application through
 * FirendFsSearchModel_MembersInjector. The factory stores nothing except the providers.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirendFsSearchModel_Factory implements Factory<FirendFsSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FirendFsSearchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a newly built model every time, because no instance is cached.
   */
  @Override
  public FirendFsSearchModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static creation keeps provider wiring outside the constructor's callers.
   */
  public static FirendFsSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FirendFsSearchModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FirendFsSearchModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first because the injector methods need an existing instance to write
    // into.
    FirendFsSearchModel instance = new FirendFsSearchModel(repositoryManagerProvider.get());
    FirendFsSearchModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FirendFsSearchModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

/*
 * Builds FirendWeekRankModel objects for Dagger from providers of the repository manager, Gson and
 * Application. Each get() and each newInstance call constructs a model with the repository manager
 * and then fills gson and application through FirendWeekRankModel_MembersInjector. The factory
 * itself stores only the three providers.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirendWeekRankModel_Factory implements Factory<FirendWeekRankModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FirendWeekRankModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Produces a separate model on every call, since no instance is cached.
   */
  @Override
  public FirendWeekRankModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * This static helper gives a component a way to build the factory from its providers.
   */
  public static FirendWeekRankModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FirendWeekRankModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FirendWeekRankModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor is called before the injectors because they assign fields on the finished
    // object.
    FirendWeekRankModel instance = new FirendWeekRankModel(repositoryManagerProvider.get());
    FirendWeekRankModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FirendWeekRankModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

/*
 * Builds FriendListModel objects for Dagger from three providers: repository manager, Gson and
 * Application. Each get() goes through newInstance, which constructs the model with the repository
 * manager and then injects gson and application through FriendListModel_MembersInjector. Only the
 * providers are kept.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendListModel_Factory implements Factory<FriendListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Yields a new model each time, since the factory caches nothing.
   */
  @Override
  public FriendListModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * This static helper builds the factory from its three providers.
   */
  public static FriendListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendListModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before field injection because the injectors assign fields on this
    // instance.
    FriendListModel instance = new FriendListModel(repositoryManagerProvider.get());
    FriendListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

/*
 * Builds FriendFsListModel objects for Dagger from providers of the repository manager, Gson and
 * Application. Each get() delegates to newInstance, which constructs the model with the repository
 * manager and then sets gson and application through FriendFsListModel_MembersInjector. The
 * factory stores only those providers.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendFsListModel_Factory implements Factory<FriendFsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendFsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new model on every call, because no instance is cached.
   */
  @Override
  public FriendFsListModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static creation hands the three providers to a new factory.
   */
  public static FriendFsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendFsListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendFsListModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The injectors need a constructed instance, so the constructor call comes first.
    FriendFsListModel instance = new FriendFsListModel(repositoryManagerProvider.get());
    FriendFsListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendFsListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

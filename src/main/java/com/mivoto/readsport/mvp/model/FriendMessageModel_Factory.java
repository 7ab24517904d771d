/*
 * Builds FriendMessageModel objects for Dagger from providers of the repository manager, Gson and
 * Application. Each get() delegates to newInstance, which constructs the model with the repository
 * manager and then assigns gson and application through FriendMessageModel_MembersInjector, in
 * that order. The factory stores nothing but the providers.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendMessageModel_Factory implements Factory<FriendMessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendMessageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new model on every call, because no instance is held.
   */
  @Override
  public FriendMessageModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * A static factory method, so a component can supply the providers without naming the
   * constructor.
   */
  public static FriendMessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendMessageModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendMessageModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor must come first because the injectors write fields of the finished instance.
    FriendMessageModel instance = new FriendMessageModel(repositoryManagerProvider.get());
    FriendMessageModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendMessageModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

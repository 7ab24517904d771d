/*
 * Builds FriendDataFragmentModel objects for Dagger from three providers: repository manager, Gson
 * and Application. Each get() goes through newInstance, which constructs the model with the
 * repository manager and then injects gson and application through
 * FriendDataFragmentModel_MembersInjector in that order. Only the providers are stored.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendDataFragmentModel_Factory implements Factory<FriendDataFragmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendDataFragmentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call yields a new model, because the factory keeps no instance.
   */
  @Override
  public FriendDataFragmentModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * A static factory method, so the providers can be supplied without naming the constructor.
   */
  public static FriendDataFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendDataFragmentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendDataFragmentModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come before the injector calls, which write fields of the new instance.
    FriendDataFragmentModel instance = new FriendDataFragmentModel(repositoryManagerProvider.get());
    FriendDataFragmentModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendDataFragmentModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

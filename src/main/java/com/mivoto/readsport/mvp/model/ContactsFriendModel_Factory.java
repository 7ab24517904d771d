/*
 * Builds ContactsFriendModel objects for Dagger from providers of the repository manager, Gson and
 * Application. Only the providers are kept. Both get() and the static newInstance create the model
 * through its constructor and then set the gson and application fields through
 * ContactsFriendModel_MembersInjector, in that order.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFriendModel_Factory implements Factory<ContactsFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ContactsFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new model on each call, since this factory holds no instance of its own.
   */
  @Override
  public ContactsFriendModel get() {
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * This static entry point lets a component wire the factory without calling the constructor
   * directly.
   */
  public static ContactsFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ContactsFriendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ContactsFriendModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor takes the repository manager, so field injection can only follow it.
    ContactsFriendModel instance = new ContactsFriendModel(repositoryManagerProvider.get());
    ContactsFriendModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ContactsFriendModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}

/*
 * Builds ChallengeInviteModel instances from three providers. get goes through provideInstance,
 * which constructs the model and then sets its Gson and Application fields. provideModel instead
 * builds a model from a plain repository manager without that field step.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeInviteModel_Factory implements Factory<ChallengeInviteModel> {
  private Provider<IRepositoryManager> managerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public ChallengeInviteModel_Factory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChallengeInviteModel get() {
    // Every call builds a new model and calls get on each provider again.
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ChallengeInviteModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes before the two inject calls, because they write fields on the new
    // instance.
    ChallengeInviteModel instance = new ChallengeInviteModel(managerProvider.get());
    ChallengeInviteModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChallengeInviteModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Skips the members injector, so gson and application on the returned model stay null.
   */
  public static ChallengeInviteModel provideModel(IRepositoryManager repositoryManager) {
    return new ChallengeInviteModel(repositoryManager);
  }
}

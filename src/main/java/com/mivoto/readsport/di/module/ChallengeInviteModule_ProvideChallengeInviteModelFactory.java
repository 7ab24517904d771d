/*
 * Supplies ChallengeInviteContract.Model. provider.get() yields a ChallengeInviteModel, the module
 * returns it unchanged, and checkNotNull rejects null with NullPointerException. The fields are
 * filled only inside create, so instances should come from create and not from the implicit
 * no-argument constructor, which leaves both fields null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.mivoto.readsport.mvp.model.ChallengeInviteModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChallengeInviteModule_ProvideChallengeInviteModelFactory
    implements Factory {
  private ChallengeInviteModule module;

  private Provider<ChallengeInviteModel> provider;

  public static ChallengeInviteModule_ProvideChallengeInviteModelFactory create(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> provider) {
    // The fields are not final, which lets them be assigned after construction here; no value is
    // cached, so each get asks the provider again.
    ChallengeInviteModule_ProvideChallengeInviteModelFactory factory =
        new ChallengeInviteModule_ProvideChallengeInviteModelFactory();
    factory.module = module;
    factory.provider = provider;
    return factory;
  }

  public ChallengeInviteContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }

  /**
   * Returns the same reference it receives from the module, or throws when that reference is null.
   */
  public static ChallengeInviteContract.Model provideModel(
      ChallengeInviteModule module, ChallengeInviteModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChallengeInviteContract.Model provideModel(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> provider) {
    return provideModel(module, provider.get());
  }
}

/*
 * Supplies FirendWeekRankContract.Model. provider.get() yields a FirendWeekRankModel, the module
 * returns it unchanged, and checkNotNull throws NullPointerException for a null result. No value
 * is kept between calls, so each get call goes back to the provider for the instance it returns.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.mivoto.readsport.mvp.model.FirendWeekRankModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendWeekRankModule_ProvideFirendWeekRankModelFactory
    implements Factory {
  private final FirendWeekRankModule module;
  private final Provider<FirendWeekRankModel> provider;

  public FirendWeekRankModule_ProvideFirendWeekRankModelFactory(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Both overloads end here, so every path gets the same null check and message.
   */
  public static FirendWeekRankContract.Model provideModel(
      FirendWeekRankModule module, FirendWeekRankModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unwraps the provider before consulting the module, so a provider failure surfaces here first.
   */
  public static FirendWeekRankContract.Model provideModel(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> provider) {
    return provideModel(module, provider.get());
  }

  public static FirendWeekRankModule_ProvideFirendWeekRankModelFactory create(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> provider) {
    return new FirendWeekRankModule_ProvideFirendWeekRankModelFactory(module, provider);
  }

  public FirendWeekRankContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

/*
 * Supplies ChanngeResultContract.Model. provider.get() produces a ChanngeResultModel, the module
 * returns it unchanged, and checkNotNull throws NullPointerException when it is null. No value is
 * cached, so every get call makes a fresh request to the provider.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.mivoto.readsport.mvp.model.ChanngeResultModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeResultModule_ProvideChanngeResultModelFactory
    implements Factory {
  private final ChanngeResultModule module;
  private final Provider<ChanngeResultModel> provider;

  public ChanngeResultModule_ProvideChanngeResultModelFactory(
      ChanngeResultModule module, Provider<ChanngeResultModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Either returns the module's result or throws NullPointerException carrying the message below;
   * no other outcome is possible.
   */
  public static ChanngeResultContract.Model provideModel(
      ChanngeResultModule module, ChanngeResultModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Calls provider.get() before the module, so provider errors surface here first.
   */
  public static ChanngeResultContract.Model provideModel(
      ChanngeResultModule module, Provider<ChanngeResultModel> provider) {
    return provideModel(module, provider.get());
  }

  public static ChanngeResultModule_ProvideChanngeResultModelFactory create(
      ChanngeResultModule module, Provider<ChanngeResultModel> provider) {
    return new ChanngeResultModule_ProvideChanngeResultModelFactory(module, provider);
  }

  public ChanngeResultContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

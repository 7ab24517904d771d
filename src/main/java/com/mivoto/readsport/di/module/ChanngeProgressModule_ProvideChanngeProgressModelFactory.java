/*
 * Supplies ChanngeProgressContract.Model. The stored provider produces a ChanngeProgressModel, the
 * module returns it unchanged, and checkNotNull throws NullPointerException if the result is null.
 * Because nothing is stored between calls, each get call goes back to the provider, and identity
 * across calls depends entirely on it.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
import com.mivoto.readsport.mvp.model.ChanngeProgressModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeProgressModule_ProvideChanngeProgressModelFactory
    implements Factory {
  private final ChanngeProgressModule module;
  private final Provider<ChanngeProgressModel> provider;

  public ChanngeProgressModule_ProvideChanngeProgressModelFactory(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Common end point of both provideModel overloads, so the null check is applied once whichever
   * path is taken.
   */
  public static ChanngeProgressContract.Model provideModel(
      ChanngeProgressModule module, ChanngeProgressModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * For example, getModel calls this, this calls provider.get(), and the model that comes back is
   * handed to the overload above.
   */
  public static ChanngeProgressContract.Model provideModel(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> provider) {
    return provideModel(module, provider.get());
  }

  public static ChanngeProgressModule_ProvideChanngeProgressModelFactory create(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> provider) {
    return new ChanngeProgressModule_ProvideChanngeProgressModelFactory(module, provider);
  }

  public ChanngeProgressContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

/*
 * Supplies ChanngerContract.Model. The stored provider yields a ChanngerModel, the module passes
 * it through, and checkNotNull throws NullPointerException for null. Nothing is kept between
 * calls, so each get consults the provider again.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.mivoto.readsport.mvp.model.ChanngerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngerModule_ProvideChanngerModelFactory implements Factory {
  private final ChanngerModule module;
  private final Provider<ChanngerModel> provider;

  public ChanngerModule_ProvideChanngerModelFactory(
      ChanngerModule module, Provider<ChanngerModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Shared null check for both overloads, returning the module's result as the same reference.
   */
  public static ChanngerContract.Model provideModel(ChanngerModule module, ChanngerModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unwraps the provider, then hands off to the overload above.
   */
  public static ChanngerContract.Model provideModel(
      ChanngerModule module, Provider<ChanngerModel> provider) {
    return provideModel(module, provider.get());
  }

  public static ChanngerModule_ProvideChanngerModelFactory create(
      ChanngerModule module, Provider<ChanngerModel> provider) {
    return new ChanngerModule_ProvideChanngerModelFactory(module, provider);
  }

  public ChanngerContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

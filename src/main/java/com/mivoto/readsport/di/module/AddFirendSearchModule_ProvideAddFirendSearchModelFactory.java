/*
 * Supplies AddFirendSearchContract.Model. The stored provider yields an AddFirendSearchModel, the
 * module passes it through unchanged, and Preconditions.checkNotNull turns a null result into a
 * NullPointerException. Nothing is cached, so every get call asks the provider again and returns
 * whatever instance it gives.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.mivoto.readsport.mvp.model.AddFirendSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddFirendSearchModule_ProvideAddFirendSearchModelFactory implements Factory {
  private final AddFirendSearchModule module;
  private final Provider<AddFirendSearchModel> provider;

  public AddFirendSearchModule_ProvideAddFirendSearchModelFactory(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Shared final step for both overloads: returns the module's result as the same reference, or
   * throws NullPointerException with the given message when that result is null.
   */
  public static AddFirendSearchContract.Model provideModel(
      AddFirendSearchModule module, AddFirendSearchModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddFirendSearchContract.Model provideModel(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> provider) {
    // Resolves the provider first, so a failure inside provider.get() surfaces here before the
    // module is consulted.
    return provideModel(module, provider.get());
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchModelFactory create(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> provider) {
    return new AddFirendSearchModule_ProvideAddFirendSearchModelFactory(module, provider);
  }

  public AddFirendSearchContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

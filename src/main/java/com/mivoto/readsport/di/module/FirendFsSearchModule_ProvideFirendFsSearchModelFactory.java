/*
 * Supplies FirendFsSearchContract.Model. The stored provider produces a FirendFsSearchModel, the
 * module hands it back unchanged, and checkNotNull throws NullPointerException if it is null.
 * Because nothing is cached, each get call repeats the request to the provider.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.mivoto.readsport.mvp.model.FirendFsSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendFsSearchModule_ProvideFirendFsSearchModelFactory
    implements Factory {
  private final FirendFsSearchModule module;
  private final Provider<FirendFsSearchModel> provider;

  public FirendFsSearchModule_ProvideFirendFsSearchModelFactory(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Single place where the null check happens; a non-null result is returned as the same
   * reference.
   */
  public static FirendFsSearchContract.Model provideModel(
      FirendFsSearchModule module, FirendFsSearchModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the provider first, so any failure in provider.get() appears before the module is
   * reached.
   */
  public static FirendFsSearchContract.Model provideModel(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> provider) {
    return provideModel(module, provider.get());
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchModelFactory create(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> provider) {
    return new FirendFsSearchModule_ProvideFirendFsSearchModelFactory(module, provider);
  }

  public FirendFsSearchContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}

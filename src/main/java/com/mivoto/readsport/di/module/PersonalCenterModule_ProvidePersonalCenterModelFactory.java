/*
 * Supplies the personal-center model through Dagger: get() asks the injected provider for a
 * PersonalCenterModel, passes it to the module's bindModel and returns the result as the
 * contract's Model type. The static create and provide methods let a component build the factory
 * or run the same steps without one. Nothing is cached here, so each get() calls
 * modelProvider.get() again, and a null from bindModel makes checkNotNull throw a
 * NullPointerException with the message shown.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersonalCenterContract;
import com.mivoto.readsport.mvp.model.PersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvidePersonalCenterModelFactory implements Factory<PersonalCenterContract.Model> {
  private final PersonalCenterModule module;

  private final Provider<PersonalCenterModel> modelProvider;

  public PersonalCenterModule_ProvidePersonalCenterModelFactory(
      PersonalCenterModule module, Provider<PersonalCenterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalCenterContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static PersonalCenterContract.Model provideModel(
      PersonalCenterModule instance, PersonalCenterModel model) {
    return Preconditions.checkNotNull(
        instance.bindModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersonalCenterContract.Model provideInstance(
      PersonalCenterModule instance, Provider<PersonalCenterModel> modelProvider) {
    return provideModel(instance, modelProvider.get());
  }

  public static PersonalCenterModule_ProvidePersonalCenterModelFactory create(
      PersonalCenterModule module, Provider<PersonalCenterModel> modelProvider) {
    return new PersonalCenterModule_ProvidePersonalCenterModelFactory(module, modelProvider);
  }
}

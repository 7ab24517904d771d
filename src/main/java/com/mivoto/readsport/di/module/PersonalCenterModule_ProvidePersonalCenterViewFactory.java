/*
 * Supplies the personal-center view through Dagger by asking the module for it on every get().
 * get() passes through provideView to provideViewNonNull, which calls the module's
 * providePersonalCenterView and turns a null result into a NullPointerException with the message
 * shown. create only wraps the module, and nothing is cached, so repeated get() calls reach the
 * module each time.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalCenterModule_ProvidePersonalCenterViewFactory implements Factory<PersonalCenterContract.View> {
  private final PersonalCenterModule module;

  public PersonalCenterModule_ProvidePersonalCenterViewFactory(PersonalCenterModule module) {
    this.module = module;
  }

  @Override
  public PersonalCenterContract.View get() {
    return provideView(module);
  }

  public static PersonalCenterContract.View provideView(PersonalCenterModule instance) {
    return provideViewNonNull(instance);
  }

  public static PersonalCenterModule_ProvidePersonalCenterViewFactory create(
      PersonalCenterModule module) {
    return new PersonalCenterModule_ProvidePersonalCenterViewFactory(module);
  }

  public static PersonalCenterContract.View provideViewNonNull(PersonalCenterModule instance) {
    return Preconditions.checkNotNull(
        instance.providePersonalCenterView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

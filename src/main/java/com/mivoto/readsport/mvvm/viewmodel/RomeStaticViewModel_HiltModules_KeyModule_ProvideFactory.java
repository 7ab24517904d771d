/*
 * Hands Dagger the String from the KeyModule, through get() or the static provide().
 */
package com.mivoto.readsport.mvvm.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RomeStaticViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * A null from KeyModule.provide() fails here, not later.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RomeStaticViewModel_HiltModules.KeyModule.provide());
  }
}

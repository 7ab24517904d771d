/*
 * Holds two pieces of Hilt view-model wiring: BindsModule declares FirendMessageViewModel as a
 * ViewModel binding, and KeyModule supplies its fully qualified class name as the map key.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class FirendMessageViewModel_HiltModules {
  private FirendMessageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FirendMessageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.FirendMessageViewModel";
    }
  }
}

/*
 * Binds RomeMineViewModel as a ViewModel and supplies its fully qualified class name as its key
 * string; private constructors keep these holders from being instantiated elsewhere.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RomeMineViewModel_HiltModules {
  private RomeMineViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RomeMineViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel";
    }
  }
}

/*
 * Binds RopeDetailViewModel as a ViewModel and supplies its fully qualified class name as its key
 * string; private constructors keep these holders from being instantiated elsewhere.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RopeDetailViewModel_HiltModules {
  private RopeDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RopeDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel";
    }
  }
}

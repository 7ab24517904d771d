/*
 * Two holders keyed to RopeHistoryViewModel: KeyModule returns its fully qualified class name, and
 * BindsModule declares an abstract method exposing it as a ViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RopeHistoryViewModel_HiltModules {
  private RopeHistoryViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RopeHistoryViewModel vm);
  }
}

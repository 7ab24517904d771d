/*
 * Two holders keyed to RopeHistoryDetailViewModel: KeyModule returns its fully qualified class
 * name, and BindsModule declares an abstract method exposing it as a ViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RopeHistoryDetailViewModel_HiltModules {
  private RopeHistoryDetailViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RopeHistoryDetailViewModel vm);
  }
}

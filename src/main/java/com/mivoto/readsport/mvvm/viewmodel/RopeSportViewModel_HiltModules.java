/*
 * Groups two holders for RopeSportViewModel: BindsModule declares binds, an abstract method from
 * the view model to ViewModel, and KeyModule returns the view model's fully qualified class name
 * as a string key.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RopeSportViewModel_HiltModules {
  /**
   * Private constructors here and in both nested classes keep them from being instantiated.
   */
  private RopeSportViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RopeSportViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel";
    }
  }
}

package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * KeyModule returns the view model's fully qualified class name as its key. BindsModule exposes
 * the class as a ViewModel.
 */
public final class SeartchFirendViewModel_HiltModules {
  private SeartchFirendViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SeartchFirendViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel";
    }
  }
}

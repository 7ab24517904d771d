/*
 * Groups the binding of RomeHomeViewModel as a ViewModel with a key module whose provide returns
 * the class's fully qualified name as its string key.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RomeHomeViewModel_HiltModules {
  private RomeHomeViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RomeHomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel";
    }
  }
}

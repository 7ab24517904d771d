/*
 * Pairs MyPersonalCenterViewModel with a lookup key. BindsModule declares it as a ViewModel
 * binding, and KeyModule returns its fully qualified class name as the key string.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MyPersonalCenterViewModel_HiltModules {
  private MyPersonalCenterViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MyPersonalCenterViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.MyPersonalCenterViewModel";
    }
  }
}

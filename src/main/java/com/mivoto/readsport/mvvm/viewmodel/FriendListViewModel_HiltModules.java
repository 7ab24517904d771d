/*
 * Holds Hilt view-model wiring: BindsModule binds FriendListViewModel as a ViewModel, and
 * KeyModule returns its fully qualified class name as the key.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class FriendListViewModel_HiltModules {
  private FriendListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FriendListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.FriendListViewModel";
    }
  }
}

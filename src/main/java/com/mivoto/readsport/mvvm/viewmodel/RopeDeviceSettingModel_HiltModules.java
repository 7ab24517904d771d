/*
 * Binds RopeDeviceSettingModel as a ViewModel and supplies its fully qualified class name as its
 * key string; private constructors keep these holders from being instantiated elsewhere.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RopeDeviceSettingModel_HiltModules {
  private RopeDeviceSettingModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RopeDeviceSettingModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel";
    }
  }
}

/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * RopeDeviceSettingActivity receives its injected dependencies.
 */
package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RopeDeviceSettingActivity_GeneratedInjector {
  void injectRopeDeviceSettingActivity(RopeDeviceSettingActivity ropeDeviceSettingActivity);
}

/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * RopeHistoryActivity receives its injected dependencies.
 */
package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RopeHistoryActivity_GeneratedInjector {
  void injectRopeHistoryActivity(RopeHistoryActivity ropeHistoryActivity);
}

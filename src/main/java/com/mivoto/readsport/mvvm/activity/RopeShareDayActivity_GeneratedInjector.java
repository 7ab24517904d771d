/*
 * Hilt entry point that lets the activity component inject RopeShareDayActivity's dependencies
 * through injectRopeShareDayActivity.
 */
package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RopeShareDayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RopeShareDayActivity_GeneratedInjector {
  void injectRopeShareDayActivity(RopeShareDayActivity ropeShareDayActivity);
}

/*
 * Hilt entry point that lets the activity component inject RopeSportActivity's dependencies
 * through injectRopeSportActivity.
 */
package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RopeSportActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RopeSportActivity_GeneratedInjector {
  void injectRopeSportActivity(RopeSportActivity ropeSportActivity);
}

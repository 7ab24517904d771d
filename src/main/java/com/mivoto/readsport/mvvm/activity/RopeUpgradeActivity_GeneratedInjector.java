package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RopeUpgradeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RopeUpgradeActivity_GeneratedInjector {
  void injectRopeUpgradeActivity(RopeUpgradeActivity ropeUpgradeActivity);
}

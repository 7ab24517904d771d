package com.mivoto.readsport.mvvm.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SearchFirendActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchFirendActivity_GeneratedInjector {
  void injectSearchFirendActivity(SearchFirendActivity searchFirendActivity);
}

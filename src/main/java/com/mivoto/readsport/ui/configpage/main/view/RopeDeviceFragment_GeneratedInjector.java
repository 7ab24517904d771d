package com.mivoto.readsport.ui.configpage.main.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt uses this entry point to inject RopeDeviceFragment within the fragment component.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RopeDeviceFragment_GeneratedInjector {
  void injectRopeDeviceFragment(RopeDeviceFragment ropeDeviceFragment);
}

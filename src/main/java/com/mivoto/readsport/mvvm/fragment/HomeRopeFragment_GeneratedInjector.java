/*
 * Hilt entry point in the fragment component through which Dagger injects a HomeRopeFragment
 * instance.
 */
package com.mivoto.readsport.mvvm.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeRopeFragment_GeneratedInjector {
  void injectHomeRopeFragment(HomeRopeFragment homeRopeFragment);
}

/*
 * Declares the single method Hilt uses to inject a RopeStaticFragment's members.
 */
package com.mivoto.readsport.mvvm.fragment;

public interface RopeStaticFragment_GeneratedInjector {
  void injectRopeStaticFragment(RopeStaticFragment ropeStaticFragment);
}

/*
 * Declares the method through which the Hilt component injects dependencies into a
 * RopeDetailActivity instance.
 */
package com.mivoto.readsport.mvvm.activity;

public interface RopeDetailActivity_GeneratedInjector {
  void injectRopeDetailActivity(RopeDetailActivity ropeDetailActivity);
}

/*
 * Injection entry point that receives a MainActivity and fills its injected members.
 */
package com.mivoto.readsport.ui.mainentry.view;

public interface MainActivity_GeneratedInjector {
  void injectActivity(MainActivity mainActivity);
}

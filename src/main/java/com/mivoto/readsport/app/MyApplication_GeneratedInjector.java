/*
 * The method through which the singleton component injects MyApplication; onCreate casts to it.
 */
package com.mivoto.readsport.app;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}

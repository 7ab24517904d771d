package com.mivoto.readsport.mvvm.activity;

/**
 * Hilt injects MyDataActivity's members through this interface.
 */
public interface MyDataActivity_GeneratedInjector {
  void injectMyDataActivity(MyDataActivity myDataActivity);
}

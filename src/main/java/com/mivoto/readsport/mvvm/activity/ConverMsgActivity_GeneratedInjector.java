package com.mivoto.readsport.mvvm.activity;

/**
 * Hilt injects ConverMsgActivity's members through this interface.
 */
public interface ConverMsgActivity_GeneratedInjector {
  void injectConverMsgActivity(ConverMsgActivity converMsgActivity);
}

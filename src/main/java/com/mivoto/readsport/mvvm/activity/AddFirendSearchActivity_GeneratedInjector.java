package com.mivoto.readsport.mvvm.activity;

public interface AddFirendSearchActivity_GeneratedInjector {
  /**
   * Injects the dependencies into the 'AddFirendSearchActivity'.
   */
  void injectAddFirendSearchActivity(AddFirendSearchActivity activity);
}

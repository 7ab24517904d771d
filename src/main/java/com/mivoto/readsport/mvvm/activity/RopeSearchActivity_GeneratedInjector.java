package com.mivoto.readsport.mvvm.activity;

public interface RopeSearchActivity_GeneratedInjector {
  void injectRopeSearchActivity(RopeSearchActivity ropeSearchActivity);
}

package com.mivoto.readsport.mvvm.activity;

public interface RopeRankBoardActivity_GeneratedInjector {
  void injectRopeRankBoardActivity(RopeRankBoardActivity ropeRankBoardActivity);
}

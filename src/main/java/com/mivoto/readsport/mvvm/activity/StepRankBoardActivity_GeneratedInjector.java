package com.mivoto.readsport.mvvm.activity;

/**
 * Hilt injects StepRankBoardActivity's members through this interface.
 */
public interface StepRankBoardActivity_GeneratedInjector {
  void injectStepRankBoardActivity(StepRankBoardActivity stepRankBoardActivity);
}

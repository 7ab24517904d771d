/*
 * Hilt component hook that injects dependencies into RopeDayModelDetailFragment.
 */
package com.mivoto.readsport.mvvm.fragment;

public interface RopeDayModelDetailFragment_GeneratedInjector {
  void injectRopeDayModelDetailFragment(RopeDayModelDetailFragment ropeDayModelDetailFragment);
}

/*
 * Hilt component hook that injects dependencies into PersoalFriendListFragmentFragment.
 */
package com.mivoto.readsport.mvvm.fragment;

public interface PersoalFriendListFragmentFragment_GeneratedInjector {
  void injectPersoalFriendListFragmentFragment(PersoalFriendListFragmentFragment personalFriendFragment);
}

/*
 * Declares the method through which the Hilt component injects dependencies into a
 * PersonalCenterActivity instance.
 */
package com.mivoto.readsport.mvvm.activity;

public interface PersonalCenterActivity_GeneratedInjector {
  void injectPersonalCenterActivity(PersonalCenterActivity personalCenterActivity);
}

/*
 * Sets the injected gson and application fields on a FriendListModel that has already been
 * constructed.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendListModel_MembersInjector {
  public static void injectGson(FriendListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendListModel instance, Application application) {
    instance.application = application;
  }
}

/*
 * Assigns gson and application on an already built FriendFsListModel, one static method per field.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendFsListModel_MembersInjector {
  public static void injectGson(FriendFsListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendFsListModel instance, Application application) {
    instance.application = application;
  }
}

/*
 * Assigns the injected gson and application fields on an existing FriendMessageModel.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendMessageModel_MembersInjector {
  public static void injectGson(FriendMessageModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendMessageModel instance, Application application) {
    instance.application = application;
  }
}

/*
 * Writes the injected gson and application fields into a ContactsFriendModel after it has been
 * constructed.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ContactsFriendModel_MembersInjector {
  public static void injectGson(ContactsFriendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ContactsFriendModel instance, Application application) {
    instance.application = application;
  }
}

/*
 * Writes the injected gson and application fields into a FriendDataFragmentModel after it has been
 * constructed.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendDataFragmentModel_MembersInjector {
  public static void injectGson(FriendDataFragmentModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendDataFragmentModel instance, Application application) {
    instance.application = application;
  }
}

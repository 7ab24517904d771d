/*
 * Writes the Gson and Application fields of ChanngeProgressModel directly, which works because
 * those fields are package-private and this class shares their package.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngeProgressModel_MembersInjector {

  public static void injectGson(ChanngeProgressModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngeProgressModel instance, Application application) {
    instance.application = application;
  }
}

/*
 * Assigns the injected gson and application fields on an already constructed ChanngerModel, with
 * one static setter per field.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngerModel_MembersInjector {
  public static void injectGson(ChanngerModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngerModel instance, Application application) {
    instance.application = application;
  }
}

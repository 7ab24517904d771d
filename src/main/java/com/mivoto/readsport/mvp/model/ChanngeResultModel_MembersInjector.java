/*
 * Writes the Gson and Application fields of ChanngeResultModel directly, which works because those
 * fields are package-private and this class shares their package.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngeResultModel_MembersInjector {

  public static void injectGson(ChanngeResultModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngeResultModel instance, Application application) {
    instance.application = application;
  }
}

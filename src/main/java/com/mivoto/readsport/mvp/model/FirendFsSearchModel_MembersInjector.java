/*
 * Sets gson and application on a FirendFsSearchModel that has already been constructed, one static
 * method per field.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FirendFsSearchModel_MembersInjector {
  public static void injectGson(FirendFsSearchModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FirendFsSearchModel instance, Application application) {
    instance.application = application;
  }
}

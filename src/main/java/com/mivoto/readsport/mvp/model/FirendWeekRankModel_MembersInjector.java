/*
 * Assigns the injected gson and application fields on an existing FirendWeekRankModel instance.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FirendWeekRankModel_MembersInjector {
  public static void injectGson(FirendWeekRankModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FirendWeekRankModel instance, Application application) {
    instance.application = application;
  }
}

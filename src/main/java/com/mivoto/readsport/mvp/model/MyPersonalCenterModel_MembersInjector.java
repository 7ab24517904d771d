/*
 * Assigns Gson and Application values to a MyPersonalCenterModel's package-private fields;
 * MyPersonalCenterModel_Factory calls both right after the constructor returns.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class MyPersonalCenterModel_MembersInjector {
    public static void injectGson(MyPersonalCenterModel myPersonalCenterModel, Gson gson) {
        myPersonalCenterModel.gson = gson;
    }

    public static void injectApplication(MyPersonalCenterModel myPersonalCenterModel, Application application) {
        myPersonalCenterModel.application = application;
    }
}

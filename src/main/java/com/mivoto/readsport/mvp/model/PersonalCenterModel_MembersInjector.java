/*
 * Assigns Gson and Application values to a PersonalCenterModel's package-private fields;
 * PersonalCenterModel_Factory calls both immediately after the constructor.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class PersonalCenterModel_MembersInjector {
    public static void injectGson(PersonalCenterModel personalCenterModel, Gson gson) {
        personalCenterModel.gson = gson;
    }

    public static void injectApplication(PersonalCenterModel personalCenterModel, Application application) {
        personalCenterModel.application = application;
    }
}

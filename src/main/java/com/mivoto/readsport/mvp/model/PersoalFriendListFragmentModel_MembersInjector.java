/*
 * Sets the Gson and Application fields of a PersoalFriendListFragmentModel directly, since they
 * are package-private; PersoalFriendListFragmentModel_Factory calls both after construction.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class PersoalFriendListFragmentModel_MembersInjector {
    public static void injectGson(PersoalFriendListFragmentModel persoalFriendListFragmentModel, Gson gson) {
        persoalFriendListFragmentModel.gson = gson;
    }

    public static void injectApplication(PersoalFriendListFragmentModel persoalFriendListFragmentModel, Application application) {
        persoalFriendListFragmentModel.application = application;
    }
}

/*
 * Writes Gson and Application values into a MyFriendModel's package-private fields;
 * MyFriendModel_Factory calls both right after construction.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class MyFriendModel_MembersInjector {
    public static void injectGson(MyFriendModel myFriendModel, Gson gson) {
        myFriendModel.gson = gson;
    }

    public static void injectApplication(MyFriendModel myFriendModel, Application application) {
        myFriendModel.application = application;
    }
}

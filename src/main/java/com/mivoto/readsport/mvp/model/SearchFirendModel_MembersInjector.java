/*
 * Writes Gson and Application values into a SearchFirendModel's package-private fields;
 * SearchFirendModel_Factory calls both after the constructor returns.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class SearchFirendModel_MembersInjector {
    public static void injectGson(SearchFirendModel searchFirendModel, Gson gson) {
        searchFirendModel.gson = gson;
    }

    public static void injectApplication(SearchFirendModel searchFirendModel, Application application) {
        searchFirendModel.application = application;
    }
}

/*
 * Holds the view given at construction and returns it, along with any model passed to
 * provideModel, unchanged to the factories in this package.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.mivoto.readsport.mvp.model.SearchFirendModel;

public class SearchFirendModule {

    private SearchFirendContract.View view;

    public SearchFirendModule(SearchFirendContract.View view) {
        this.view = view;
    }

    SearchFirendContract.Model provideModel(SearchFirendModel model) {
        return model;
    }

    SearchFirendContract.View getView() {
        return this.view;
    }
}

/*
 * Keeps the FirendFsSearchContract.View given at construction and returns it, plus any
 * FirendFsSearchModel passed in, unchanged to the factories in this package, which reject null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.mivoto.readsport.mvp.model.FirendFsSearchModel;

public class FirendFsSearchModule {
    private FirendFsSearchContract.View view;

    /**
     * 构建FirendFsSearchModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FirendFsSearchModule(FirendFsSearchContract.View view) {
        this.view = view;
    }

    /**
     * The argument comes back untouched, so null is caught only by the factory.
     */
    FirendFsSearchContract.Model provideModel(FirendFsSearchModel model) {
        return model;
    }

    FirendFsSearchContract.View getView() {
        return this.view;
    }
}

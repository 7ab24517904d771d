/*
 * Keeps the AddFirendSearchContract.View passed at construction and gives it back unchanged, along
 * with an AddFirendSearchModel, to the factories in this package, which add a null check on each
 * result.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.mivoto.readsport.mvp.model.AddFirendSearchModel;

public class AddFirendSearchModule {
    private AddFirendSearchContract.View view;

    /**
     * 构建AddFirendSearchModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public AddFirendSearchModule(AddFirendSearchContract.View view) {
        this.view = view;
    }

    AddFirendSearchContract.Model provideModel(AddFirendSearchModel model) {
        return model;
    }

    AddFirendSearchContract.View getView() {
        return this.view;
    }
}

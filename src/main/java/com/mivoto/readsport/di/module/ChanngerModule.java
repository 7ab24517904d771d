/*
 * Keeps the ChanngerContract.View given at construction and returns it, together with any
 * ChanngerModel passed in, unchanged to the factories that null-check them.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.mivoto.readsport.mvp.model.ChanngerModel;

public class ChanngerModule {
    private ChanngerContract.View view;

    /**
     * 构建ChanngerModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ChanngerModule(ChanngerContract.View view) {
        this.view = view;
    }

    /**
     * Returns the argument itself; nothing is copied.
     */
    ChanngerContract.Model provideModel(ChanngerModel model) {
        return model;
    }

    ChanngerContract.View getView() {
        return this.view;
    }
}

/*
 * Keeps the ChanngeProgressContract.View given at construction and returns it, together with any
 * ChanngeProgressModel passed in, unchanged to the package's factories, which reject null results.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
import com.mivoto.readsport.mvp.model.ChanngeProgressModel;

public class ChanngeProgressModule {
    private ChanngeProgressContract.View view;

    /**
     * 构建ChanngeProgressModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ChanngeProgressModule(ChanngeProgressContract.View view) {
        this.view = view;
    }

    /**
     * No wrapping or copying is done; the argument itself is returned.
     */
    ChanngeProgressContract.Model provideModel(ChanngeProgressModel model) {
        return model;
    }

    ChanngeProgressContract.View getView() {
        return this.view;
    }
}

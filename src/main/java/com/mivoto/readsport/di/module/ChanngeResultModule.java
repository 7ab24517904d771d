/*
 * Keeps the ChanngeResultContract.View given at construction and returns it, plus any
 * ChanngeResultModel handed in, unchanged; the factories in this package add the null checks.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.mivoto.readsport.mvp.model.ChanngeResultModel;

public class ChanngeResultModule {
    private ChanngeResultContract.View view;

    /**
     * 构建ChanngeResultModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ChanngeResultModule(ChanngeResultContract.View view) {
        this.view = view;
    }

    /**
     * A null model passes through here and is caught only by the factory.
     */
    ChanngeResultContract.Model provideModel(ChanngeResultModel model) {
        return model;
    }

    ChanngeResultContract.View getView() {
        return this.view;
    }
}

/*
 * Keeps the FirendWeekRankContract.View given at construction and returns it, plus any
 * FirendWeekRankModel handed in, unchanged to the factories here, which add null checks.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.mivoto.readsport.mvp.model.FirendWeekRankModel;

public class FirendWeekRankModule {
    private FirendWeekRankContract.View view;

    /**
     * 构建FirendWeekRankModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FirendWeekRankModule(FirendWeekRankContract.View view) {
        this.view = view;
    }

    /**
     * Returns its argument directly, so a null model is caught only in the factory.
     */
    FirendWeekRankContract.Model provideModel(FirendWeekRankModel model) {
        return model;
    }

    FirendWeekRankContract.View getView() {
        return this.view;
    }
}

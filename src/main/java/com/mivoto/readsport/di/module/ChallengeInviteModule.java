/*
 * Keeps the ChallengeInviteContract.View given at construction and returns it, and any
 * ChallengeInviteModel it is handed, unchanged; null checks are left to the matching factories.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.mivoto.readsport.mvp.model.ChallengeInviteModel;

public class ChallengeInviteModule {
    private ChallengeInviteContract.View view;

    /**
     * 构建ChallengeInviteModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ChallengeInviteModule(ChallengeInviteContract.View view) {
        this.view = view;
    }

    /**
     * Returns its argument as is, so a null model reaches the factory's check.
     */
    ChallengeInviteContract.Model provideModel(ChallengeInviteModel model) {
        return model;
    }

    ChallengeInviteContract.View getView() {
        return this.view;
    }
}

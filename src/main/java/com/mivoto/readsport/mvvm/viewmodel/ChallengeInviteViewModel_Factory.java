/*
 * Builds ChallengeInviteViewModel instances for injection. get pulls one Application and one
 * BaseModel from the stored providers and passes them to newInstance, so every call yields a new
 * view model. The static create wraps the constructor, and newInstance wraps the view model's
 * constructor.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class ChallengeInviteViewModel_Factory
implements Provider<ChallengeInviteViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public ChallengeInviteViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public ChallengeInviteViewModel get() {
        // Both providers are queried at call time, not when the factory is constructed, so each
        // instance receives their current results.
        return ChallengeInviteViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static ChallengeInviteViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new ChallengeInviteViewModel_Factory(applicationProvider, modelProvider);
    }

    public static ChallengeInviteViewModel newInstance(Application application, BaseModel model) {
        return new ChallengeInviteViewModel(application, model);
    }
}

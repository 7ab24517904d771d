/*
 * Builds FirendFsSearchViewModel instances for injection. get pulls one Application and one
 * BaseModel from the stored providers and hands them to newInstance, so every call yields a new
 * view model. The static create wraps the factory constructor, and newInstance wraps the view
 * model's constructor.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class FirendFsSearchViewModel_Factory
implements Provider<FirendFsSearchViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public FirendFsSearchViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public FirendFsSearchViewModel get() {
        // The providers are asked at each call rather than at construction, so each view model
        // gets their current results.
        return FirendFsSearchViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static FirendFsSearchViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new FirendFsSearchViewModel_Factory(applicationProvider, modelProvider);
    }

    public static FirendFsSearchViewModel newInstance(Application application, BaseModel model) {
        return new FirendFsSearchViewModel(application, model);
    }
}

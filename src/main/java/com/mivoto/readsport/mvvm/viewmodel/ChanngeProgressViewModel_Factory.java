/*
 * Builds ChanngeProgressViewModel instances for injection. get reads one Application and one
 * BaseModel from the two providers and passes them to newInstance, so each call makes a new view
 * model. The static create and newInstance offer the same steps without an existing factory.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class ChanngeProgressViewModel_Factory
implements Provider<ChanngeProgressViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public ChanngeProgressViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public ChanngeProgressViewModel get() {
        // The providers are consulted on every get, not at construction, so each view model
        // receives what they return at that moment.
        return ChanngeProgressViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static ChanngeProgressViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new ChanngeProgressViewModel_Factory(applicationProvider, modelProvider);
    }

    public static ChanngeProgressViewModel newInstance(Application application, BaseModel model) {
        return new ChanngeProgressViewModel(application, model);
    }
}

/*
 * Builds ChanngeResultViewModel instances for injection. get pulls one Application and one
 * BaseModel from the stored providers and hands them to newInstance, so every call constructs a
 * new view model. create wraps the factory constructor, and newInstance wraps the view model's
 * constructor.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class ChanngeResultViewModel_Factory
implements Provider<ChanngeResultViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public ChanngeResultViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public ChanngeResultViewModel get() {
        // The providers are read at each call rather than at construction, so each view model gets
        // their current results.
        return ChanngeResultViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static ChanngeResultViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new ChanngeResultViewModel_Factory(applicationProvider, modelProvider);
    }

    public static ChanngeResultViewModel newInstance(Application application, BaseModel model) {
        return new ChanngeResultViewModel(application, model);
    }
}

/*
 * Builds AddFirendSearchViewModel instances for injection. get reads one Application and one
 * BaseModel from the two stored providers and hands them to newInstance, so each call constructs a
 * new view model. create and newInstance are static shortcuts for the same two steps.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class AddFirendSearchViewModel_Factory
implements Provider<AddFirendSearchViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public AddFirendSearchViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public AddFirendSearchViewModel get() {
        // The providers are asked on every call rather than once at construction, so each view
        // model gets whatever the providers return at that moment.
        return AddFirendSearchViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static AddFirendSearchViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new AddFirendSearchViewModel_Factory(applicationProvider, modelProvider);
    }

    public static AddFirendSearchViewModel newInstance(Application application, BaseModel model) {
        return new AddFirendSearchViewModel(application, model);
    }
}

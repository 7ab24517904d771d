/*
 * Builds ConversationViewModel instances for injection. get reads one Application and one
 * BaseModel from the two providers and passes them to newInstance, so each call makes a new view
 * model. create and newInstance are static forms of the same construction.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import com.king.frame.mvvmframe.base.BaseModel;

import javax.inject.Provider;

public final class ConversationViewModel_Factory
implements Provider<ConversationViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<BaseModel> modelProvider;

    public ConversationViewModel_Factory(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public ConversationViewModel get() {
        // Both providers are queried on every get, not once, so each instance receives what they
        // supply at that moment.
        return ConversationViewModel_Factory.newInstance(this.applicationProvider.get(), this.modelProvider.get());
    }

    public static ConversationViewModel_Factory create(Provider<Application> applicationProvider, Provider<BaseModel> modelProvider) {
        return new ConversationViewModel_Factory(applicationProvider, modelProvider);
    }

    public static ConversationViewModel newInstance(Application application, BaseModel model) {
        return new ConversationViewModel(application, model);
    }
}

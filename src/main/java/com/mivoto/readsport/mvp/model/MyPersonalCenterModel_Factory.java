/*
 * Builds MyPersonalCenterModel instances from three providers. The repository manager provider
 * feeds the constructor, and the Gson and Application providers fill the model's fields through
 * MyPersonalCenterModel_MembersInjector. Each get() call constructs and injects a new model, so no
 * instance is reused.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPersonalCenterModel_Factory implements Factory<MyPersonalCenterModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public MyPersonalCenterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MyPersonalCenterModel createMyPersonalCenterModel(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // The object is fully constructed before either field is set, so the constructor must not
        // depend on gson or application.
        MyPersonalCenterModel myPersonalCenterModel = new MyPersonalCenterModel(repositoryManagerProvider.get());
        MyPersonalCenterModel_MembersInjector.injectGson(myPersonalCenterModel, gsonProvider.get());
        MyPersonalCenterModel_MembersInjector.injectApplication(myPersonalCenterModel, applicationProvider.get());
        return myPersonalCenterModel;
    }

    /**
     * Only stores the three providers; none is asked for a value until get() is called.
     */
    public static MyPersonalCenterModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new MyPersonalCenterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public MyPersonalCenterModel get() {
        return createMyPersonalCenterModel(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider);
    }
}

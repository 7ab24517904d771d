/*
 * Builds PersonalCenterModel instances from three providers. The repository manager provider feeds
 * the constructor, and the Gson and Application providers supply the model's fields through
 * PersonalCenterModel_MembersInjector. get() constructs and injects a new model on every call, so
 * nothing is cached.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalCenterModel_Factory implements Factory<PersonalCenterModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public PersonalCenterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static PersonalCenterModel createPersonalCenterModel(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // The model exists before its fields are filled, so its constructor cannot use gson or
        // application.
        PersonalCenterModel personalCenterModel = new PersonalCenterModel(repositoryManagerProvider.get());
        PersonalCenterModel_MembersInjector.injectGson(personalCenterModel, gsonProvider.get());
        PersonalCenterModel_MembersInjector.injectApplication(personalCenterModel, applicationProvider.get());
        return personalCenterModel;
    }

    /**
     * Only wraps the providers in a factory; none of them is asked for a value until get().
     */
    public static PersonalCenterModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new PersonalCenterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public PersonalCenterModel get() {
        return createPersonalCenterModel(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider);
    }
}

/*
 * Builds SearchFirendModel instances from three providers. The repository manager provider feeds
 * the constructor, and the Gson and Application providers fill the model's fields through
 * SearchFirendModel_MembersInjector. Each get() call creates and injects a separate model, so
 * callers never share state through this factory.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFirendModel_Factory implements Factory<SearchFirendModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public SearchFirendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SearchFirendModel createSearchFirendModel(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Constructor injection precedes field injection, so gson and application are unset while
        // the constructor runs.
        SearchFirendModel searchFirendModel = new SearchFirendModel(repositoryManagerProvider.get());
        SearchFirendModel_MembersInjector.injectGson(searchFirendModel, gsonProvider.get());
        SearchFirendModel_MembersInjector.injectApplication(searchFirendModel, applicationProvider.get());
        return searchFirendModel;
    }

    /**
     * Static entry point that only stores the providers; no value is pulled from them before get()
     * runs.
     */
    public static SearchFirendModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new SearchFirendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public SearchFirendModel get() {
        return createSearchFirendModel(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider);
    }
}

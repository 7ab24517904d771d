/*
 * Builds PersoalFriendListFragmentModel instances from three providers. The repository manager
 * provider feeds the constructor, and the Gson and Application providers fill the model's fields
 * through PersoalFriendListFragmentModel_MembersInjector. Every get() call constructs and injects
 * a fresh model, so two callers never share one through this factory.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersoalFriendListFragmentModel_Factory implements Factory<PersoalFriendListFragmentModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public PersoalFriendListFragmentModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static PersoalFriendListFragmentModel createPersoalFriendListFragmentModel(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Construction comes before field assignment, so gson and application are still null while
        // the constructor runs and become usable only once both inject calls have finished.
        PersoalFriendListFragmentModel persoalFriendListFragmentModel = new PersoalFriendListFragmentModel(repositoryManagerProvider.get());
        PersoalFriendListFragmentModel_MembersInjector.injectGson(persoalFriendListFragmentModel, gsonProvider.get());
        PersoalFriendListFragmentModel_MembersInjector.injectApplication(persoalFriendListFragmentModel, applicationProvider.get());
        return persoalFriendListFragmentModel;
    }

    /**
     * Static entry point that only keeps the providers; no value is requested from them until
     * get() runs.
     */
    public static PersoalFriendListFragmentModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new PersoalFriendListFragmentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public PersoalFriendListFragmentModel get() {
        return createPersoalFriendListFragmentModel(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider);
    }
}

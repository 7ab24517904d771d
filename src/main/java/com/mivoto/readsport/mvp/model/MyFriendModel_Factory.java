/*
 * Builds MyFriendModel instances from three providers. The repository manager provider feeds the
 * constructor, and the Gson and Application providers supply values that are then written into the
 * model's fields through MyFriendModel_MembersInjector. get() runs a full construction and
 * injection on every call, so each call yields a new, separate model rather than a shared one.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFriendModel_Factory implements Factory<MyFriendModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public MyFriendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MyFriendModel createMyFriendModel(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Constructor injection happens first and the fields are assigned only afterwards, so
        // MyFriendModel's constructor cannot read gson or application.
        MyFriendModel myFriendModel = new MyFriendModel(repositoryManagerProvider.get());
        MyFriendModel_MembersInjector.injectGson(myFriendModel, gsonProvider.get());
        MyFriendModel_MembersInjector.injectApplication(myFriendModel, applicationProvider.get());
        return myFriendModel;
    }

    /**
     * Static entry point that only stores the providers; none of them is queried until get() runs.
     */
    public static MyFriendModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new MyFriendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public MyFriendModel get() {
        return createMyFriendModel(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider);
    }
}

/*
 * Builds ChallengeInvitePresenter from six providers in the shape of a Dagger factory, but
 * implements the raw Factory type, so get() returns Object and callers must cast. get() goes
 * through createPresenter to newInstance, which constructs the presenter with model and view. It
 * then fills the four helper fields via ChallengeInvitePresenter_MembersInjector. createInstance
 * differs: it builds a presenter whose helper fields are left unset.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Raw type with the generic argument omitted, which is why get() is declared to return Object.
 */
public final class ChallengeInvitePresenter_Factory implements Factory {
    private Provider<Application> applicationProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<AppManager> managerProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;

    private Provider<ChallengeInviteContract.Model> modelProvider;

    private Provider<ChallengeInviteContract.View> viewProvider;

    public ChallengeInvitePresenter_Factory(
            Provider<ChallengeInviteContract.Model> modelProvider,
            Provider<ChallengeInviteContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> managerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.managerProvider = managerProvider;
    }

    /**
     * Constructor only: mErrorHandler, mApplication, mImageLoader and mAppManager stay null until
     * the injector methods are called on the result.
     */
    public static ChallengeInvitePresenter createInstance(
            ChallengeInviteContract.Model model,
            ChallengeInviteContract.View view){
        return new ChallengeInvitePresenter(model ,view);
    }

    /**
     * Reads each provider once. The constructor runs first because the injector methods need an
     * instance to write into.
     */
    public static ChallengeInvitePresenter newInstance(
            Provider<ChallengeInviteContract.Model> modelProvider,
            Provider<ChallengeInviteContract.View> viewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<ImageLoader> mImageLoaderProvider,
            Provider<AppManager> mAppManagerProvider) {

        ChallengeInvitePresenter presenter = new ChallengeInvitePresenter(modelProvider.get(), viewProvider.get());
        ChallengeInvitePresenter_MembersInjector.injectErrorHandler(presenter, mErrorHandlerProvider.get());
        ChallengeInvitePresenter_MembersInjector.injectApplication(presenter, mApplicationProvider.get());
        ChallengeInvitePresenter_MembersInjector.injectImageLoader(presenter, mImageLoaderProvider.get());
        ChallengeInvitePresenter_MembersInjector.injectAppManager(presenter, mAppManagerProvider.get());
        return presenter;
    }

    /**
     * Uses the providers stored by the constructor; every call returns a new presenter.
     */
    public ChallengeInvitePresenter createPresenter() {
        return newInstance(this.modelProvider,this.viewProvider,this.errorHandlerProvider,this.applicationProvider,
                this.imageLoaderProvider,this.managerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}

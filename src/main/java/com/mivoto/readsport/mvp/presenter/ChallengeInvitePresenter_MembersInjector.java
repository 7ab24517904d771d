/*
 * Static setters that assign the four injected helpers directly to ChallengeInvitePresenter's
 * package-visible fields, which is why this class shares its package.
 * ChallengeInvitePresenter_Factory.newInstance calls each once right after construction. Nothing
 * here checks for null, so a null from a provider is stored as is.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChallengeInvitePresenter_MembersInjector  {
    public static void injectApplication(ChallengeInvitePresenter instance,
                                         Application application) {
        instance.mApplication = application;
    }

    public static void injectImageLoader(ChallengeInvitePresenter instance,
                                         ImageLoader imageLoader) {
        instance.mImageLoader = imageLoader;
    }

    public static void injectAppManager(ChallengeInvitePresenter instance,
                                        AppManager appManager) {
        instance.mAppManager = appManager;
    }

    public static void injectErrorHandler(ChallengeInvitePresenter instance,
                                          RxErrorHandler handler) {
        instance.mErrorHandler = handler;
    }
}

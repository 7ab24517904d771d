/*
 * Static setters that fill the four @Inject fields of PersoalFriendListFragmentPresenter after
 * construction, called from PersoalFriendListFragmentPresenter_Factory.newInstance.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersoalFriendListFragmentPresenter_MembersInjector
{

    /**
     * Assigns the package-private field directly, which works because this class shares its
     * package. No check is made, so a null is stored as given.
     */
    public static void injectErrorHandler(PersoalFriendListFragmentPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(PersoalFriendListFragmentPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(PersoalFriendListFragmentPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(PersoalFriendListFragmentPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}

/*
 * Static setters that assign the four @Inject fields of PersonalCenterPresenter after
 * construction, called from PersonalCenterPresenter_Factory.newInstance.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PersonalCenterPresenter_MembersInjector
{

    /**
     * Direct assignment works because the field is package-private and this class shares its
     * package. A null is stored as given.
     */
    public static void injectErrorHandler(PersonalCenterPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(PersonalCenterPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(PersonalCenterPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(PersonalCenterPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}

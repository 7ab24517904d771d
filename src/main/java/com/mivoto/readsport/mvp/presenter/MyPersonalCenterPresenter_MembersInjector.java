/*
 * Static setters that fill the four @Inject fields of MyPersonalCenterPresenter after it is
 * constructed, called from MyPersonalCenterPresenter_Factory.newInstance.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyPersonalCenterPresenter_MembersInjector
        {
    /**
     * Direct assignment works because the field is package-private and this class shares its
     * package. Nothing is checked, so a null is stored as given.
     */
    public static void injectErrorHandler(MyPersonalCenterPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(MyPersonalCenterPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(MyPersonalCenterPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(MyPersonalCenterPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}

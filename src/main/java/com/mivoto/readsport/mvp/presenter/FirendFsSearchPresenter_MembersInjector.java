/*
 * Static setters that write the error handler, application, image loader and app manager straight
 * into a FirendFsSearchPresenter's package-visible fields. Each assigns exactly one field with no
 * null check, and a later call replaces the earlier value.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendFsSearchPresenter_MembersInjector {
  public static void injectApplication(FirendFsSearchPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FirendFsSearchPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FirendFsSearchPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectErrorHandler(
      FirendFsSearchPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

/*
 * Static setters that write four dependencies straight into fields of a FriendFsListPresenter once
 * the factory has constructed it. They need those fields to be reachable from this package. The
 * RxErrorHandler goes into a field named errorHandler.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendFsListPresenter_MembersInjector {
  public static void injectRxErrorHandler(FriendFsListPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void injectApplication(FriendFsListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FriendFsListPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FriendFsListPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

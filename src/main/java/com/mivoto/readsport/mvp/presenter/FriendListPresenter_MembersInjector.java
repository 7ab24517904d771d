/*
 * Assigns four dependencies directly to package-visible fields of a FriendListPresenter.
 * FriendListPresenter_Factory calls these setters right after constructing the presenter, and
 * onDestroy later sets the same fields back to null.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendListPresenter_MembersInjector {
  public static void injectRxErrorHandler(FriendListPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(FriendListPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FriendListPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FriendListPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

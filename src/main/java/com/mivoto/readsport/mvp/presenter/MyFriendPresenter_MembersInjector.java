/*
 * Writes four dependencies directly into package-visible fields of a MyFriendPresenter.
 * MyFriendPresenter_Factory calls these setters right after constructing the presenter, and the
 * presenter's onDestroy nulls the same fields.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyFriendPresenter_MembersInjector {
  public static void injectRxErrorHandler(MyFriendPresenter instance,
      RxErrorHandler rxErrorHandler) {
    // Sets rxErrorHandler, which onDestroy() later clears.
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(MyFriendPresenter instance, Application application) {
    // Same pattern as the other setters: a plain field write with no check, so a null argument is
    // stored as given.
    instance.application = application;
  }

  public static void injectImageLoader(MyFriendPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(MyFriendPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

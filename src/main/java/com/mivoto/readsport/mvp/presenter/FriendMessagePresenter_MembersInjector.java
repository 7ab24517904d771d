/*
 * Static setters that place four dependencies into package-visible fields of a
 * FriendMessagePresenter. FriendMessagePresenter_Factory calls them once the constructor has run,
 * and the presenter's onDestroy later clears these same four fields.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendMessagePresenter_MembersInjector {
  public static void injectRxErrorHandler(FriendMessagePresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(FriendMessagePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(FriendMessagePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(FriendMessagePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

/*
 * Static setters that put four dependencies into a ContactsFriendPresenter by writing its fields
 * directly, so those fields must be visible within this package. Each method assigns exactly one
 * field, does no null check and overwrites any earlier value.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactsFriendPresenter_MembersInjector {
  public static void injectApplication(ContactsFriendPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ContactsFriendPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ContactsFriendPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectErrorHandler(
      ContactsFriendPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

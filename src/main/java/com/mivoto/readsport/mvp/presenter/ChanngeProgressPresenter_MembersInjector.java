package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Static setters that fill the injected fields of ChanngeProgressPresenter after it is
 * constructed; each one just assigns the given value, including null.
 */
public final class ChanngeProgressPresenter_MembersInjector {

  public static void injectErrorHandler(
      ChanngeProgressPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      ChanngeProgressPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      ChanngeProgressPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(
      ChanngeProgressPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

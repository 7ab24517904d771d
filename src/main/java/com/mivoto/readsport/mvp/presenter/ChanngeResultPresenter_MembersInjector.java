package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Static setters that fill the injected fields of ChanngeResultPresenter after construction; each
 * one just assigns the given value, including null.
 */
public final class ChanngeResultPresenter_MembersInjector {

  public static void injectErrorHandler(
      ChanngeResultPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      ChanngeResultPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      ChanngeResultPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(
      ChanngeResultPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}

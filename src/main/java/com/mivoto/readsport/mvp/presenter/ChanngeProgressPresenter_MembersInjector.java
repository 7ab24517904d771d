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

  public static void injectMErrorHandler(
      ChanngeProgressPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectMApplication(
      ChanngeProgressPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectMImageLoader(
      ChanngeProgressPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectMAppManager(
      ChanngeProgressPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }
}

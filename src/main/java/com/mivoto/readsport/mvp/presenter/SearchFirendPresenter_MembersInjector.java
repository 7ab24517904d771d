/*
 * Sets the four field dependencies of SearchFirendPresenter by direct assignment, one static
 * method per field, and the factory calls all four right after construction. Because they assign
 * fields directly, those fields cannot be private.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchFirendPresenter_MembersInjector {
  public static void injectApplication(SearchFirendPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SearchFirendPresenter instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SearchFirendPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The target field is named errorHandler, not rxErrorHandler.
   */
  public static void injectRxErrorHandler(SearchFirendPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }
}

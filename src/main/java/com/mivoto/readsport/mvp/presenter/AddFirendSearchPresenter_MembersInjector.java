/*
 * Static setters that write each injected dependency straight into AddFirendSearchPresenter's
 * package-visible fields; they share its package so those fields need not be public.
 * AddFirendSearchPresenter_Factory.newInstance calls each one once after construction.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddFirendSearchPresenter_MembersInjector {

  public static void injectMErrorHandler(AddFirendSearchPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(AddFirendSearchPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(AddFirendSearchPresenter instance,
      ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(AddFirendSearchPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}

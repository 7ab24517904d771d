/*
 * Presenter for the add-friend search screen that holds its injected model, view and four
 * framework helpers and releases the helpers when destroyed. Its construction and field injection
 * are done by AddFirendSearchPresenter_Factory and AddFirendSearchPresenter_MembersInjector.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFirendSearchPresenter extends BasePresenter<AddFirendSearchContract.Model, AddFirendSearchContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public AddFirendSearchPresenter(AddFirendSearchContract.Model model, AddFirendSearchContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Base cleanup runs first, then the injected helpers are nulled so the destroyed presenter
     * keeps no references to them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


}

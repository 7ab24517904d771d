/*
 * Presenter for the Health contract that adds four injected dependencies to the base presenter and
 * defines no requests of its own; onDestroy releases them after the base cleanup.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.HealthContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p/>
 * Description: HealthPresenter
 * <p/>
 */
public class HealthPresenter extends BasePresenter<HealthContract.Model, HealthContract.View> {
    /**
     * Package-private so an injector in this package can assign these four fields directly.
     */
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Calls super.onDestroy() first, then clears the four injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

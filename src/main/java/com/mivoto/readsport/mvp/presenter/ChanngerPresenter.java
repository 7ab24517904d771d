package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter with no request logic of its own. It only holds the injected members and clears them
 * in onDestroy, after the base class cleanup.
 */
public class ChanngerPresenter extends BasePresenter<ChanngerContract.Model, ChanngerContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public ChanngerPresenter(ChanngerContract.Model model, ChanngerContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        //解除绑定
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

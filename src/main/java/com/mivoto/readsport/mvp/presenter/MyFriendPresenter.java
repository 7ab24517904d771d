/*
 * Presenter for the MyFriend contract that only holds four injected dependencies alongside the
 * base presenter's model and view. Those dependencies are set after construction and released in
 * onDestroy once the base cleanup has run.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p/>
 * Description: MyFriendPresenter
 * <p/>
 */
public class MyFriendPresenter extends BasePresenter<MyFriendContract.Model, MyFriendContract.View> {
    /**
     * Package-private so MyFriendPresenter_MembersInjector can write it directly.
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
     * Receives only the model and view; the four fields above are still null until injection runs
     * after this returns.
     */
    @Inject
    public MyFriendPresenter(MyFriendContract.Model model, MyFriendContract.View rootView) {
        super(model, rootView);
    }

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

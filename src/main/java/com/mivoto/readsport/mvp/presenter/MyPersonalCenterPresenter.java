/*
 * Fetches one user's profile and hands it to the caller as an Observable of UserBean.
 * getPersonalCenterInfo wraps fetchPersonalCenterInfo in Observable.create, so each subscription
 * checks the network, runs the model's getUserInfo request and relays its item, error or
 * completion to the caller's emitter. onPersonalCenterSubscribe and onPersonalCenterFinally
 * bracket that request with showLoading and hideLoading. onDestroy clears the injected fields, so
 * fetching has to happen before it.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.utils.NetUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyPersonalCenterPresenter extends BasePresenter<MyPersonalCenterContract.Model, MyPersonalCenterContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    private int page = 1;
    private boolean initialLoad = true;

    List<FriendResponse> friends = new ArrayList<>();

    @Inject
    public MyPersonalCenterPresenter(MyPersonalCenterContract.Model model, MyPersonalCenterContract.View rootView) {
        super(model, rootView);
    }

    // Loads the user info and forwards it to the emitter; fails right away when offline.
    private void fetchPersonalCenterInfo(String token, String userId, ObservableEmitter emitter) throws Exception {

        // application must still be set here, so this only works before onDestroy. When offline,
        // no request is made, so showLoading and hideLoading are never called.
        if (!NetUtils.isConnected(application.getApplicationContext())) {
            emitter.onError(new Throwable("网络未连接或者token失效"));
            return;
        }

        // subscribeOn(io) is closest to the request, so the request runs on an IO thread. The
        // later subscribeOn(mainThread) runs doOnSubscribe, and so showLoading, on the main
        // thread, and observeOn delivers results there. RetryWithDelay(1, 2) retries once, 2
        // seconds after a failure.
        mModel.getUserInfo(token, userId, true)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    // This sits below retryWhen, so it runs once per subscription even when the
                    // request is retried.
                    onPersonalCenterSubscribe(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onPersonalCenterFinally)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //防止内存泄露
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    // Unwraps the response, so only the UserBean from getData() reaches the
                    // caller.
                    public void handleUserInfo(BaseEntity<UserBean> entity) {
                        emitter.onNext(entity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Overriding without calling super replaces ErrorHandleSubscriber's own
                        // onError, so the caller's subscriber must handle this error.
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the item arrives as Object, and any other type
                        // would throw ClassCastException here.
                        handleUserInfo((BaseEntity<UserBean>) o);
                    }
                });
    }

    private void onPersonalCenterSubscribe(Disposable disposable) throws Exception {
        LogUtils.debugInfo("开始 getPersonalCenterInfo doOnSubscribe: " + disposable);

        mRootView.showLoading();
        // The request's Disposable is kept with the presenter's other subscriptions.
        addDispose(disposable);
    }

    private void onPersonalCenterFinally() throws Exception {
        // Runs through doFinally on completion, error or disposal, closing the indicator opened in
        // onPersonalCenterSubscribe.
        mRootView.hideLoading();
        LogUtils.debugInfo("结束 getPersonalCenterInfo");
    }

    public Observable<UserBean> getPersonalCenterInfo(String token, String userId) {
        // Nothing is fetched until someone subscribes, and each new subscriber starts its own
        // request.
        return Observable.create(emitter -> fetchPersonalCenterInfo(token, userId, emitter));
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected references are dropped, so a later fetch
        // would fail on the null application.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}

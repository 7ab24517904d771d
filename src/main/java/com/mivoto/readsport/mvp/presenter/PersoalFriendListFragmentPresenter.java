/*
 * Loads a user's friends page by page and keeps the combined list in friends. loadFriendList
 * resets page to 1 for a refresh and requests that page from the model. On success it either
 * replaces the list and calls showFriends, or appends and calls showPagedFriends with the previous
 * size, then computes the next page from the list size. onFriendListSubscribe and updateLoading
 * bracket each request. An error goes to setLoadMoreEnabled or finishRefresh, depending on its
 * message.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersoalFriendListFragmentPresenter extends BasePresenter<PersoalFriendListFragmentContract.Model, PersoalFriendListFragmentContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * The next page number to request: 1 after a refresh, then recomputed after each successful
     * response.
     */
    private int page = 1;

    /**
     * All friends loaded since the last refresh, in load order. Its size drives both the insert
     * position and the next page.
     */
    List<FriendResponse> friends = new ArrayList<>();

    @Inject
    public PersoalFriendListFragmentPresenter(PersoalFriendListFragmentContract.Model model, PersoalFriendListFragmentContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Pairs with onFriendListSubscribe: a refresh and a load-more both close with hideLoading. It
     * runs on success, error or disposal.
     */
    private void updateLoading(boolean isRefresh) throws Exception {
        if (isRefresh) {
            mRootView.hideLoading();
        } else {
            mRootView.hideLoading();
        }
    }

    private void onFriendListSubscribe(boolean isRefresh, Disposable disposable) throws Exception {
        if (isRefresh) {
            mRootView.showLoading();
        } else {
            mRootView.showLoading();
        }
        // doOnSubscribe sits below retryWhen, so this runs once even if the request is retried.
        addDispose(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadFriendList needs errorHandler and the view, so it belongs before this teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadFriendList(String token, String userId, boolean isRefresh) {
        LogUtils.debugInfo("userId: " + userId + " refresh: " + isRefresh);
        if (isRefresh) {
            // A load-more reuses the page computed by the previous response, so it only follows at
            // least one successful load.
            page = 1;
        }
        // RetryWithDelay(1, 2) retries once after 2 seconds. onTerminateDetach releases the links
        // between upstream and downstream when the stream ends or is disposed. The request runs on
        // IO, while doOnSubscribe and the results run on the main thread.
        mModel.getPersonalFriends(token, userId, page, isRefresh)
                .retryWhen(new RetryWithDelay(1, 2))
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    onFriendListSubscribe(isRefresh, disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> updateLoading(isRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //防止内存泄露
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    public void handleFriendList(BaseEntity<List<FriendResponse>> entity) {
                        // getData() is dereferenced here first, so a response without data throws
                        // before the list changes.
                        LogUtils.debugInfo(" 好友列表：" + entity.getData().size());
                        if (isRefresh) {
                            friends.clear();
                        }
                        // Taken after a refresh clears the list, so it is 0 then. Otherwise it is
                        // the index where the new page starts, e.g. 20 after one full page.
                        int oldSize = friends.size();
                        friends.addAll(entity.getData());
                        if (isRefresh) {
                            mRootView.showFriends(entity.getData());
                        } else {
                            mRootView.showPagedFriends(oldSize, entity.getData());
                        }

                        // pages hold 20 friends each
                        if (friends.size() < 20) {
                            // For example, after a refresh that returns 15 friends, page becomes
                            // 2.
                            page = 2;
                        } else {
                            // Rounds up so a partial last page is not requested again. For
                            // example, 40 held gives page 3, and 45 held gives page 4.
                            page = (friends.size() + 19) / 20 + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.debugInfo("PersoalFriendListFragmentPresenter: " + t.getMessage());
                        if ("10026".equals(t.getMessage())) {
                            // Only an exact message match enables load-more. Any other error,
                            // including one with a null message, ends the refresh, and doFinally
                            // still hides loading.
                            mRootView.setLoadMoreEnabled(true);
                        } else {
                            mRootView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleFriendList((BaseEntity<List<FriendResponse>>) o);
                    }
                });
    }
}

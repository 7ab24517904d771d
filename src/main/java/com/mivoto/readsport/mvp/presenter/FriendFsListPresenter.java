/*
 * Presenter that loads a friend list page by page for a given token and friend code and
 * accumulates the rows in friendList. loadFriends restarts at page 1 on refresh and shows or hides
 * the loading indicator only for refreshes. On success it appends the page, hands it to the view
 * and derives the next page from the total at 50 rows per page. On failure the view is told to
 * show a load error.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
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

public class FriendFsListPresenter extends BasePresenter<FriendFsListContract.Model, FriendFsListContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * All friends loaded since the last refresh; its size sets the next page number.
     */
    List<FriendResponse> friendList = new ArrayList<>();

    /**
     * Next page to request: 1 at start and after a refresh, then recomputed after each success.
     */
    private int pageIndex = 1;
    private boolean firstLoad = true;

    @Inject
    public FriendFsListPresenter(FriendFsListContract.Model model, FriendFsListContract.View view) {
        super(model, view);
    }

    /**
     * Called from doFinally, so a refresh hides the indicator after both success and error;
     * load-more calls leave the view unchanged.
     */
    private void toggleLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();
        }
    }

    /**
     * Only refreshes show the loading indicator, but every subscription is registered for
     * disposal.
     */
    private void onRequestStart(boolean pullToRefresh, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (pullToRefresh) {
            mRootView.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }



    public void loadFriends(String token, String friendCode,boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        if (refresh && firstLoad) {
            firstLoad = false;
        }

        // retryWhen sits upstream of doOnSubscribe here, so the single retry that
        // RetryWithDelay(1, 2) allows after 2 seconds resubscribes only to the model call, and
        // onRequestStart runs once per request.
        mModel.getFriendFsList(token,friendCode, pageIndex)
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onRequestStart(refresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<FriendResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<FriendResponse>> listBaseResponse) {
                        onEntityReceived(listBaseResponse);
                    }

                    public void onEntityReceived(BaseEntity<List<FriendResponse>> listBaseResponse) {
                        if (refresh) {
                            friendList.clear();
                        }
                        final int lastSize = friendList.size();
                        friendList.addAll(listBaseResponse.getData());

                        if (refresh) {
                            mRootView.showFriends(listBaseResponse.getData());
                        } else {
                            // A load-more passes only the rows of the new page and no start
                            // position.
                            mRootView.showMoreFriends(listBaseResponse.getData());
                        }

                        // Below 50 rows the next page is 2. Otherwise it is total/50 + 1, so 100
                        // rows give page 3.
                        if (friendList.size() < 50) {
                            pageIndex = 2;
                        } else {
                            // This uses integer division: 50 to 99 rows give page 2, and 149 rows
                            // give 2+1 = 3.
                            pageIndex = friendList.size() / 50 + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Guards against a null view; for a failed refresh, doFinally still hides
                        // the loading indicator after this runs.
                        if (mRootView != null) {
                            mRootView.showLoadError();
                        }
                    }
                });

    }
}

/*
 * Loads a searchable, paged friend list from the contract's model and pushes it to the view.
 * loadFriendList chooses the page and a cache flag, runs the request off the main thread with one
 * delayed retry, and shows a loading indicator that matches refresh or load-more. On success it
 * merges the page into friends and derives the next pageIndex from the total held. pageIndex,
 * firstLoad and friends persist across calls: a refresh resets them, and load-more builds on them.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendListContract;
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

/**
 * <p/>
 * Description: FriendListPresenter
 * <p/>
 */
public class FriendListPresenter extends BasePresenter<FriendListContract.Model, FriendListContract.View> {
    /**
     * Package-private so FriendListPresenter_MembersInjector can assign it after construction.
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
     * One-based page to request next; reset to 1 on refresh and recomputed after each successful
     * load.
     */
    private int pageIndex = 1;
    /**
     * Stays true until the first pull-to-refresh, which is the only refresh that does not ask for
     * the cache to be evicted.
     */
    private boolean firstLoad =  true;

    /**
     * Every item loaded since the last refresh, in arrival order; its size sets startPosition and
     * pageIndex.
     */
    List<FriendResponse> friends = new ArrayList<>();

    @Inject
    public FriendListPresenter(FriendListContract.Model model, FriendListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs from doFinally, so the indicator that onLoadSubscribe showed is hidden after success,
     * error or disposal alike.
     */
    private void toggleLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideListLoading();
        } else {
            mRootView.hideLoading();
        }
    }

    /**
     * Handing the disposable to the base presenter lets the request be cancelled when the
     * presenter is torn down.
     */
    private void onLoadSubscribe(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showListLoading();
        } else {
            mRootView.showLoading();
        }
        addDispose(disposable);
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

    public void loadFriendList(String searchTag, boolean pullToRefresh) {
        if (pullToRefresh) {
            pageIndex = 1;
        }
        // Trace: the first refresh gives false, every later refresh gives true, and any load-more
        // gives false; a load-more made before any refresh leaves firstLoad true.
        boolean evictCache = false;
        if (pullToRefresh && firstLoad) {
            firstLoad = false;
        } else {
            evictCache = pullToRefresh;
        }

        mModel.getFriends(searchTag, pageIndex, evictCache)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> onLoadSubscribe(pullToRefresh, disposable))
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<FriendResponse>>>(rxErrorHandler) {

                    @Override
                    public void onError(Throwable t) {
                        // On failure this only ends the refresh: friends is untouched, and
                        // pageIndex keeps the value set before the request.
                        mRootView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseEntity<List<FriendResponse>> listBaseEntity) {
                        handleResponse(listBaseEntity);
                    }

                    private void handleResponse(BaseEntity<List<FriendResponse>> response) {
                        if (pullToRefresh) {
                            // Clearing first makes startPosition 0 on a refresh.
                            friends.clear();
                        }
                        // Index where the new page begins; for example, 20 held plus a page of 20
                        // gives startPosition 20 and a size of 40.
                        int startPosition = friends.size();
                        // getData() must not be null here, because addAll would throw.
                        friends.addAll(response.getData());
                        if (pullToRefresh) {
                            mRootView.showFriends(response.getData());
                        } else {
                            mRootView.showPagedFriends(startPosition, response.getData());
                        }
                        // 20 items per page; the next page follows from the loaded count
                        if (friends.size() < 20) {
                            // For example, 15 items after a refresh give page 2, and an empty
                            // result also gives 2.
                            pageIndex = 2;
                        } else {
                            // Rounds up so a partial last page is not requested again: 40
                            // loaded gives page 3, and 45 loaded gives 4.
                            pageIndex = (friends.size() + 19) / 20 + 1;
                        }
                    }
                });
    }
}

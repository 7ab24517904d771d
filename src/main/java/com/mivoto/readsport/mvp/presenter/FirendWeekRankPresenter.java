/*
 * Presenter that loads a weekly friend ranking page by page and keeps every loaded row in
 * rankList. loadFriendWeekRank either restarts from page 1 (refresh) or asks for the next page,
 * and it drives the view's loading or load-more indicators around the request. On success it
 * appends the rows and works out the next page number from the total count. pageIndex and
 * firstLoad carry state from one call to the next.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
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

public class FirendWeekRankPresenter  extends BasePresenter<FirendWeekRankContract.Model, FirendWeekRankContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Page to request next: it starts at 1, is reset to 1 by a refresh and is recomputed after
     * each successful load.
     */
    private int pageIndex = 1;
    private boolean firstLoad = true;

    /**
     * Every row loaded since the last refresh, in arrival order; its size drives the next page
     * number.
     */
    List<FriendSportResponse> rankList = new ArrayList<>();

    @Inject
    public FirendWeekRankPresenter(FirendWeekRankContract.Model model, FirendWeekRankContract.View view) {
        super(model, view);
    }

    /**
     * Runs from doFinally after success or error: a refresh hides the loading indicator and a
     * load-more reports the load-more end.
     */
    private void toggleLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();
        } else {
            mRootView.showLoadMoreEnd();
        }
    }

    /**
     * Registers the request with the presenter's disposables and shows the indicator that matches
     * the kind of request.
     */
    private void onRequestStart(boolean pullToRefresh, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (pullToRefresh) {
            mRootView.showLoading();
        } else {
            mRootView.startLoadMore();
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


    public void loadFriendWeekRank(String sportType, boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        boolean pullToRefresh;
        if (refresh && firstLoad) {
            // the first refresh is passed to the model as a non-pull request
            pullToRefresh = false;
            firstLoad = false;
        } else {
            pullToRefresh = refresh;
        }

        // The view indicators are chosen by refresh, while the model receives pullToRefresh.
        // doOnSubscribe sits upstream of retryWhen, so the single retry that RetryWithDelay(1, 2)
        // allows after a 2-second delay resubscribes through it and calls onRequestStart again.
        // bindToLifecycle ties the request to the view's lifecycle.
        mModel.getWeekRank(sportType,pageIndex, pullToRefresh)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onRequestStart(refresh, disposable))
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<FriendSportResponse>>>(errorHandler) {

                    @Override
                    public void onNext(BaseEntity<List<FriendSportResponse>> listBaseResponse) {
                        onEntityReceived(listBaseResponse);
                    }

                    public void onEntityReceived(BaseEntity<List<FriendSportResponse>> listBaseResponse) {
                        if (refresh) {
                            rankList.clear();
                        }
                        // Captured before appending, so for a load-more it is the position where
                        // the new rows start; for example 20 rows held plus 20 new rows gives a
                        // start of 20.
                        final int lastSize = rankList.size();
                        // getData() must not be null here, since addAll throws
                        // NullPointerException on a null collection.
                        rankList.addAll(listBaseResponse.getData());

                        if (refresh) {
                            mRootView.showRank(listBaseResponse.getData());
                        } else {
                            mRootView.showPagedRank(lastSize,listBaseResponse.getData());
                        }

                        // The next page is derived from the total rows at 20 per page. For
                        // example, 15 rows give page 2 and 45 rows give (45+19)/20+1 = 4.
                        if (rankList.size() < 20) {
                            pageIndex = 2;
                        } else {
                            // Exactly 20 rows give (20+19)/20+1 = 2 and 40 rows give 3, so a full
                            // last page moves the request on to the following page.
                            pageIndex = (rankList.size() + 19) / 20 + 1;
                        }
                    }

                    // pageIndex is left unchanged, so the next call asks for the same page again.
                    // doFinally also runs after an error, so the view receives hideLoading or
                    // showLoadMoreEnd twice.
                    @Override
                    public void onError(Throwable t) {
                        if (refresh) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.showLoadMoreEnd();
                        }
                        // finishRefresh is called for refresh and load-more failures alike, in
                        // addition to the indicator chosen above.
                        mRootView.finishRefresh();
                    }
                });
    }
}

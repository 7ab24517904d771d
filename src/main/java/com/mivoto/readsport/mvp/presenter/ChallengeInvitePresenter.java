/*
 * Presenter for the challenge-invite list: it pages invite messages from the model into the view
 * and sends accept or delete replies for a single invite. loadInviteMessages keeps challengeList
 * and pageIndex as shared paging state, so a refresh resets them before later load-more calls
 * append. Each request runs on the io scheduler and shows loading from doOnSubscribe on the main
 * thread. It registers its Disposable with addDispose, retries once and is bound to the view's
 * lifecycle. The small private helpers exist only as lambda targets for these chains.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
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

public class ChallengeInvitePresenter extends BasePresenter<ChallengeInviteContract.Model, ChallengeInviteContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Page number sent with the next request, starting at 1. It is reset to 1 on refresh and
     * recomputed from challengeList.size() after each successful page.
     */
    private int pageIndex = 1;
    private boolean firstLoad = true;
    /**
     * Every item loaded since the last refresh, in arrival order. Its size drives pageIndex and
     * the start position passed to showPagedChallenges.
     */
    List<ChallengeMessageResponse> challengeList = new ArrayList<>();


    @Inject
    public ChallengeInvitePresenter(ChallengeInviteContract.Model model, ChallengeInviteContract.View rootView) {
        super(model, rootView);
    }



    /**
     * Ends the indicator that updateLoading started: on refresh hideLoading pairs with
     * showLoading, and on load-more hideLoading2 pairs with showLoading2.
     */
    private void toggleLoading(boolean refresh) throws Exception {
        if (refresh){
            mRootView.hideLoading();
        } else {
            mRootView.hideLoading2();
        }
    }

    /**
     * No-op used as the doFinally action of updateReadStatus, so that chain does nothing on
     * termination.
     */
    private static void emptyCallback() throws Exception {
    }

    /**
     * Runs in doOnSubscribe. Because it sits before retryWhen in loadInviteMessages, a retry
     * subscribes again and calls this once more, showing loading and adding another Disposable.
     */
    private void updateLoading(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) {
            mRootView.showLoading();
        } else {
            mRootView.showLoading2();
        }
        addDispose(disposable);
    }

    /**
     * Adds the Disposable first, then shows loading only when showLoading is true. With false, no
     * indicator appears and handleResponse later hides nothing.
     */
    private void finishLoading(boolean showLoading, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (showLoading) {
            mRootView.showLoading();
        }
    }

    /**
     * Same steps as finishLoading, used by updateReadStatus. Its doOnSubscribe comes after
     * retryWhen there, so it runs once even when the request is retried.
     */
    private void retryLoading(boolean showLoading, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (showLoading) {
            mRootView.showLoading();
        }
    }


    /**
     * No-op doFinally action for deleteInviteMessages.
     */
    private static void emptyAction() throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Loads one page of invite messages for userId: refresh true restarts from page 1 and replaces
     * the list, while false appends the page at pageIndex. Two load-more calls made before either
     * answers both send the same pageIndex.
     */
    public void loadInviteMessages(String userId, boolean refresh){
        LogUtils.debugInfo("pullToRefresh: " + refresh + " lastPageIndex: " + pageIndex);
        if (refresh){
            pageIndex = 1;
        }
        if (refresh && firstLoad){
            firstLoad = false;
        }
        // The third argument is always true here. The subscribeOn(mainThread) below doOnSubscribe
        // makes updateLoading run on the main thread, while the earlier subscribeOn(io) keeps the
        // request itself on the io scheduler. RetryWithDelay(1, 2) retries once after two seconds.
        mModel.getChallengeMessages(userId, pageIndex, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> updateLoading(refresh, disposable))
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber< BaseEntity<List<ChallengeMessageResponse>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ChallengeMessageResponse>> challengeMessageResponseBaseEntity) {
                        handleResponse(challengeMessageResponseBaseEntity);
                    }

                    // Overrides without calling super, so the error only ends the pull-to-refresh
                    // and is not handed to mErrorHandler by ErrorHandleSubscriber's own onError.
                    // The loading indicator is still hidden by doFinally.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.finishRefresh();
                    }

                    public void handleResponse(BaseEntity<List<ChallengeMessageResponse>>  response) {

                        if (refresh) {
                            challengeList.clear();
                        }
                        // The size before appending is the adapter position where the new page
                        // starts. For example, with 20 items held and 7 arriving, the start is 20
                        // and the new size 27 gives pageIndex (27 + 9) / 10 + 1 = 4.
                        int lastCnt = challengeList.size();
                        challengeList.addAll(response.getData());
                        if (refresh){
                            mRootView.showChallenges(response.getData());
                        } else {
                            mRootView.showPagedChallenges(lastCnt, response.getData());
                        }
                        // next page to request, 10 items per page
                        if (challengeList.size() < 10){
                            // Fewer than 10 items, including an empty first page, still point the
                            // next request at page 2.
                            pageIndex = 2;
                        } else {
                            // Loaded pages rounded up, plus one: 25 loaded items give page 4; 30 items give page 4.
                            pageIndex = (challengeList.size() + 9) / 10 + 1;
                        }
                    }
                });
    }

    /**
     * Sends a reply for one invite with the fixed value "0" and the challenge id. showLoading
     * decides both whether loading appears on subscribe and whether a success calls finishLoadMore
     * and hideLoading.
     */
    public void deleteInviteMessages(String messageId, String challengeId, boolean showLoading){
        mModel.sendChallengeReply(messageId, "0", challengeId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> finishLoading(showLoading, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> emptyAction())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber< BaseEntity<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<Object> object) {
                        handleResponse(object);
                    }

                    // With showLoading false nothing is shown or hidden, and the response body is
                    // never read.
                    public void handleResponse(BaseEntity<Object> object){
                        if (showLoading) {
                            mRootView.finishLoadMore();
                            mRootView.hideLoading();
                        }
                    }

                    // Overrides without calling super, so errors are not passed to mErrorHandler;
                    // the null check guards against a view reference that is already null.
                    @Override
                    public void onError(Throwable t) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Calls the model's acceptChallenge with userId and challengeId. Success and error handling
     * match deleteInviteMessages.
     */
    public void updateReadStatus(String userId, String challengeId, boolean showLoading){
        mModel.acceptChallenge(userId, challengeId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> retryLoading(showLoading, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> emptyCallback())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber< BaseEntity<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<Object> object) {
                        handleResponse(object);
                    }

                    // Same handling as in deleteInviteMessages; the response body is not read.
                    public void handleResponse(BaseEntity<Object> object){
                        if (showLoading) {
                            mRootView.finishLoadMore();
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }
}

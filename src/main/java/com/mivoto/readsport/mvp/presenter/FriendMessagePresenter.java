/*
 * Drives a paged message list for a user, plus two one-off actions: marking a message read and
 * deleting one. loadData resets the page on refresh, retries once, shows a refresh or loading
 * indicator, and either replaces or extends messages before deriving the next pageIndex from the
 * total held. markRead and deleteMessage run on an IO thread with no retry and no indicator; they
 * only register their disposables. Every request is bound to the view lifecycle, and errors are
 * reported through rxErrorHandler.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.mvp.contract.FriendMessageContract;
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

/**
 * <p/>
 * Description: FriendMessagePresenter
 * <p/>
 */
public class FriendMessagePresenter extends BasePresenter<FriendMessageContract.Model, FriendMessageContract.View> {
    /**
     * Package-private so FriendMessagePresenter_MembersInjector can assign it after construction.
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
     * One-based page for the next loadData call; set to 1 on refresh and recomputed from messages
     * after each success.
     */
    private int pageIndex = 1;
    /**
     * Set to false by the first pull-to-refresh in loadData.
     */
    private boolean firstLoad = true;

    /**
     * Every message loaded since the last refresh, in order; its size decides startPosition and
     * pageIndex.
     */
    List<MessageResponse> messages = new ArrayList<>();

    @Inject
    public FriendMessagePresenter(FriendMessageContract.Model model, FriendMessageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Called from doFinally: after a pull-to-refresh it hides the refreshing indicator, otherwise
     * the general loading one.
     */
    private void toggleLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideRefreshing();
        } else {
            mRootView.hideLoading();
        }
    }

    /**
     * Runs at subscription and again on each retry; the base presenter takes the disposable so it
     * can cancel the request.
     */
    private void onLoadSubscribe(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showRefreshing();
        } else {
            mRootView.showLoading();
        }
        addDispose(disposable);
    }

    /**
     * Subscribe hook for deleteMessage; it registers the disposable without showing any indicator.
     */
    private void onRequestSubscribe(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Subscribe hook for markRead. It shows no indicator either.
     */
    private void onSubmitSubscribe(Disposable disposable) throws Exception {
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

    /**
     * No retry and no indicator here; errors reach rxErrorHandler through ErrorHandleSubscriber's
     * default onError.
     */
    public void markRead(String userId, String messageId) {
        mModel.markMessageRead(userId, messageId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> onSubmitSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<Object>>(rxErrorHandler) {

                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                        handleResponse(objectBaseEntity);
                    }

                    // Nothing is read from a successful response.
                    private void handleResponse(BaseEntity<Object> response) {
                    }
                });
    }

    /**
     * The three arguments go to the model's deleteMessage in the order given. Success enables
     * load-more and failure disables it.
     */
    public void deleteMessage(String receiveUserId, String sender, String content) {
        mModel.deleteMessage(receiveUserId, sender, content)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> onRequestSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<Object>>(rxErrorHandler) {

                    @Override
                    public void onError(Throwable t) {
                        // The error is reported through rxErrorHandler before load-more is turned
                        // off.
                        super.onError(t);
                        mRootView.setLoadMoreEnabled(false);
                    }


                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                        handleResponse(objectBaseEntity);
                    }

                    private void handleResponse(BaseEntity<Object> response) {
                        mRootView.setLoadMoreEnabled(true);
                    }
                });
    }

    public void loadData(String userId, boolean pullToRefresh) {
        // Logged before the reset below, so it shows the page index left by the previous load.
        LogUtils.debugInfo("pullToRefresh: " + pullToRefresh + " lastPageIndex: " + pageIndex);

        if (pullToRefresh) {
            pageIndex = 1;
        }
        // On a refresh this clears firstLoad, but the request below passes the same arguments
        // either way.
        if (pullToRefresh && firstLoad) {
            firstLoad = false;
        }

        // The third argument is true for refresh and load-more alike.
        mModel.getMessages(userId, pageIndex, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> onLoadSubscribe(pullToRefresh, disposable))
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<MessageResponse>>>(rxErrorHandler) {

                    // super.onError runs first, so rxErrorHandler reports the error before the
                    // refresh is ended.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseEntity<List<MessageResponse>> listBaseEntity) {
                        handleResponse(listBaseEntity);
                    }

                    private void handleResponse(BaseEntity<List<MessageResponse>> response) {
                        if (pullToRefresh) {
                            messages.clear();
                        }
                        // For example, 20 held plus 15 new gives startPosition 20 and a size of
                        // 35, then pageIndex (35 + 19) / 20 + 1 = 3.
                        int startPosition = messages.size();
                        // getData() must not be null, because addAll would throw.
                        messages.addAll(response.getData());
                        if (pullToRefresh) {
                            mRootView.showMessages(response.getData());
                        } else {
                            mRootView.showPagedMessages(startPosition, response.getData());
                        }
                        // 20 items per page; the next page follows from the loaded count
                        if (messages.size() < 20) {
                            // For example, 8 messages after a refresh give page 2.
                            pageIndex = 2;
                        } else {
                            // Rounds up so a partial last page is not requested again: 60
                            // loaded gives page 4, and 59 loaded also gives 4.
                            pageIndex = (messages.size() + 19) / 20 + 1;
                        }
                    }
                });
    }
}

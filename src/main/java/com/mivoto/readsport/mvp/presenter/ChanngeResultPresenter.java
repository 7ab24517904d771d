package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the review list of a result. Reviews are fetched on the io scheduler, each item's
 * display type is marked, and the list is delivered to the view on the main thread.
 */
public class ChanngeResultPresenter extends BasePresenter<ChanngeResultContract.Model, ChanngeResultContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * Only the model and view come through the constructor. errorHandler, application, imageLoader
     * and appManager stay null until the factory injects them after this returns.
     */
    @Inject
    public ChanngeResultPresenter(ChanngeResultContract.Model model, ChanngeResultContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Assigns the display type of each review item.
     * <br>
     * - Items with type == 2 get item type 2.
     * - Other items written by the current user get item type 1.
     * - All remaining items keep their item type.
     *
     * @param entity The review response from the model layer
     * @return The input entity with {@code itemType} already assigned
     */
    private static BaseEntity<List<ReviewResponse>> markReviewItems(
            BaseEntity<List<ReviewResponse>> entity) throws Exception {
        // Items are changed in place, and the same entity and list are returned. An item that is
        // neither type 2 nor written by the current user keeps whatever itemType it already had. A
        // null data list throws inside map, so the stream ends in onError.
        List<ReviewResponse> reviews = entity.getData();

        for (ReviewResponse response : reviews) {
            if (response.type == 2) {
                response.itemType = 2;
                continue;
            }

            // equals is called on currentUserId, so a null current user id throws here. A null
            // userId on the item simply does not match.
            if (MyApplication.account.equals(response.userId)) {
                response.itemType = 1;
            }
        }

        entity.setData(reviews);
        return entity;
    }

    /**
     * Assigns the display type of each review item.
     * <br>
     * Unlike {@link #markReviewItems(BaseEntity)}, any type greater than or
     * equal to 2 gets item type 2.
     *
     * @param entity The review response from the model layer
     * @return The input entity with {@code itemType} already assigned
     */
    private static BaseEntity<List<ReviewResponse>> markReviewItemsLenient(
            BaseEntity<List<ReviewResponse>> entity) throws Exception {
        List<ReviewResponse> reviews = entity.getData();

        for (ReviewResponse response : reviews) {
            // Example: types 2, 3 and 7 all become item type 2 here, while markReviewItems gives
            // item type 2 only to type 2.
            if (response.type >= 2) {
                response.itemType = 2;
                continue;
            }

            if (MyApplication.account.equals(response.userId)) {
                response.itemType = 1;
            }
        }

        entity.setData(reviews);
        return entity;
    }

    /**
     * Shows the loading state when the date-range review request starts.
     */
    private void onReviewRangeStart(Disposable disposable) throws Exception {
        // This runs on the main thread because a subscribeOn(mainThread) sits below doOnSubscribe
        // in the chain. Registering the disposable lets the presenter cancel the request when it
        // is torn down.
        mRootView.showLoading();
        addDispose(disposable);
    }

    /**
     * Shows the loading state when the review request starts.
     */
    private void onReviewsLoadStart(Disposable disposable) throws Exception {
        mRootView.showLoading();
        addDispose(disposable);
    }

    /**
     * Hides the loading state when the date-range review request finishes.
     */
    private void onReviewRangeEnd() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Hides the loading state when the review request finishes.
     */
    private void onReviewsLoadEnd() throws Exception {
        mRootView.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped only after the base class cleanup has run. The
        // presenter is not meant to be used again after onDestroy.
        this.errorHandler = null;
        //解除绑定
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Loads the first page of up to 200 review items.
     */
    public void loadReviews(String token, String resultId) {
        // Page 1 with page size 200, so reviews past the 200th are not fetched by this call. map
        // sits above retryWhen, so a retry refetches and marks the items again. doOnSubscribe sits
        // below retryWhen, so loading is shown once even if the request is retried.
        mModel.getResultReviews(token, resultId, 1, 200)
                .map(ChanngeResultPresenter::markReviewItemsLenient)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(this::onReviewsLoadStart) // Show loading state while loading reviews
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onReviewsLoadEnd) // Hide loading state after loading reviews
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ReviewResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ReviewResponse>> baseEntity) {
                        mRootView.showReviews(baseEntity.getData());
                    }

                    // super is not called, so the default handling of ErrorHandleSubscriber is
                    // skipped. The view only gets the failure state, also after the single retry
                    // has failed.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.showLoadFailed();
                    }
                });
    }

    /**
     * Load review items for the given date range.
     *
     * @param fromData The start date
     * @param endData The end date
     */
    public void loadReviewsInRange(String token, String type,
                                   String fromData,
                                   String endData) {
        LogUtils.debugInfo("fromData: " + fromData + " endData: " + endData);

        // Uses the strict type rule and no paging. doOnSubscribe sits below retryWhen, so loading
        // is shown once, on the main thread, even if the request is retried.
        mModel.getResultReviewsByDate(token, type, fromData, endData)
                .map(ChanngeResultPresenter::markReviewItems)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(this::onReviewRangeStart) // Show loading state while loading review items
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onReviewRangeEnd) // Hide loading state after loading review items
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ReviewResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ReviewResponse>> baseEntity) {
                        // The first argument is always 0 for a date-range result.
                        mRootView.showPagedReviews(0, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.showLoadFailed();
                    }
                });
    }
}

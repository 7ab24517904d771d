/*
 * Presenter for the challenge-progress screen: it loads review entries for a user and challenge,
 * tags each entry with an item type and hands the list to the view. loadReviews fetches a first
 * batch for showReviews, and loadMoreReviews fetches a date range for showPagedReviews. Both
 * chains show loading on subscribe, track their Disposable with addDispose and retry once. They
 * also run the tagging map off the main thread and hide loading in doFinally. The tagging reads
 * the global MyApplication.account to decide which entries belong to the current user.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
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

public class ChanngeProgressPresenter extends BasePresenter<ChanngeProgressContract.Model, ChanngeProgressContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public ChanngeProgressPresenter(ChanngeProgressContract.Model model, ChanngeProgressContract.View rootView) {
        super(model, rootView);
    }

    /**
     * doOnSubscribe target for loadReviews. It shows loading before the request starts and
     * registers the Disposable with addDispose.
     */
    private void subscribeAndShow(Disposable disposable) throws Exception {
        mRootView.showLoading();
        addDispose(disposable);
    }

    private void hideLoading() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Same body as hideLoading; each chain has its own doFinally target.
     */
    private void hideLoadingOnFinish() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * doOnSubscribe target for loadMoreReviews. It does the same as subscribeAndShow and also logs
     * the Disposable.
     */
    private void onChallengeSubscribe(Disposable disposable) throws Exception {
        mRootView.showLoading();
        addDispose(disposable);
        LogUtils.debugInfo("挑战进度 disposable: " + disposable);
    }

    // type 2 entries get item type 2, the current user's own entries item type 1
    private static BaseEntity<List<ReviewResponse>> markReviewTypes(BaseEntity<List<ReviewResponse>> responseBaseEntity) throws Exception {
        // Mutates the entries in place, and a null data list throws on iteration, so the error
        // reaches the subscriber's onError. Entries that match neither branch keep whatever
        // itemType they already had.
        List<ReviewResponse> reviews = responseBaseEntity.getData();
        for (ReviewResponse review: reviews){
            if (review.type == 2){
                review.itemType = 2;
            } else if (MyApplication.account.equals(review.userId)){
                review.itemType = 1;
            }
        }
        responseBaseEntity.setData(reviews);
        return responseBaseEntity;
    }

    /**
     * Differs from markReviewTypes only in testing type >= 2. For example, an entry with type 3
     * from the current user gets itemType 2 here but itemType 1 there. Used by loadReviews.
     */
    private static BaseEntity<List<ReviewResponse>> markReviewTypesStrict(BaseEntity<List<ReviewResponse>> responseBaseEntity) throws Exception {
        List<ReviewResponse> reviews = responseBaseEntity.getData();
        for (ReviewResponse review: reviews){
            if (review.type >= 2){
                review.itemType = 2;
            } else if (MyApplication.account.equals(review.userId)){
                review.itemType = 1;
            }
        }
        responseBaseEntity.setData(reviews);
        return responseBaseEntity;
    }


    /**
     * Empty lifecycle callback; nothing runs on ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Base cleanup runs first, then the injected helpers are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        LogUtils.debugInfo("挑战进度 present结束。。。。");
    }

    /**
     * The model is called with the fixed arguments 1 and 200. retryWhen sits before doOnSubscribe,
     * so a retry does not show loading or add a Disposable again. The map runs off the main
     * thread, before observeOn moves delivery to it.
     */
    public void loadReviews(String userId, String challengeId){
        LogUtils.debugInfo("挑战进度 challengId: " + challengeId);
        mModel.getProgressReviews(userId, challengeId, 1, 200)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1,2))
                .doOnSubscribe(disposable -> subscribeAndShow(disposable))
                .onTerminateDetach()
                .map(ChanngeProgressPresenter::markReviewTypesStrict)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->hideLoadingOnFinish())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ReviewResponse>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ReviewResponse>> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseEntity<List<ReviewResponse>> response){
                        mRootView.showReviews(response.getData());
                        LogUtils.debugInfo("挑战进度 onNext geReviewResponse。。。。");
                    }

                    // Overrides without calling super, so the error goes only to showLoadError and
                    // not to mErrorHandler; doFinally still hides loading.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.debugInfo("挑战进度 onError geReviewResponse。。。。");
                        mRootView.showLoadError();
                    }
                });
    }

    /**
     * Fetches reviews between fromData and endData and passes them to showPagedReviews.
     * onTerminateDetach appears twice, and each one drops its upstream and downstream references
     * once the stream ends.
     */
    public void loadMoreReviews(String userId, String challengeId, String fromData, String endData){
        LogUtils.debugInfo("挑战进度 fromData: " + fromData + " endData: " + endData);
        mModel.getProgressReviewsByDate(userId, challengeId, fromData,endData)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> onChallengeSubscribe(disposable))
                .onTerminateDetach()
                .map(ChanngeProgressPresenter::markReviewTypes)
                .onTerminateDetach()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{hideLoading();})
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ReviewResponse>>>(mErrorHandler) {
                    // Registers the subscriber's own Disposable as well, on top of the one added
                    // by onChallengeSubscribe, and does not call super.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDispose(disposable);
                        LogUtils.debugInfo("挑战进度 onSubscribe  " + disposable);
                    }

                    @Override
                    public void onNext(BaseEntity<List<ReviewResponse>> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseEntity<List<ReviewResponse>> response){
                        LogUtils.debugInfo("挑战进度 getMoreReview onNext。。。。");
                        // The start position is always 0, whatever the view already holds.
                        mRootView.showPagedReviews(0, response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.debugInfo("挑战进度 getMoreReview onError。。。。");
                        // Null-checked here, unlike the onError in loadReviews.
                        if (mRootView != null) {
                            mRootView.showLoadError();
                        }
                    }
                });
    }
}

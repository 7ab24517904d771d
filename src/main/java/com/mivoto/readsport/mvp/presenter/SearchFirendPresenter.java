/*
 * Searches for users and shows the matches on the view. searchFriend returns the model's
 * searchFriends Observable as it is, with no threading. searchFriends subscribes to that
 * Observable with an IO-thread request, one retry, main-thread delivery, and showLoading and
 * hideLoading around it. A success passes the entity's data to showSearchResults, and any error
 * shows a toast.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SearchFirendPresenter extends BasePresenter<SearchFirendContract.Model, SearchFirendContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public SearchFirendPresenter(SearchFirendContract.Model model, SearchFirendContract.View rootView) {
        super(model, rootView);
    }

    private void onSearchSubscribe(Disposable disposable) throws Exception {
        mRootView.showLoading();
        addDispose(disposable);
    }

    private void onSearchFinally() throws Exception {
        mRootView.hideLoading();
    }
    /**
     * Takes token first, while searchFriends takes data first. A caller that subscribes to this
     * directly must add its own schedulers.
     */
    public Observable<BaseEntity<List<User>>>  searchFriend(String token, String data){
        return mModel.searchFriends(token, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void searchFriends(String data, String token) {
        // The arguments are swapped into searchFriend's order. doOnSubscribe sits below retryWhen,
        // so it runs once on the main thread even if RetryWithDelay(1, 2) retries the request.
        searchFriend(token, data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    onSearchSubscribe(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onSearchFinally)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //防止内存泄露
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    public void handleSearchResult(BaseEntity<List<User>> entity) {
                        // The data reaches the view unchanged, so an empty list is shown as is.
                        mRootView.showSearchResults(entity.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if ("201".equals(t.getMessage())) {
                        }
                        // This toast appears for every error, whatever its message, and doFinally
                        // still hides the loading indicator.
                        Utils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.getInfoFailed));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the item is cast here, and any other type
                        // would throw ClassCastException.
                        handleSearchResult((BaseEntity<List<User>>) o);
                    }
                });
    }
}

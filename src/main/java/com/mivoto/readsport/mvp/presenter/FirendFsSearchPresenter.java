/*
 * Presenter that filters a friend list, held by the caller, while the user types into a
 * SearchView, and pushes the matches to the view. bindSearchView builds one Rx chain from query
 * changes. In that chain, shouldSearch drops queries shorter than two characters and clears the
 * results, throttling and debouncing thin out fast typing, searchFriends matches the remaining
 * queries against the list, and showSearchResults delivers the matches on the main thread.
 * Subscriptions are registered through addDispose so the base presenter can dispose of them.
 */
package com.mivoto.readsport.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.SearchView;

import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.jakewharton.rxbinding2.widget.RxSearchView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FirendFsSearchPresenter extends BasePresenter<FirendFsSearchContract.Model, FirendFsSearchContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;


    @Inject
    public FirendFsSearchPresenter(FirendFsSearchContract.Model model, FirendFsSearchContract.View rootView) {
        super(model, rootView);
    }

    private void showSearchResults(List<FriendResponse> list) throws Exception {
        LogUtils.debugInfo("users: " + list.size());
        mRootView.showSearchResults(list);
    }

    private static void handleSearchError(Throwable e) throws Exception {
        LogUtils.debugInfo("搜索出错： " + e);
    }

    /**
     * Returns false for null, empty or one-character text, after telling the view to show null
     * results, so clearing the box also clears the list; for example "a" clears and stops, while
     * "ab" goes on to the search.
     */
    private boolean shouldSearch(CharSequence charSequence) throws Exception {
        LogUtils.debugInfo("搜索文字：  thread: " + Thread.currentThread().getName());
        if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 1) {
            mRootView.showSearchResults(null);
            return false;
        }
        return true;
    }

    /**
     * Collects every friend whose email, user code or nickname equals the whole query ignoring
     * case, or whose non-empty phone contains the query as a case-sensitive substring. For example
     * "138" matches the phone "13800001111", but matches an email only if that email is exactly
     * "138". The input list is only read, and its order is kept in the result.
     */
    private static ObservableSource<List<FriendResponse>> searchFriends(List<FriendResponse> list,CharSequence charSequence) throws Exception {
        LogUtils.debugInfo("搜索文字： " + charSequence +" thread: " + Thread.currentThread().getName());
        List<FriendResponse> reList =new ArrayList<FriendResponse>();
        String searchChar = charSequence.toString();

        LogUtils.debugInfo("搜索文字 转换后： " + searchChar);
        for (FriendResponse friend : list) {
            if(searchChar.equalsIgnoreCase(friend.getEmail()) || (!TextUtils.isEmpty(friend.getPhone()) && friend.getPhone().contains(searchChar))
                    || searchChar.equalsIgnoreCase(friend.getUserCode()) || searchChar.equalsIgnoreCase(friend.getNickname())){
                reList.add(friend);
            }
        }
        LogUtils.debugInfo("搜索文字 List： " + searchChar);
        return Observable.just(reList);
    }

    private void onSearchSubscribe(Disposable disposable) throws Exception {
        addDispose(disposable);
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first, then the four injected references are set to null, so
        // nothing may use them after destruction.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * The first emission of queryTextChanges is the current query text. throttleLast and debounce
     * emit on RxJava's computation scheduler by default, so searchFriends runs there and observeOn
     * brings results back to the main thread. switchMap keeps only the result of the latest query.
     * An error ends the chain and is only logged.
     */
    public void bindSearchView(SearchView mSearchView,List<FriendResponse> list) {
        addDispose(RxSearchView.queryTextChanges(mSearchView)
                .filter(charSequence -> shouldSearch(charSequence))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onSearchSubscribe(disposable))
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .debounce(200, TimeUnit.MILLISECONDS) // 再次控制发射数据的速度
                .switchMap(charSequence -> searchFriends(list,charSequence))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 主线程，更新UI
                .subscribe(
                        friends -> showSearchResults(friends),
                        throwable -> handleSearchError(throwable)
                ));
    }

}

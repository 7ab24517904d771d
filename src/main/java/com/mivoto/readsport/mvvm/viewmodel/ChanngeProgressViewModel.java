/*
 * Loads a challenge's review entries through UserService, either by page or by date, tags each
 * entry with a display item type, and publishes the list on a fresh LiveData for each call. Both
 * paths follow one order: apply the schedulers, mark the item types in map, then turn a success, a
 * server failure or a thrown error into Resource.success, Resource.failure or Resource.error. The
 * marking compares entries with the static MyApplication.account, so its result depends on that
 * value when a reply arrives.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.bean.Resource;

import java.util.List;

import javax.inject.Inject;

 public class ChanngeProgressViewModel extends DataViewModel {
    @Inject
    public ChanngeProgressViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
    public LiveData<Resource<List<ReviewResponse>>> getNewReviewResponse(String userId,String challengId, int page, int pageSize) {
        MutableLiveData<Resource<List<ReviewResponse>>> reviewData = new MutableLiveData<>();
        // map comes after compose, so item types are set on the thread that applySchedulers
        // delivers on. It also comes before the success check, so the data of a failed reply is
        // walked too. An exception thrown there goes to onNewError instead of onNewResult.
        getRetrofitService(UserService.class).getChallengeReview(userId,challengId,page + "", pageSize + "")
                .compose(ReactiveExecutor.applySchedulers())
                .map(ChanngeProgressViewModel::markNewItemTypes)
                .subscribe(entity->onNewResult(reviewData,entity),throwable ->onNewError(reviewData, throwable));
        return reviewData;
    }

    /**
     * Publishes the throwable itself through Resource.error, whereas the server-failure path
     * carries only the code.
     */
    private static void onNewError(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, Throwable throwable) {
        reviewData.setValue(Resource.error(throwable));
    }

    /**
     * Success publishes the list via Resource.success, failure the server code via Resource.failure; setValue
     * needs the main thread.
     */
    private static void onNewResult(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, BaseEntity entity) {
        if (entity.isSuccess()) {
            reviewData.setValue(Resource.success((List<ReviewResponse>) entity.getData()));
        } else {
            reviewData.setValue(Resource.failure(entity.getCode()));
        }
    }

    // Entries of type 2 or above get item type 2; otherwise the current user's own entries get item type 1.
    private static BaseEntity markNewItemTypes(BaseEntity entity) {
        List<ReviewResponse> reviewResponses = (List<ReviewResponse>) entity.getData();
        // For example, with account "u1": an entry of type 3 gets 2, an entry of type 0 from "u1"
        // gets 1, and an entry of type 0 from "u2" keeps whatever itemType it already had.
        for (ReviewResponse reviewResponse : reviewResponses) {
            if (reviewResponse.type >= 2) {
                reviewResponse.itemType = 2;
            } else if (MyApplication.account.equals(reviewResponse.userId)) {
                reviewResponse.itemType = 1;
            }
        }
        // The list is changed in place, so setting it back stores the same object. The entity is
        // returned so the subscriber receives it.
        entity.setData(reviewResponses);
        return entity;
    }
    /**
     * page and pageSize already arrive as strings. Appending "" leaves them unchanged, except that
     * null becomes the text "null". The request goes to getChallengeReviewByDate, but the pipeline
     * is the same as in getNewReviewResponse.
     */
    public LiveData<Resource<List<ReviewResponse>>> getMoreReviewResponse(String userId, String challengId, String page, String pageSize) {
        MutableLiveData<Resource<List<ReviewResponse>>> reviewData = new MutableLiveData<>();
        getRetrofitService(UserService.class).getChallengeReviewByDate(userId,challengId,page + "",pageSize + "")
                .compose(ReactiveExecutor.applySchedulers())
                .map(ChanngeProgressViewModel::markMoreItemTypes)
                .subscribe(entity->onMoreResult(reviewData, entity),throwable -> onMoreError(reviewData, throwable));
        return reviewData;
    }

    private static void onMoreError(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, Throwable throwable) {
        reviewData.setValue(Resource.error(throwable));
    }

    private static void onMoreResult(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, BaseEntity entity) {
        if (entity.isSuccess()) {
            reviewData.setValue(Resource.success((List<ReviewResponse>) entity.getData()));
        } else {
            reviewData.setValue(Resource.failure(entity.getCode()));
        }
    }

    /**
     * Applies the same rule as markNewItemTypes: a type of 2 or above outranks ownership, and
     * entries that match neither case keep their previous itemType.
     */
    private static BaseEntity markMoreItemTypes(BaseEntity baseEntity) {
        List<ReviewResponse> reviewResponses = (List<ReviewResponse>) baseEntity.getData();
        for (ReviewResponse reviewResponse : reviewResponses) {
            if (reviewResponse.type >= 2) {
                reviewResponse.itemType = 2;
            } else if (MyApplication.account.equals(reviewResponse.userId)) {
                reviewResponse.itemType = 1;
            }
        }
        baseEntity.setData(reviewResponses);
        return baseEntity;
    }

}

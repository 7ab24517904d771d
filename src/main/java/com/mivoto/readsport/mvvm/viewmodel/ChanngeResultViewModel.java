/*
 * Fetches a challenge's review entries from UserService, paged by number through geReviewResponse
 * or by date through getMoreReviewResponse, and returns each result on its own new LiveData. Each
 * reply passes through applySchedulers, then a map that sets itemType from the entry type and
 * MyApplication.account, then a handler. The handler posts Resource.success, Resource.failure with
 * the server code, or Resource.error with the throwable. Nothing is retried, so a single failed
 * request goes straight to the error handler.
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

 public class ChanngeResultViewModel extends DataViewModel {
    @Inject
    public ChanngeResultViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }
    public LiveData<Resource<List<ReviewResponse>>> geReviewResponse(String userId,String challengeId, int page, int pageSize){
        MutableLiveData<Resource<List<ReviewResponse>>> reviewData=new MutableLiveData<>();
            // page and pageSize are sent as decimal strings, so page 0 with pageSize 10 becomes
            // "0" and "10". Marking runs before the success check, so the data of a failed reply
            // is iterated as well.
            getRetrofitService(UserService.class).getChallengeReview(userId,challengeId,page+"",pageSize+"")
                    .compose(ReactiveExecutor.applySchedulers())
                    .map(ChanngeResultViewModel::markReviewItemTypes)
                    .subscribe(entity->onReviewResult(reviewData,entity),throwable->onReviewError(reviewData, throwable));
        return  reviewData;
    }

    /**
     * The throwable is kept whole in Resource.error, whereas server failures carry only getCode.
     */
    private static void onReviewError(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, Throwable throwable) {
        reviewData.setValue(Resource.error(throwable));
    }

    /**
     * Success publishes the list via Resource.success, failure the server code via Resource.failure; setValue
     * needs the main thread.
     */
    private static void onReviewResult(MutableLiveData<Resource<List<ReviewResponse>>> reviewData, BaseEntity entity) {
        if (entity.isSuccess()){
            reviewData.setValue(Resource.success((List<ReviewResponse>) entity.getData()));
        }else {
            reviewData.setValue(Resource.failure(entity.getCode()));
        }
    }

    // Entries of type 2 or above get item type 2; otherwise the current user's own entries get item type 1.
    private static BaseEntity markReviewItemTypes(BaseEntity entity) {
        List<ReviewResponse> reviewResponses = (List<ReviewResponse>) entity.getData();
        // Worked case: an entry of type 2 gets itemType 2 whoever wrote it. An entry of type 1
        // whose userId equals MyApplication.account gets 1. An entry of type 1 from anyone else is
        // left as it was.
        for (ReviewResponse reviewResponse : reviewResponses) {
            if (reviewResponse.type >= 2) {
                reviewResponse.itemType = 2;
            } else if (MyApplication.account.equals(reviewResponse.userId)) {
                reviewResponse.itemType = 1;
            }
        }
        // The list is mutated in place, so storing it back keeps the same object, and the entity
        // is returned for the subscriber.
        entity.setData(reviewResponses);
        return entity;
    }

    /**
     * The string page arguments pass through unchanged, and only a null becomes "null". The
     * request targets getChallengeReviewByDate but follows the same map-then-handle order as
     * geReviewResponse.
     */
    public LiveData<Resource<List<ReviewResponse>>> getMoreReviewResponse(String userId, String challengId, String page, String pageSize) {
        MutableLiveData<Resource<List<ReviewResponse>>> reviewData = new MutableLiveData<>();
        getRetrofitService(UserService.class).getChallengeReviewByDate(userId,challengId,page + "",pageSize + "")
                .compose(ReactiveExecutor.applySchedulers())
                .map(ChanngeResultViewModel::markMoreItemTypes)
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
     * Uses the same marking rule as markReviewItemTypes, so both paths tag entries identically.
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

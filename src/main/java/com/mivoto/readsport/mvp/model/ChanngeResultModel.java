/*
 * Model for challenge result reviews. It makes the same two UserService calls as the progress
 * model, getChallengeReview for pages and getChallengeReviewByDate for a date range, and returns
 * their Observables unchanged. The injected Gson and Application are cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChanngeResultModel extends BaseModel implements ChanngeResultContract.Model {
  @Inject
  Gson gson;
  @Inject
  Application application;

  @Inject
  public ChanngeResultModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override // ChanngeResultContract.Model
  public Observable<BaseEntity<List<ReviewResponse>>> getResultReviews(String userId, String startDate, int page, int size) {
    // The second argument is passed through unchanged as the second argument of
    // getChallengeReview. Page and size become decimal strings, so page 1 with size 10 becomes "1"
    // and "10".
    return this.mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReview(userId, startDate, "" + page, "" + size);
  }

  @Override // ChanngeResultContract.Model
  public Observable<BaseEntity<List<ReviewResponse>>> getResultReviewsByDate(String userId, String token, String startDate, String endDate) {
    // Passes all four strings through in the same order they arrive.
    return this.mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeReviewByDate(userId, token, startDate, endDate);
  }

  @Override
  public void onDestroy() {
    // Runs the base teardown first, then drops the Gson and Application references.
    super.onDestroy();
    this.gson = null;
    this.application = null;
  }
}

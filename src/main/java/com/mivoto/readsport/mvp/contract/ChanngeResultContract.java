/*
 * Declares the MVP view and model for challenge result reviews. The model fetches them either page
 * by page or over a start and end date.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ReviewResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ChanngeResultContract {
  interface View extends IView {
    void showLoading();

    void showReviews(List<ReviewResponse> list);

    void showPagedReviews(int page, List<ReviewResponse> newReview);

    /**
     * Has an empty default, so a view that does not override it does nothing on a failed load.
     */
    default void showLoadFailed() {
    }
  }

  interface Model extends IModel {
    /**
     * ChanngeResultModel passes page and size as decimal strings, so page 3 with size 10 becomes
     * "3" and "10".
     */
    Observable<BaseEntity<List<ReviewResponse>>> getResultReviews(String userId, String token, int page, int size);

    Observable<BaseEntity<List<ReviewResponse>>> getResultReviewsByDate(String userId, String token, String startDate, String endDate);
  }
}

/*
 * Declares the MVP view and model for a paged weekly ranking of friends' sport data. The view has
 * loading, refresh and end-of-list callbacks.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FirendWeekRankContract {
  interface View extends IView {
    void showLoading();

    void showRank(List<FriendSportResponse> array);

    void showPagedRank(int page, List<FriendSportResponse> array);

    void hideLoading();

    void finishRefresh();

    void showLoadMoreEnd();

    /**
     * Has an empty default, so views that never start a load-more need not override it.
     */
    default void startLoadMore() {
    }
  }

  interface Model extends IModel {
    /**
     * Returns the requested page of rank entries wrapped in BaseEntity.
     */
    Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String token, int page, boolean isRefresh);
  }
}

/*
 * Declares the MVP view and model for the signed-in user's paged friend list. The view has
 * separate page-level and list-level loading indicators.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendListContract {
  interface View extends IView {
    void showLoading();

    void showFriends(List<FriendResponse> array);

    void showPagedFriends(int page, List<FriendResponse> array);

    void hideLoading();

    void finishRefresh();

    void showListLoading();

    void hideListLoading();
  }

  interface Model extends IModel {
    /**
     * Returns one page of friends wrapped in BaseEntity.
     */
    Observable<BaseEntity<List<FriendResponse>>> getFriends(String token, int page, boolean isRefresh);
  }
}

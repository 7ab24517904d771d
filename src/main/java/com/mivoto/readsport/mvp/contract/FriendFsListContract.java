/*
 * Declares the MVP view and model for a paged list of another user's friends. The view can replace
 * the list, append more to it or report a load error.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendFsListContract {
  interface View extends IView {
    void showLoading();

    void showFriends(List<FriendResponse> data);

    void showMoreFriends(List<FriendResponse> data);

    void showLoadError();
  }

  interface Model extends IModel {
    /**
     * Takes the friend whose list is shown as well as the token and page number.
     */
    Observable<BaseEntity<List<FriendResponse>>> getFriendFsList(String token, String friendId, int page);
  }
}

/*
 * Declares the MVP view and model for searching users by keyword. The view shows loading and the
 * list of matching User entries.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SearchFirendContract {
  interface View extends IView {
    void showLoading();

    void showSearchResults(List<User> users);

    void hideLoading();
  }

  interface Model extends IModel {
    /**
     * Sends the token and keyword kw, and returns the matching users in BaseEntity.
     */
    Observable<BaseEntity<List<User>>> searchFriends(String token, String kw);
  }
}

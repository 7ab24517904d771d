/*
 * Declares an MVP view for friends matched from phone contacts and for recommended users. Its
 * model sends a request body and gets contact entries back.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.PhoneListRequest;
import com.mivoto.readsport.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface ContactsFriendContract {
  interface View extends IView {
    void showFriendsFromContacts(List<User> users);

    void showRecommendedUsers(List<User> users);
  }

  interface Model extends IModel {
    /**
     * The caller builds the OkHttp RequestBody, and the reply wraps a list of PhoneListRequest
     * entries.
     */
    Observable<BaseEntity<List<PhoneListRequest>>> getPhoneContacts(RequestBody map);
  }
}

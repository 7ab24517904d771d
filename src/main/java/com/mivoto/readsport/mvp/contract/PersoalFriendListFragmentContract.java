/*
 * Declares the MVP view and model for a paged friend list shown in a personal page fragment. The
 * view can replace or append rows and turn load-more on or off.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface PersoalFriendListFragmentContract {
    interface View extends IView {
        void showLoading();

        void showFriends(List<FriendResponse> list);

        void showPagedFriends(int page, List<FriendResponse> list);

        /**
         * Lets the caller turn load-more off, for example once no further page is expected.
         */
        void setLoadMoreEnabled(boolean enabled);

        void hideLoading();

        void finishRefresh();
    }

    interface Model extends IModel {
        /**
         * Takes the token, the friend id, the page and a show flag.
         */
        Observable<BaseEntity<List<FriendResponse>>> getPersonalFriends(String token, String friendId, int page, boolean show);
    }
}

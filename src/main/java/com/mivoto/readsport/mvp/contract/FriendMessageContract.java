/*
 * Declares the MVP view and model for paged friend messages. The model can also mark a single
 * message read or delete it. The view can turn load-more on or off and has refresh and loading
 * indicators.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.MessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendMessageContract {
    interface View extends IView {
        void showLoading();

        void showMessages(List<MessageResponse> list);

        void showPagedMessages(int page, List<MessageResponse> list);

        /**
         * Lets the caller turn load-more off, for example once a page comes back short.
         */
        void setLoadMoreEnabled(boolean isEnabled);

        void hideLoading();

        void finishRefresh();

        void showRefreshing();

        void hideRefreshing();
    }

    interface Model extends IModel {
        Observable<BaseEntity<List<MessageResponse>>> getMessages(String token, int page, boolean isRefresh);

        Observable<BaseEntity<Object>> markMessageRead(String token, String messageId);

        /**
         * Deleting needs the friend id as well as the message id.
         */
        Observable<BaseEntity<Object>> deleteMessage(String token, String messageId, String friendId);
    }
}

/*
 * Declares the MVP view and model for a paged list of challenge messages that can be accepted or
 * answered with a reply. Each model call returns an RxJava Observable of BaseEntity. Its data is
 * meant for the view's list, paging, refresh, load-more and loading callbacks.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ChallengeInviteContract {
    interface View extends IView {
        void showLoading();

        void hideLoading();

        void showChallenges(List<ChallengeMessageResponse> list);

        /**
         * Takes the page number with the rows, unlike showChallenges, which gets the list alone.
         */
        void showPagedChallenges(int page, List<ChallengeMessageResponse> list);

        void finishRefresh();

        void finishLoadMore();

        void showLoading2();

        void hideLoading2();
    }

    interface Model extends IModel {
        /**
         * ChallengeInviteModel sends the page as a decimal string with a fixed size of "10", so
         * page 2 goes out as "2".
         */
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String token, int page, boolean isRefresh);

        Observable<BaseEntity<Object>> acceptChallenge(String token, String messageId);

        Observable<BaseEntity<Object>> sendChallengeReply(String token, String messageId, String reply);
    }
}

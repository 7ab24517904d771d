/*
 * Declares a model call that fetches a user's profile as a UserBean wrapped in BaseEntity. The
 * view adds nothing to IView.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import retrofit2.http.Query;

public interface MyPersonalCenterContract {
    interface Model extends IModel {
        /**
         * Takes the token and the user id, plus a refresh flag.
         */
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId, boolean isRefresh);
    }

    interface View extends IView {
    }
}

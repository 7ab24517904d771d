/*
 * Loads one page of a given user's friend list from UserService and returns the Retrofit
 * observable directly, with no cache layer in between. The injected gson and application fields
 * are not read here and are only released in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PersoalFriendListFragmentModel extends BaseModel implements PersoalFriendListFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersoalFriendListFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getPersonalFriends(String user_id, String access_token, int page, boolean update) {
        // The page number is sent as text and the page size is fixed at 20, so page 3 sends the
        // strings "3" and "20". The access token goes between the user id and the paging values.
        return  mRepositoryManager.obtainRetrofitService(UserService.class).getFriendListByUser(user_id,access_token,page+"", "20");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

/*
 * Model for a friend's relation list. It fetches one page from UserService.getRelationList using
 * the user token and the friend id, with the Retrofit service obtained from the repository
 * manager. Field-injected Gson and Application are cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FriendFsListModel extends BaseModel implements FriendFsListContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendFsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The page is turned into a string, and the page size is fixed at "50". For example, friend
     * "42" on page 1 becomes getRelationList(token, "42", "1", "50").
     */
    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriendFsList(String user_token, String friendId, int page) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getRelationList(user_token,friendId, "" + page, "50");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

/*
 * Searches users by name through UserService and returns the Retrofit observable as it is, with no
 * caching or mapping. The injected gson and application fields are not read and are only cleared
 * in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchFirendModel extends BaseModel implements SearchFirendContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SearchFirendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<User>>> searchFriends(String name, String token) {
        // The name and token are forwarded unchanged; no trimming or empty-name check is done
        // before the request is built.
        return mRepositoryManager.obtainRetrofitService(UserService.class).findUser(name,token);
    }
}

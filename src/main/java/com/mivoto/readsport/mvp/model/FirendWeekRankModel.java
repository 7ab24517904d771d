/*
 * Model for the friends' weekly ranking. It fetches one page of friend sport data from
 * UserService.getFriendSportList using the user's token. Gson and Application are field-injected
 * and are cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FirendWeekRankModel extends BaseModel implements FirendWeekRankContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FirendWeekRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The page number is sent as a string, and the page size is fixed at "20". For example, page 3
     * becomes getFriendSportList(token, "3", "20"). The isLoadMore argument is not part of the
     * request.
     */
    @Override
    public Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String userJwtToken, int page, boolean isLoadMore) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getFriendSportList(userJwtToken, "" + page, "20");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

/*
 * Model for challenge invitations. Each call fetches the Retrofit UserService from the repository
 * manager and returns its Observable unchanged. Paging arguments are turned into strings along the
 * way. The injected Gson and Application are cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChallengeInviteModel extends BaseModel implements ChallengeInviteContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChallengeInviteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override // ChallengeInviteContract.Model
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String token, int page, boolean isRefresh) {
        // Converts page to a string and fixes the page size at "10", so page 1 requests "1" and
        // "10".
        return this.mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeMessages(token, "" + page, "10");
    }

    @Override // ChallengeInviteContract.Model
    public Observable<BaseEntity<Object>> acceptChallenge(String token, String messageId) {
        // Forwards the token and message id to the service's markChallengeRead call.
        return this.mRepositoryManager.obtainRetrofitService(UserService.class).markChallengeRead(token, messageId);
    }

    @Override // ChallengeInviteContract.Model
    public Observable<BaseEntity<Object>> sendChallengeReply(String token, String messageId, String response) {
        // Forwards the reply text as the third argument of markChallengeReadByType, after the
        // token and message id.
        return this.mRepositoryManager.obtainRetrofitService(UserService.class).markChallengeReadByType(token, messageId, response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

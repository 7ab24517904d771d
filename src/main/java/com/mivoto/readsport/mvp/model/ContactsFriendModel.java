/*
 * Model for the contacts-friend screen. It sends a caller-built request body to
 * UserService.getPhoneContacts and returns the response as an Observable, obtaining the Retrofit
 * service from the repository manager. Gson and Application arrive by field injection after
 * construction, and both are cleared in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.PhoneListRequest;
import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class ContactsFriendModel extends BaseModel implements ContactsFriendContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ContactsFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseEntity<List<PhoneListRequest>>> getPhoneContacts(RequestBody rb) {
        // The body is forwarded unchanged, so its content is decided by the caller.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getPhoneContacts(rb);
    }

    /**
     * After the base teardown runs, the two injected references are nulled so that a destroyed
     * model no longer holds the Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

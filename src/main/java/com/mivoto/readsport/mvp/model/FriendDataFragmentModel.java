/*
 * Model backing the friend data fragment. It holds the repository manager and field-injected Gson
 * and Application, and onDestroy releases both injected fields.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class FriendDataFragmentModel extends BaseModel implements FriendDataFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendDataFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The references are nulled after the base teardown so that the Application is not kept by a
     * destroyed model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

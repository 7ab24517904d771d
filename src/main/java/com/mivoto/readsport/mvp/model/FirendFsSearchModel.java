/*
 * Model for the friend search screen. It only holds the repository manager plus field-injected
 * Gson and Application, and onDestroy releases those two fields.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class FirendFsSearchModel extends BaseModel implements FirendFsSearchContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FirendFsSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The fields are nulled after super.onDestroy() so that the model stops referencing the
     * Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

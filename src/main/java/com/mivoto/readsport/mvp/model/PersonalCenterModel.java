/*
 * Model for a personal center screen that defines no requests of its own. It keeps an injected
 * Gson and Application only until onDestroy, which clears both after the base onDestroy has run.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.PersonalCenterContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the references lets both objects be collected even if the model itself is still
        // referenced.
        this.gson = null;
        this.application = null;
    }
}

/*
 * Model for adding friends by search; it has no data calls of its own. It holds the repository
 * manager from BaseModel plus injected Gson and Application references, and clears them in
 * onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class AddFirendSearchModel extends BaseModel implements AddFirendSearchContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * Passes the repository manager to BaseModel, which keeps it; Gson and Application are filled
     * in later by field injection.
     */
    @Inject
    public AddFirendSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then drops the Gson and Application references so the
     * destroyed model no longer holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

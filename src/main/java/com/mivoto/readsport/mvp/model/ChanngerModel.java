/*
 * Model for the challenge screen; it has no data calls of its own. It holds the repository manager
 * from BaseModel plus injected Gson and Application references, and clears them in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class ChanngerModel extends BaseModel implements ChanngerContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * Passes the repository manager to BaseModel, which keeps it; Gson and Application are filled
     * in later by field injection.
     */
    @Inject
    public ChanngerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

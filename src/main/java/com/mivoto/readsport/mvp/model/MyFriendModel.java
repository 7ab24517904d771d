/*
 * Model for a friends screen that issues no requests of its own. It holds an injected Gson and
 * Application, and onDestroy drops both after the base onDestroy has run.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class MyFriendModel extends BaseModel implements MyFriendContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the fields lets both objects be collected even if this model is still
        // referenced; any later use of them here would hit null.
        this.gson = null;
        this.application = null;
    }
}

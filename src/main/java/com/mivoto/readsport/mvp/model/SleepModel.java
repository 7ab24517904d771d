/*
 * Model for a sleep screen that defines no data requests. It declares injected gson and
 * application fields and clears them in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.SleepContract;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class SleepModel extends BaseModel implements SleepContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    protected SleepModel() {
        // Passes null to BaseModel where the other models pass a repository manager.
        super(null);
    }
}

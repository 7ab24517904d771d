/*
 * Health screen model that holds field-injected Gson and Application and clears both in onDestroy.
 */
package com.mivoto.readsport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.mvp.contract.HealthContract;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class HealthModel extends BaseModel implements HealthContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    protected HealthModel(){
        super(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

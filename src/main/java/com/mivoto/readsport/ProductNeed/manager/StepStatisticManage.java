package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.AppArgs;

/** A day's steps with the goal they are measured against. */
public class StepStatisticManage {
    private static StepStatisticManage instance;
    private final Context context;

    private StepStatisticManage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StepStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new StepStatisticManage(context);
        }
        return instance;
    }

    /** The stored day; a day stored without a goal gets the current step goal. */
    public StepInfos getDayModeStepByDate(String date) {
        StepInfos stepInfos = SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), date);
        if (stepInfos.targetStep == null || stepInfos.targetStep == 0) {
            stepInfos.targetStep = AppArgs.getInstance(context).getStepGoal();
        }
        return stepInfos;
    }
}

/*
 * Holds today's StepInfos for the current account. loadStepInfos reads it from SqlHelper and takes
 * the goal from AppArgs, and it must run before any getter or setter. uploadStepData saves the
 * record marked as not uploaded, then sends every not-uploaded record of the account through
 * DataRepo.
 */
package com.mivoto.readsport.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.BaseInfo;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DeviceHomeDataSp;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.List;
import java.util.Map;

public class StepModelImpl  {
    public StepInfos stepInfos;
    Context context;
    SqlHelper sqlHelper;
    private DeviceHomeDataSp deviceHomeDataSp;

    public StepModelImpl( Context context) {
        this.context = context;
        sqlHelper = SqlHelper.getInstance();
        deviceHomeDataSp = DeviceHomeDataSp.getInstance(context);
    }

    public int getCalories() {
        return stepInfos.getCalories();
    }

    public float getDistance() {
        return stepInfos.getDistance();
    }

    public int getStep() {
        return stepInfos.getStep();
    }

    public int getTargetStep() {
        // A goal of 0 is shown as 10000.
        return stepInfos.targetStep.intValue()==0?10000:stepInfos.targetStep.intValue();
    }

    public StepInfos loadStepInfos() {
        stepInfos = SqlHelper.getInstance().getStepInfos(MyApplication.account,TimeUtil.getCurrentDate());
        stepInfos.targetStep = AppArgs.getInstance(context).getStepGoal();
        return stepInfos;
    }

    public void setCalories(int calories) {
        stepInfos.setCalories(calories);
    }

    public void setDistance(float distance) {
        stepInfos.setDistance(distance);
    }

    public void setStep(int step) {
        stepInfos.setStep(step);
    }

    public void setTargetStep(int step) {
        stepInfos.targetStep = step;
        // Also stores the goal through DeviceHomeDataSp.
        deviceHomeDataSp.setStepGoal(step);
    }

    public void setStepOneHourInfo(Map<Integer,Integer> stepOneHourInfo) {
            stepInfos.stepOneHourInfo = stepOneHourInfo;
    }

    public void uploadStepData() {
        BaseInfo baseInfo = stepInfos;
        // Nothing is saved or uploaded while step or calories is zero.
        if (baseInfo.step == 0 || baseInfo.calories == 0)
            return;
        if (!TextUtils.isEmpty(baseInfo.dates) && !TimeUtil.getCurrentDate().equals(stepInfos.dates)){//跨天情况下，处理可能出现的问题
            // When the held record carries a date other than today, today's record is reloaded and
            // replaces it before saving.
            loadStepInfos();
        }
        // Upload state 0 is the same value queried below, so this record is included in the upload
        // batch.
        stepInfos.setIsUpLoad(0);
        com.mivoto.readsport.ProductList.utils.LogUtil.d("StepMode",new Gson().toJson(stepInfos));
        if (stepInfos.getStepOneHourInfo()!=null){
            // Counts one hour per hourly entry. For example, three entries give a sportDuration of
            // 180.
            stepInfos.sportDuration = stepInfos.getStepOneHourInfo().size()*60;
        }
        stepInfos.setAccount(MyApplication.account);
        stepInfos.targetStep = AppArgs.getInstance(context).getStepGoal();
        sqlHelper.saveStepInfos(stepInfos);
        List<StepInfos> unUploadStepInfoList = sqlHelper.getStepInfosByUploadState(MyApplication.account,0);
        DataRepo.getInstance(context).uploadStepInfos(unUploadStepInfoList);

    }
}

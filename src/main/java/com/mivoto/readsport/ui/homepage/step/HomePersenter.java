package com.mivoto.readsport.ui.homepage.step;

import android.content.Context;

import com.mivoto.readsport.impl.SleepModelImpl;
import com.mivoto.readsport.impl.StepModelImpl;

import java.util.Map;

/** Today's steps, distance, calories and goal, and last night's sleep, shared by the home pages. */
public class HomePersenter {
    private static HomePersenter instance;
    private final Context context;
    public StepModelImpl stepModel;
    public SleepModelImpl sleepModel;
    private Map<Integer, Integer> dayModeStep;

    private HomePersenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HomePersenter getInstance(Context context) {
        if (instance == null) {
            instance = new HomePersenter(context);
        }
        return instance;
    }

    /** Drops the shared instance, so the next getInstance reads everything again. */
    public void release() {
        synchronized (HomePersenter.class) {
            instance = null;
        }
    }

    /** Reads today's step record and last night's sleep from the database. */
    public void initData() {
        loadStepData();
        loadSleepData();
    }

    public void loadStepData() {
        if (stepModel == null) {
            stepModel = new StepModelImpl(context);
        }
        stepModel.loadStepInfos();
    }

    public void loadSleepData() {
        if (sleepModel == null) {
            sleepModel = new SleepModelImpl(context);
        }
        sleepModel.loadSleepModel();
    }

    public int getStep() {
        return stepModel.getStep();
    }

    public float getDistance() {
        return stepModel.getDistance();
    }

    public int getCalories() {
        return stepModel.getCalories();
    }

    public int getStepGoal() {
        return stepModel.getTargetStep();
    }

    public void setStep(int step) {
        stepModel.setStep(step);
    }

    public void setDistance(float distance) {
        stepModel.setDistance(distance);
    }

    public void setCalories(int calories) {
        stepModel.setCalories(calories);
    }

    public void setStepGoal(int stepGoal) {
        stepModel.setTargetStep(stepGoal);
    }

    /** The steps of each hour of today, as the band reports them after a sync. */
    public void setDayModeStep(Map<Integer, Integer> dayModeStep) {
        this.dayModeStep = dayModeStep;
    }

    /** Puts the hourly steps into today's record and saves it. */
    public void refreshDayModeStep() {
        if (dayModeStep == null) {
            return;
        }
        if (stepModel == null) {
            loadStepData();
        }
        stepModel.setStepOneHourInfo(dayModeStep);
        stepModel.uploadStepData();
    }
}

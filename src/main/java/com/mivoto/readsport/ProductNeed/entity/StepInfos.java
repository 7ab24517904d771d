package com.mivoto.readsport.ProductNeed.entity;

import java.util.Map;

/** A day's steps, with the steps of each hour. */
public class StepInfos extends BaseInfo {
    public Integer targetStep = 0;
    /** Minutes. */
    public int sportDuration;
    /** Hour of the day to steps in that hour. */
    public Map<Integer, Integer> stepOneHourInfo;
    /** 0 while not sent to the server. */
    public int isUpLoad;

    public Map<Integer, Integer> getStepOneHourInfo() {
        return stepOneHourInfo;
    }

    public void setStepOneHourInfo(Map<Integer, Integer> stepOneHourInfo) {
        this.stepOneHourInfo = stepOneHourInfo;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }
}

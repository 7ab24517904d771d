/*
 * Derives sleep figures from a SleepModel, which is either loaded for the current account and date
 * or handed in through setSleepModel. Every method other than loadSleepModel, setSleepModel and
 * insertTestSleepData reads sleepModel, so one of the first two must run first. Times are minutes
 * of the day, and spans that cross midnight are wrapped by adding 1440. setTimePoints fills the
 * per-segment durations and start positions, which updateStartSleep then needs.
 */
package com.mivoto.readsport.impl;

import android.content.Context;

import com.mivoto.readsport.ProductNeed.entity.SleepModel;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.DeviceHomeDataSp;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SleepModelImpl {

    public SleepModel sleepModel;

    public SleepModelImpl(Context context) {
        DeviceHomeDataSp.getInstance(context);
    }

    private int computeAllDurationTime() {
        if (sleepModel.getTimePointArray() == null)
            return 0;
        // Measures from the start of the first segment (first point minus its duration) to the
        // last point. For example, points [1410, 400] with a first duration of 30 start at 1380,
        // and 400 - 1380 = -980 wraps to 460.
        int allDurationTime = sleepModel.timePointArray[getTimePointArray().length - 1] - (sleepModel.timePointArray[0] - sleepModel.duraionTimeArray[0]);
        if (allDurationTime <= 0)
            allDurationTime += 24 * 60;
        // Caches the computed span back into the model each time it is read.
        sleepModel.setAllDurationTime(allDurationTime);
        return allDurationTime;
    }

    public int getAllDurationTime() {
        return computeAllDurationTime();
    }

    public int getDeepTime() {
        return sleepModel.deepTime;
    }

    public int[] getDurationTimeArray() {
        return sleepModel.getDuraionTimeArray();
    }

    public List<Integer> getDurationStartPos() {
        return sleepModel.getDurationStartPos();
    }

    public String getEndSleep() {
        return sleepModel.endSleep;
    }

    public int getLightTime() {
        return sleepModel.lightTime;
    }

    /**
     * 根据睡眠总时长计算睡眠评分
     */
    public int getSleepScore() {
        int  sleepTime = sleepModel.getTotalTime();
        int sleepScore = 0;
        // Scores totalTime in minutes. 360–659 gives 100; 300–359 or 660–719 gives 80; 240–299 or
        // 720–779 gives 60; 180–239 or 780–839 gives 40; 120–179 or 840 and above gives 20;
        // anything under 120 gives 0. For example, 700 minutes scores 80.
        if (sleepTime >= 360 && sleepTime <= 659){
            sleepScore = 100;
        }else if ((sleepTime >= 300 && sleepTime <= 359)
                || (sleepTime >= 660 && sleepTime <= 719)){
            sleepScore = 80;
        }else if ((sleepTime >= 240 && sleepTime <= 299)
                || (sleepTime >= 720 && sleepTime <= 779)){
            sleepScore = 60;
        }else if ((sleepTime >= 180 && sleepTime <= 239)
                || (sleepTime >= 780 && sleepTime <= 839)){
            sleepScore = 40;
        }else if ((sleepTime >= 120 && sleepTime <= 179)
                || (sleepTime >= 840)){
            sleepScore = 20;
        }
        return sleepScore;
    }

    public int[] getSleepStatusArray() {
        return sleepModel.getSleepStatusArray();
    }

    public int getSoberTime() {
        return sleepModel.getSoberTime();
    }

    public String getStartSleep() {
        return sleepModel.startSleep;
    }

    public int[] getTimePointArray() {
        return sleepModel.getTimePointArray();
    }

    public int getTotalTime() {
        return sleepModel.totalTime;
    }

    /**
     * 从数据库中读取睡眠数据，并返回一个新的睡眠对象
     * @return
     */
    public SleepModel loadSleepModel() {
        sleepModel = SqlHelper.getInstance().getSleepModel(MyApplication.account, TimeUtil.getCurrentDate());
        return sleepModel;
    }

    public void updateEndSleep() {
        // Needs a non-empty timePointArray, because the last point becomes the end time.
        int endSleepTimePoint = sleepModel.timePointArray[sleepModel.timePointArray.length - 1];
        String endSleepHHMM = TimeUtil.MinutiToTime(endSleepTimePoint);
        sleepModel.endSleep = endSleepHHMM;
    }

    /**
     * @param sleepModel
     */
    public void setSleepModel(SleepModel sleepModel) {
        this.sleepModel = sleepModel;
    }

    public void updateStartSleep() {
        // Reads the first start position, so setTimePoints must have filled durationStartPos
        // first.
        int startSleepTimePoint = sleepModel.durationStartPos.get(0);
        String endSleepHHMM = TimeUtil.MinutiToTime(startSleepTimePoint);
        sleepModel.startSleep = endSleepHHMM;
    }

    public void setTimePoints(int[] timePoints) {
        sleepModel.timePointArray = timePoints;

        List<Integer> startPos = new ArrayList<>();
        // duraionTimeArray[0] must already be set, and the array must be at least as long as
        // timePoints, because later entries are written by index.
        int tempStartPos = timePoints[0] - sleepModel.duraionTimeArray[0];
        startPos.add(tempStartPos < 0 ? (tempStartPos + 24 * 60) : tempStartPos);    //起始点始终为一天中的开始

        for (int i = 1; i < timePoints.length; i++) {
            int duration = timePoints[i] - timePoints[i - 1];
            // A zero or negative step crosses midnight. For example, points [1410, 60] give 60 -
            // 1410 = -1350, plus 1440 = 90. Equal points give 0.
            if (duration <= 0) {
                duration += 24 * 60;
                duration = duration % (24 * 60);
            }
            sleepModel.duraionTimeArray[i] = duration;
            // Each later segment starts at the previous time point. For example, points [1410, 60,
            // 300] with a first duration of 30 give starts [1380, 1410, 60].
            startPos.add(timePoints[i - 1] % (24 * 60));
        }
        sleepModel.setDurationStartPos(startPos);
    }

    /**
     * 为最近十天随机插入测试睡眠数据
     */
    public void insertTestSleepData() {
        Calendar calendar = Calendar.getInstance();
        // Moves back ten days, and each iteration first moves one day forward, so the dates run
        // from nine days ago to today.
        calendar.add(Calendar.DATE, -10);

        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            calendar.add(Calendar.DATE, 1);
            // nextInt(10) is even for 5 of its 10 values, so each day gets an empty record about
            // half the time.
            if (random.nextInt(10) % 2 == 0) {
                SleepModel testModel = new SleepModel();
                testModel.account = MyApplication.account;
                testModel.date = TimeUtil.getformatData(calendar.getTime());
                SqlHelper.getInstance().saveSleepModel(MyApplication.account, testModel);
            }
        }
    }


}

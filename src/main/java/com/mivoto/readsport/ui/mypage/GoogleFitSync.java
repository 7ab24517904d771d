/*
 * Uploads the increase in the wristband's daily step, distance and calorie totals to Google Fit,
 * as three single-point data sets covering the time since the last successful upload.
 * syncToGoogleFit checks Play services and permissions, builds the sets with createDataSet and
 * hands them to insertDataSets on an IO thread. On success, saveSyncedStepInfos runs on the main
 * thread and stores the new baselines and end time. Those values, kept in AppArgs, are shared
 * state: they set the next window's start and the amount subtracted from the band's totals, so
 * they change only after every insert succeeds.
 */
package com.mivoto.readsport.ui.mypage;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitSync {
    String tag = GoogleFitSync.class.getSimpleName();
    /**
     * The same options object is passed to getAccountForExtension for the permission check and for
     * every history client, so the types listed here are what hasPermissions checks before any
     * upload.
     */
    FitnessOptions fitnessOptions =
            FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, 1)
                    .addDataType(DataType.TYPE_DISTANCE_DELTA, 1)
                    .addDataType(DataType.TYPE_CALORIES_EXPENDED, 1)
                    .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 1)
                    .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, 1)
                    .addDataType(DataType.AGGREGATE_DISTANCE_DELTA, 1)
                    .build();

    //需要先检查权限和Google play 服务是否安装
    Context context;

    /**
     * The context supplies the data source package name, the history clients and AppArgs, so it
     * must stay valid until the asynchronous upload finishes.
     */
    public GoogleFitSync(Context context) {
        this.context = context;
    }

    /**
     * 创建每一段要上传的数据
     *
     * @param dataType              数据类型
     * @param dataField             数据字段
     * @param number                数值
     * @param mLastSyncTimeInMillis 开始时间
     * @param endTime               结束时间
     * @return 需要上传的DataSet
     */

    private DataSet createDataSet(DataType dataType, Field dataField, Object number, long mLastSyncTimeInMillis, long endTime) {
        // number must be a Float for TYPE_CALORIES_EXPENDED and AGGREGATE_CALORIES_EXPENDED and for
        // any non-Integer value. Another boxed type throws ClassCastException, which is only
        // printed, and the point is still added.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setStreamName("streamName")
                .setType(0)
                .build();
        // Each set gets exactly one point spanning start to end in milliseconds, so Google Fit
        // sees the whole delta as a single interval.
        DataSet dataSet = DataSet.create(dataSource);
        DataPoint point = dataSet.createDataPoint().setTimeInterval(mLastSyncTimeInMillis, endTime, TimeUnit.MILLISECONDS);
        try {
            // Calorie values are written through getValue on the named field, while the other
            // types use the setters that fill the point's values in field order.
            if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.AGGREGATE_CALORIES_EXPENDED) {
                point.getValue(dataField).setFloat((Float) number);
            } else {
                // syncToGoogleFit passes step as a boxed Integer, so it takes this branch, and
                // distance as a Float, so it takes the other.
                if (number instanceof Integer) {
                    point.setIntValues((Integer) number);
                } else {
                    point = point.setFloatValues((Float) number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(tag, " 上传类型：" + dataType + " 数据：" + number);
        dataSet.add(point);
        return dataSet;
    }

    /**
     * 逐条上传数据
     */
    private Integer insertDataSets(DataSet stepDataSet, DataSet distanceDataSet, DataSet calorieDataSet, Integer i) throws Exception {
        // Blocks the calling thread, polling once a second until all three tasks complete, so it
        // must stay off the main thread. It returns 0 when all succeed and throws otherwise.
        Task<Void> stepTtask = Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)).insertData(stepDataSet);     // 上传一条数据
        // Each of the three inserts builds its own history client for the same account, and all
        // three run concurrently before the wait below.
        Task<Void> distanceTask = Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)).insertData(distanceDataSet);
        Task<Void> calorieTask = Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)).insertData(calorieDataSet);
        // An interrupt is only printed, so the loop keeps polling until every task completes.
        while (!stepTtask.isComplete() || !distanceTask.isComplete() || !calorieTask.isComplete()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Throwing here sends the error to onSyncError, so saveSyncedStepInfos is skipped and the
        // stored baselines and time stay as they were; the next sync then covers the same start
        // again.
        if (!stepTtask.isSuccessful() || !distanceTask.isSuccessful() || !calorieTask.isSuccessful()) {
            throw new Exception("Google Fit insert did not succeed");
        }
        // The returned 0 reaches saveSyncedStepInfos as latestSyncedId, which does not read it.
        return 0;
    }

    /**
     * 将最新的同步数据保存到本地
     */
    private void saveSyncedStepInfos(StepInfos stepInfos, long endTime, Integer latestSyncedId) throws Exception {
        WriteStreamAppend.appendLog(tag, " stepInfos.calories" + stepInfos.calories + " distance: " + stepInfos.distance + " step: " + stepInfos.step);
        Log.d(tag, " stepInfos.calories" + stepInfos.calories + " distance: " + stepInfos.distance + " step: " + stepInfos.step);
        // Stores the band's absolute totals, not the uploaded deltas, so the next sync subtracts
        // these to get only what is new.
        AppArgs.getInstance(context).setLastCaloriesFit(stepInfos.calories);
        AppArgs.getInstance(context).setLastDistanceFit(stepInfos.distance);
        AppArgs.getInstance(context).setLastStepFit(stepInfos.step);
        // The end time becomes the next sync's start, so consecutive windows meet without a gap or
        // an overlap.
        AppArgs.getInstance(context).setLastSyncFitTimeInMillis(endTime);
    }

    // 将当天新增的步数、距离和卡路里同步到GoogleFit
    public void syncToGoogleFit() {

        try {
            // Any availability result other than 0 ends the sync before anything is read or
            // uploaded.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
                Log.d(tag, " 不支持google服务...");
                return;
            }
            if (!GoogleSignIn.hasPermissions(GoogleSignIn.getAccountForExtension(context, fitnessOptions), fitnessOptions)) {
                Log.d(tag, " 未获取到GoogleFit权限...");
                return;
            }
        } catch (Exception e) {
            // An exception thrown by either check is printed, and the sync goes on as if both
            // checks had passed.
            e.printStackTrace();
        }

        LogUtil.info(tag, "Creating a new data insert request.");
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        long startTime = AppArgs.getInstance(context).getLastSyncFitTimeInMillis();
        // A stored time of 0 means no successful sync yet, so the window starts one hour before
        // now; for example, a first sync at 10:30 covers 09:30 to 10:30.
        if (startTime == 0){
            cal.add(Calendar.HOUR_OF_DAY, -1);
            startTime = cal.getTimeInMillis();
        }

        LogUtil.info(tag, "开始时间：" + startTime + " 结束时间：" + endTime);
        LogUtil.info(tag, "开始时间：" + TimeUtil.timeStamp2FullDate(startTime) + " 结束时间：" + TimeUtil.timeStamp2FullDate(endTime));
        WriteStreamAppend.appendLog(tag, "googlefit 开始时间：" + TimeUtil.timeStamp2FullDate(startTime) + " 结束时间：" + TimeUtil.timeStamp2FullDate(endTime));

        //判断是否是今天，不是今天则全部置零
        if (!TimeUtil.timeStamp2FullDate(AppArgs.getInstance(context).getLastSyncFitTimeInMillis()).contains(TimeUtil.getCurrentDate())){
            AppArgs.getInstance(context).setLastCaloriesFit(0);
            AppArgs.getInstance(context).setLastDistanceFit(0);
            AppArgs.getInstance(context).setLastStepFit(0);
        }

        StepInfos stepInfos = HardSdk.getInstance().getStepInfosByDate(TimeUtil.nowDate());//当天手环数据
        // Each delta is today's band total minus the last stored total; for example, 5200 steps on
        // the band with 3000 stored uploads 2200 steps for this window.
        int calories = stepInfos.calories - AppArgs.getInstance(context).getLastCaloriesFit();
        float distance = stepInfos.distance - AppArgs.getInstance(context).getLastDistanceFit();
        int step = stepInfos.step - AppArgs.getInstance(context).getLastStepFit();

        try {
            DataSet stepDataSet = createDataSet(DataType.TYPE_STEP_COUNT_DELTA,Field.FIELD_STEPS,step,startTime,endTime);
            // Distance is multiplied by 1000 before upload, so a band value of 1.5 becomes 1500 in
            // the distance field.
            DataSet distanceDataSet = createDataSet(DataType.TYPE_DISTANCE_DELTA,Field.FIELD_DISTANCE,distance * 1000,startTime,endTime);
            // The cast is required because the TYPE_CALORIES_EXPENDED branch casts the value to
            // Float; a boxed Integer would throw there.
            DataSet calorieDataSet = createDataSet(DataType.TYPE_CALORIES_EXPENDED,Field.FIELD_CALORIES,(float)calories,startTime,endTime);

            // The upload runs on an IO thread because insertDataSets blocks, and the result is
            // observed on the main thread, where the baselines are saved.
            Flowable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(integer -> insertDataSets(stepDataSet, distanceDataSet,calorieDataSet, integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> saveSyncedStepInfos(stepInfos, endTime, integer)
                            , GoogleFitSync::onSyncError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the error, so a failed upload changes no stored state and the next call retries the
     * same deltas over a longer window.
     */
    private static void onSyncError(Throwable throwable) throws Exception {
        return;
    }
}

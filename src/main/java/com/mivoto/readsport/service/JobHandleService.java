/*
 * Keeps LinkService running by way of a repeating JobScheduler job. Starting this service by
 * intent schedules the first job through getJobInfo and scheduleJob. When the job fires,
 * onStartJob checks the running services with isServiceWork and starts LinkService if it is
 * absent, as a foreground service on Android O and later. When the system stops the job, onStopJob
 * schedules a fresh one, so the cycle continues.
 */
package com.mivoto.readsport.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import java.util.List;

@SuppressLint("NewApi")
public class JobHandleService extends JobService {
    final String tag = JobHandleService.class.getSimpleName();
    /**
     * Advanced on each getJobInfo call, so job ids run 0, 1, 2 and so on within one service
     * instance and start again at 0 when the service is recreated.
     */
    private int jobIdCounter = 0;

    public JobInfo getJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(jobIdCounter++, new ComponentName(this, JobHandleService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        // The job cannot run before 2 * 60 * 1000 = 120000 ms (two minutes) and is forced to run
        // by 240000 ms (four minutes) even if its other conditions are unmet; setPersisted keeps
        // it across a device reboot.
        builder.setMinimumLatency(2 * 60 * 1000);
        builder.setOverrideDeadline(240000);
        builder.setRequiresDeviceIdle(false);
        return builder.build();
    }

    /**
     * Compares fully qualified class names against at most 100 running services reported by
     * ActivityManager; returns false when the manager is missing or the list is empty.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM != null ? myAM.getRunningServices(100)
                : null;
        if (myList != null && myList.size() <= 0) {
            return false;
        }

        if (myList != null) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log(tag,"jobService create");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log(tag, "jobService start");
        scheduleJob(getJobInfo());
        // START_NOT_STICKY means the system does not recreate this service after killing it; the
        // scheduled job is what invokes the service again.
        return START_NOT_STICKY;
    }
    /*
    创建JobScheduler的时候设置条件，满足条件执行任务
     */

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.log(tag, "服务启动onStartJob ");
        boolean isWork = isServiceWork(JobHandleService.this, LinkService.class.getName());
        if (!Utils.lacksPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            WriteStreamAppend.appendLog(tag, " 服务是否已经启动：" + isWork);
        }
        LogUtil.log(tag, "服务是否已经启动: " + isWork);
        if (!isWork) {
            Intent arLinkIntent = new Intent(getApplicationContext(), LinkService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(arLinkIntent);
            } else {
                startService(arLinkIntent);
            }
        }
        // Returning true tells JobScheduler the work continues asynchronously, so the job stays
        // active until jobFinished is called or the system stops it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtil.log(tag, "job stop");
        // Returning true also asks the scheduler to reschedule the stopped job, and a new job is
        // scheduled here directly as well.
        scheduleJob(getJobInfo());
        return true;
    }


    public void scheduleJob(JobInfo t) {
        LogUtil.log(tag, "Scheduling job");
        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Every pending job of this app is cancelled before the new one is scheduled; any
        // exception from scheduling is only printed.
        tm.cancelAll();
        try {
            if (tm.getAllPendingJobs().size() < 100) {
                tm.schedule(t);
            } else {
                tm.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

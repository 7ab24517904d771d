package com.mivoto.readsport.app;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.eventbus.BackgroundChangeStatus;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.service.JobHandleService;
import com.mivoto.readsport.service.LinkService;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.WriteStreamAppend;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.HiltAndroidApp;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The application: holds the logged-in user and the linked device for the whole process, tracks
 * whether the app is in the background and schedules the job that keeps LinkService running.
 */
@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {

    private static MyApplication instance;

    /** Token of the logged-in user, sent with every server request. */
    public static String token;
    /** User id of the logged-in user ("visitor" after logout); the key of the local records. */
    public static String account;
    public static int scores;
    public static int userGender;
    public static String systemLanguage;
    /** The country stored by LinkService from the phone's location ("中国" or "国外"). */
    public static String country;
    public static int playServicesErrorCode;

    public static boolean isDeviceBound;
    /** True while a bracelet sync runs. */
    public static boolean isFirstLaunch;
    public static boolean isSignedInToday;
    public static boolean isNotificationAllowed;
    public static boolean isSyncing;
    public static boolean syncPending;
    public static boolean isInBackground;

    public static String deviceModel;
    public static String deviceMac;
    public static String firmwareVersion;
    /** Name of the connected device, "" while none is connected. */
    public static String deviceLinkState;
    /** Address of the connected device, "" while none is connected. */
    public static String lastDeviceLinkState;

    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    private final List<Activity> activities = new ArrayList<>();
    private int startedActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        WriteStreamAppend.init(this);
        systemLanguage = Locale.getDefault().toLanguageTag();
        playServicesErrorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /** Schedules JobHandleService, which starts LinkService when it is not running. */
    public void scheduleJob() {
        JobInfo job = new JobInfo.Builder(0, new ComponentName(this, JobHandleService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(2 * 60 * 1000)
                .setOverrideDeadline(4 * 60 * 1000)
                .build();
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
    }

    public void stopLinkService() {
        stopService(new Intent(this, LinkService.class));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Logs in again with the stored account and password after the server reported an expired
     * token, and keeps the new token.
     */
    public void autoLogin() {
        AppArgs appArgs = AppArgs.getInstance(this);
        String userName = appArgs.getAccount();
        String password = appArgs.getPassword();
        if (TextUtils.isEmpty(userName) || "visitor".equals(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("password", password);
        hs.put("userName", userName);
        hs.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
        HttpImpl.getInstance().userLogin(new Gson().toJson(hs))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(entity -> {
                    token = entity.getData().getToken();
                    account = entity.getData().getUserId();
                    appArgs.setToken(token);
                    appArgs.setUserid(account);
                }, e -> LogUtil.e("MyApplication", "autoLogin failed: " + e));
    }

    /** Keeps isInBackground and tells LinkService when the app comes to the foreground. */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (++startedActivities == 1) {
                isInBackground = false;
                if (!TextUtils.isEmpty(AppArgs.getInstance(MyApplication.this).getToken())) {
                    Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> EventBus.getDefault().post(new BackgroundChangeStatus(true)));
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                isInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

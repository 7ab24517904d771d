/*
 * Runs as a sticky foreground Android service that keeps a wearable device connected through the
 * HardSdk singleton and reacts to its numbered callbacks in onCallbackResult. Those callbacks
 * drive syncing, status notifications, weather and pressure pushes to the device, and GPS track
 * recording. onStartCommand calls initServiceData, which starts the foreground notification,
 * registers for HardSdk callbacks and EventBus events, and reconnects to the saved device. On the
 * first run it also takes a one-off location fix, uploads cached user data and registers the music
 * and minute-tick receivers. Exercise callbacks toggle the static recording and paused flags;
 * while recording, AMap location fixes are filtered, stored as GPSData rows and echoed to the
 * device as coordinate commands. onDestroy disconnects the device and unregisters these pieces.
 */
package com.mivoto.readsport.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.OssService;
import com.mivoto.readsport.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.readsport.ProductNeed.entity.ExerciseMode;
import com.mivoto.readsport.R;
import com.mivoto.readsport.aidl.ProcessConnection;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.data.FitnessDataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.device.manager.MediaNotificationManager;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.DeviceInfo;
import com.mivoto.readsport.entity.FunctionEntity;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.entity.LanguageFile;
import com.mivoto.readsport.entity.LanguagePicture;
import com.mivoto.readsport.entity.MenstruationRespone;
import com.mivoto.readsport.entity.Weather;
import com.mivoto.readsport.eventbus.BackgroundChangeStatus;
import com.mivoto.readsport.eventbus.ConnectStateText;
import com.mivoto.readsport.eventbus.StartExercise;
import com.mivoto.readsport.eventbus.StepChangeNotify;
import com.mivoto.readsport.eventbus.SyncStatus;
import com.mivoto.readsport.eventbus.UpdateUI;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.channger.InviteChanngeDetailActivity;
import com.mivoto.readsport.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.readsport.ui.guide.SplashActivity;
import com.mivoto.readsport.ui.mypage.GoogleFitSync;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.AppUtils;
import com.mivoto.readsport.utils.DesEcbUtil;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.Firebase;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.GPSUtil;
import com.mivoto.readsport.utils.HangUpTelephonyUtil;
import com.mivoto.readsport.utils.LanguageFileUtils;
import com.mivoto.readsport.utils.LocationErrorListen;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.RingtonePlayUtil;
import com.mivoto.readsport.utils.SportUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WeatherUtils;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Device events reach this class through the IHardSdkCallback methods, mainly onCallbackResult,
 * once initServiceData has called HardSdk.addCallback. Location fixes arrive through
 * onLocationChanged from whichever AMapLocationClient is currently held in locationClient.
 */
public class LinkService extends Service implements IHardSdkCallback, AMapLocationListener {
    final String tag = LinkService.class.getSimpleName();
    /**
     * Helper service that initServiceData starts before Android O, next to the outer service's own
     * startForeground call with an empty Notification.
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground under id 1001, the same id the outer service uses on older
            // Android versions. It then removes its notification and stops itself in the same
            // call, so it never stays running.
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        @Override
        @Nullable
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
    /**
     * Set to true at the end of every initServiceData call, even when that call threw, and cleared
     * in onDestroy. While it is true, repeated onStartCommand calls skip the one-time setup: the
     * location fix, the data upload and the two receiver registrations.
     */
    public static boolean inited = false;
    private BroadcastReceiver timeTickReceiver;
    NotificationManager notificationManager;
    private Context appContext;
    AppArgs appArgs;
    boolean channelCreated;
    /**
     * Latest barometer reading from the phone, stored by pressureListener. It stays -1 until the
     * sensor reports, and the altitude calculation in onLocationChanged only runs when this value
     * is above zero.
     */
    double phonePressure = -1;
    /**
     * Static flags shared by every instance. recording is true between startRecording and
     * stopRecording. paused is set by exercise callbacks 140 and 141; while it is true,
     * sendGpsCoordinates sends nothing and recorded points are stored with isRunning 0.
     */
    private static boolean recording = false;
    private static boolean paused = false;
    /**
     * Counts failed location fixes. The recording branch resets it on each successful fix, and
     * startLocationIfNeeded resets it before a one-off fix. When it reaches 150, recording is
     * stopped; at the 1000 ms interval set in initLocationClient, that is roughly 150 seconds of
     * failures in a row.
     */
    int locationErrorCount = 0;
    /**
     * Refreshed from FunctionUiUtils in startRecording and stopRecording. sendGpsCoordinates only
     * sends a coordinate command to the device while this is true.
     */
    boolean supportsStrideSetting = false;
    NotificationCompat.Builder notificationBuilder;
    Sensor pressureSensor;
    private SensorManager sensorManager = null;
    SensorEventListener pressureListener;
    /**
     * Sliding window of at most three recent speeds. recordGpsPoint passes it to
     * SportUtil.calcAvgSpeed, and startRecording replaces it so each session starts empty.
     */
    List<Float> speedHistory = new ArrayList<>();
    BluetoothAdapter bluetoothAdapter;
    /**
     * Holds the 5-second retry timer scheduled by syncEndHandler. It is cleared in onDestroy,
     * onDisconnected and syncBraceletData, which cancels a retry that is still pending.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    Handler callbackHandler = new Handler();
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Coordinates of the last recorded point, in the raw frame the location client reports (no
     * conversion applied). They are NaN until the first point of a session, and startRecording
     * sets them back to NaN.
     */
    private Double lastLatitude = Double.NaN, lastLongitude = Double.NaN;
    /**
     * Counts disconnects the user did not ask for. The midnight tick and a manual disconnect set
     * it to 1, and a first foreground event on a new day sets it to 0. onDisconnected uploads a
     * log when the count reaches 40.
     */
    static int disconnectCount = 1;
    /**
     * Incremented by callback 357. The upload fires on the third timeout; later timeouts go past 3
     * without sending another log.
     */
    int syncTimeoutCount = 0;
    Weather currentWeather;
    Disposable locationTimeout, ringtoneTimer;
    /**
     * Set to true by startSync and to false at the end of onDisconnected. An unexpected disconnect
     * is only counted when the link was connected before, so repeated disconnect callbacks without
     * a reconnect in between count once.
     */
    boolean lastConnectedState = false;
    ClipboardManager clipboardManager;
    LocationErrorListen locationErrorChecker;
    MusicCommandReceiver musicCommandReceiver;
     /**
      * Created on the thread that builds the service, which is the main thread for an Android
      * service. Callback 999 posts message 10 here to mark the end of a sync and schedule a retry
      * 5 seconds later. onDisconnected removes a pending message 10 so a sync that has already
      * failed does not report completion.
      */
     private Handler syncEndHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 10:
                    WriteStreamAppend.appendLog(tag, " 同步结束... ");
                    EventBus.getDefault().post(new SyncStatus(false));
                    MyApplication.isFirstLaunch = false;
                    // Clearing before adding cancels any earlier timer. Several end-of-sync
                    // messages in a row therefore restart the 5-second wait instead of stacking up
                    // retries.
                    disposables.clear();
                    disposables.add(Flowable.timer(5, TimeUnit.SECONDS)
                            .subscribe(this::retrySync));
                    break;
            }
        }
        // Runs on the RxJava computation scheduler, which Flowable.timer uses by default.
        // refreshWeather is therefore called off the main thread here.
        private void retrySync(Long aLong) throws Exception {
            onSyncRetry();
            refreshWeather();
        }
    };
    /**
     * The constructor only builds the barometer listener. startRecording registers it, and
     * stopRecording and onDestroy unregister it.
     */
    public LinkService() {
        this.sensorManager = null;
        this.pressureListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Keeps the first value of each pressure event, which Android reports in hPa, so
                // onLocationChanged can compare it with the weather's sea-level pressure.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
                    double p = sensorEvent.values[0];
                    LinkService.this.phonePressure = p;
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind returns a new ProcessConnection stub that adds no methods of its own.
        return new ProcessConnection.Stub() {
        };
    }

    /**
     * Single entry point for HardSdk events: reslut selects the case and params carries any data
     * for it. Codes that no case matches are ignored. Case 21 has no break and continues into case
     * 19.
     */
    @Override
    public void onCallbackResult(int reslut, boolean issuccess, final Object params) {
        switch (reslut) {
            case 2:
                LogUtil.log(tag, "Linkservice  计步同步完成。。" + MyApplication.isFirstLaunch);
                // isFirstLaunch is set to true by syncBraceletData and cleared when a sync ends,
                // so the step result only moves on to the next sync stage while a sync is in
                // progress.
                if (MyApplication.isFirstLaunch) {
                    HardSdk.getInstance().continueSyncAfterStep();
                }
                break;
            case 3:
                HardSdk.getInstance().continueSync();
                break;
            case 39:
                HangUpTelephonyUtil.killCall(getApplicationContext());
                break;
            case 115:
                // params holds the model string reported by the device. When it is empty, the
                // stored device name up to its first underscore is used instead; for example,
                // "ABC_1234" gives "ABC". The model is then used to fetch language resources.
                String deviceType = (String) params;
                if (!TextUtils.isEmpty(deviceType)) {
                    appArgs.setRealDeviceType(deviceType);
                } else {
                    appArgs.setRealDeviceType(appArgs.getDeviceName().split("_")[0]);
                }
                LogUtil.log(tag, " 型号：" + appArgs.getRealDeviceType());
                updateDeviceLanguage(appArgs.getRealDeviceType());
                break;
            case 120:
                // params is an Integer and is forwarded unchanged as the cmd extra of the music
                // broadcast.
                sendMusicCommand((Integer) params);
                break;
            case 138:
                LogUtil.log(tag, " EXERCISE_ExerciseStop 跑步状态："+recording);
                // stopRecording only runs when a session is active, so this stop event does
                // nothing when no track is being recorded.
                if(recording) {
                    stopRecording();
                }
                WriteStreamAppend.appendLog(tag, " 运动状态已停止 跑步状态："+recording);
                break;
            case 330:
                uploadUserData();
                break;
            case 336:
                uploadDeviceInfo();
                break;
            case 357:
                // Clears the sync-in-progress flag so later callbacks and refreshWeather act as if
                // no sync were running, then records the timeout in Firebase for builds that use
                // it.
                MyApplication.isFirstLaunch = false;
                if (FlavorUtils.useFirebase()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("devName", MyApplication.deviceLinkState);
                    bundle.putString("phoneVersion", appArgs.getOdmBraceletVersion());
                    bundle.putString("phoneType", Build.MODEL);
                    bundle.putString("version", Build.VERSION.RELEASE);
                    bundle.putString("appversion", AppUtils.getVersionName(getApplicationContext()));
                    Firebase.getInstance(getApplicationContext()).logEvent("sync_timeout", bundle);
                }
                // Prefix increment: the third timeout reaches exactly 3 and uploads a disconnect
                // log marked with the _ouT suffix.
                if (++syncTimeoutCount == 3) {
                    uploadDisconnectLog(true);
                }
                break;
            case 999:
                // End of sync. Message 10 schedules the delayed retry and weather refresh,
                // checkLanguageFiles downloads any missing language resources, and the
                // notification switches to the connected text.
                syncEndHandler.sendEmptyMessage(10);
                checkLanguageFiles();
                updateNotificationText(getString(R.string.connected));
                break;
            case 135:
                LogUtil.log(tag, " EXERCISE_ExerciseNotOpen 跑步状态："+recording);
                // The session is only stopped when one is running; logSavePath just writes a log
                // line.
                if(recording) {
                    stopRecording();
                    logSavePath();
                }
                break;
            case 136:
                WriteStreamAppend.appendLog(tag, " EXERCISE_ExerciseStart 开始一段："+recording);
                // Returns from onCallbackResult entirely for devices without exercise GPS, so the
                // recording state is left untouched.
                if (!FunctionUiUtils.supportsExerciseGps(getApplicationContext(), appArgs.getRealDeviceType())){
                    return;
                }
                int isbegin2 = 0;
                isbegin2 = ((ExerciseMode) params).type;
                // Types 0, 1, 2, 3 and 22 start a session if none is running. Any other type calls
                // stopRecording even when nothing is being recorded, which still tears down a
                // location client left over from the one-off fix.
                if (isbegin2 == 0||isbegin2 == 3||isbegin2 == 1 ||isbegin2 == 2 || isbegin2 == 22){
                    if(!recording){
                        startRecording();
                    }
                   WriteStreamAppend.appendLog(tag, " 运动状态开始了 跑步状态："+recording);
            }else{
                    stopRecording();
                }
                break;
            case 140:
                int isbegin = 0;
                isbegin = ((ExerciseMode) params).type;
                LogUtil.log(tag, " EXERCISE_Exerciseing 跑步状态："+recording);
                // paused is cleared before the type check, so even a type that stops recording
                // leaves the pause flag off.
                paused = false;
                if (isbegin == 0||isbegin == 3||isbegin == 1 ||isbegin == 2 || isbegin == 22) {
                    if(!recording) {
                        startRecording();
                    }
                }else{
                    stopRecording();
                }

                break;
            case 141:
                LogUtil.log(tag, " EXERCISE_ExerercisePauseing 跑步状态："+recording);
                // paused is set even when nothing is being recorded, so a session started later by
                // callback 136 still begins unpaused, because startRecording resets the flag.
                paused = true;
                if(recording){
                    pauseRecording();
                    logSavePath();
                }

                break;
            case 199:
                LogUtil.log("ZnsbSdk", " Linkservice syncFinishedOper....SYNC_FINISH Start...");
                // Callbacks 199 and 200 only finish a sync that is in progress. onSyncFinished
                // clears isFirstLaunch, so a second finish callback does nothing.
                if (MyApplication.isFirstLaunch) {
                    onSyncFinished();
                }
                break;
            case 200:
                if (MyApplication.isFirstLaunch) {
                    onSyncFinished();
                }
                break;
            case 800:
                // The device is still being looked for: the text says linking when a MAC address
                // is saved, and not connected otherwise.
                if (!TextUtils.isEmpty(appArgs.getDeviceMacAddress())) {
                    updateNotificationText(getString(R.string.linking));
                } else {
                    updateNotificationText(getString(R.string.noconnected));
                }
                break;
            case 801:
                updateNotificationText(getString(R.string.bt_not_open));
                break;
            case 20:
                LogUtil.log(tag, "handleMessage: CONNECTED_MSG");
                WriteStreamAppend.appendLog(tag, " LinkService CONNECT_MSG 连接成功 \n");
                // Connected: startSync marks the device as bound and saves its identity, then the
                // notification shows the syncing text.
                startSync();
                updateNotificationText((getString(R.string.syncing)));
                break;
            case 21:
                LogUtil.log(tag, "handleMessage: CONNECT_TIME_OUT_MSG + HardSdk.getInstance().userDisconnected:" + HardSdk.getInstance().userDisconnected);
                String text ;
                if(HardSdk.getInstance().userDisconnected){
                    text = getString(R.string.braceletTimeOutnoreconnect);
                }else{
                    text = getString(R.string.braceletTimeOut);
                }
                WriteStreamAppend.appendLog(tag, " LinkService CONNECT_MSG 连接超时啦。。。"+" \n");
                // Records the connection timeout with the device name, firmware version, phone
                // model and Android release, but only for builds where FlavorUtils enables
                // Firebase.
                if(FlavorUtils.useFirebase()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("devName",MyApplication.deviceLinkState);
                    bundle.putString("deviceVersion", appArgs.getOdmBraceletVersion());
                    bundle.putString("phoneType",Build.MODEL);
                    bundle.putString("version",Build.VERSION.RELEASE);
                    Firebase.getInstance(getApplicationContext()).logEvent("conn_timeout",bundle);
                }
                // 超时后按断开处理
            case 19:
                // Case 19 handles a disconnect; a connection timeout from case 21 also ends up
                // here. The log line records the counter, the previous link state and whether the
                // user asked for the disconnect, before onDisconnected updates them.
                WriteStreamAppend.appendLog(tag, " 断开连接次数： "+ (disconnectCount)+
                        " 上次连接状态LastConnedState: "+lastConnectedState+" 是否主动断开："+HardSdk.getInstance().userDisconnected+"\n");
                onDisconnected();
                break;
            case 518:
                // Replies to the device with the phone's GPS service state as a one-byte status.
                sendGpsStatus();
                break;
            case 519:
                // Acknowledges with a command to the device, then starts the ringtone. Case 520
                // sends the same command with a different first byte and stops the ringtone.
                HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("70", "0100000000000000000000000000"));
                playRingtone();
                break;
            case 520:
                HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("70", "0200000000000000000000000000"));
                stopRingtone();
                break;
            case 521:
                // Pushes the current media title, author, play state and volume to the device
                // through MediaNotificationManager.
                MediaNotificationManager.getInstance().sendTitle();
                MediaNotificationManager.getInstance().sendAuthor();
                MediaNotificationManager.getInstance().sendPlayState();
                MediaNotificationManager.getInstance().sendVolume();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Marks the link as user-disconnected before disconnecting, so disconnect handling that
        // reads this flag takes the manual branch instead of counting the disconnect.
        HardSdk.getInstance().userDisconnected = true;
        super.onDestroy();
        LogUtil.log(tag, "onDestroy: LinkService onDestory执行了");
        if(HardSdk.getInstance().isDevConnected()) {
            HardSdk.getInstance().disconnect();
        }
        WriteStreamAppend.appendLog(tag, " LinkService 服务被杀死");
        if (locationTimeout != null && !locationTimeout.isDisposed()) {
            locationTimeout.dispose();
        }
        // On O and later, the foreground notifications are cancelled and the location client is
        // stopped here. deactivate below also stops and destroys the client on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForegroundService();
            if (locationClient != null) {
                locationClient.stopLocation();
                // 关闭后台定位
                locationClient.disableBackgroundLocation(true);
            }
        }
        MyApplication.isDeviceBound = false;

        // Resetting the static flags lets the next onStartCommand run the one-time setup again,
        // and makes sure no session looks active.
        inited = false;
        recording = false;
        if (pressureListener != null && sensorManager != null) {
            sensorManager.unregisterListener(pressureListener);
            sensorManager = null;
        }
        HardSdk.getInstance().removeCallback(this);
        // Both receivers are registered together in initServiceData's one-time block, so a
        // non-null music receiver shows both were registered. An unregister failure is caught so
        // the rest of the teardown still runs.
        try {
            if (this.musicCommandReceiver != null){
                unregisterReceiver(timeTickReceiver);
                unregisterReceiver(this.musicCommandReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops pending end-of-sync messages and retry timers so nothing calls into this service
        // after it is destroyed.
        this.callbackHandler.removeCallbacksAndMessages(null);
        this.syncEndHandler.removeCallbacksAndMessages(null);
        disposables.clear();
        EventBus.getDefault().unregister(this);
        this.deactivate();
        resetLocationState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including a system restart, runs initServiceData again. START_STICKY asks
        // Android to recreate the service after it is killed.
        WriteStreamAppend.appendLog(tag, "onStartCommand... ");
        LogUtil.log(tag, "onStartCommand: run :"+this);
        initServiceData();
        boolean connected = MyApplication.isDeviceBound;
        return Service.START_STICKY;
    }

    /**
     * Handles fixes in two modes. When no session is running, a successful fix is treated as the
     * one-off position fix: it is saved, uploaded, and the client is torn down. During a session,
     * fixes are filtered, recorded and echoed to the device.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        LogUtil.log(tag, "onLocationChanged: 进入到定位回调" + location +
                " isrun:" + recording+" county: "+location.getCountry()+
                " lat: "+location.getLatitude()+
                " lon: "+location.getLongitude()+"详情："+location.getAddress()+" 卫星："+location.getSatellites()+" 精度："+location.getAccuracy());
        // A non-zero error code counts as a failure in both modes.
        int errcode = location.getErrorCode();//获取定义信息返回码，0表示定位成功，非零表示定位失败。
        if (errcode == 0) {
            // The country label comes from Utils.isInArea: "中国" when the point is inside the area
            // it checks, "国外" otherwise. sendGpsCoordinates later uses this label to decide
            // whether to convert coordinates.
            if (Utils.isInArea(location.getLatitude(), location.getLongitude())) {
                appArgs.setCounty("中国");
            } else {
                appArgs.setCounty("国外");
            }
            if(!recording) {
                // Storing today's date makes startLocationIfNeeded skip the one-off fix for the
                // rest of the day.
                appArgs.setGpsLocationTipDate( TimeUtil.getCurrentDate());

                MyApplication.country = appArgs.getCounty();

                appArgs.setLatitude(String.valueOf(location.getLatitude()));

                appArgs.setLongitude(String.valueOf(location.getLongitude()));

                if (!TextUtils.isEmpty(location.getCity())) {
                    appArgs.setAddress(location.getCity());
                }
                // Position is only sent to the server when a user id is stored; failures are just
                // printed.
                if (!TextUtils.isEmpty(appArgs.getUserid())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("latitude", appArgs.getLatitude());
                    params.put("longitude", appArgs.getLongitude());
                    params.put("address", appArgs.getAddress());
                    params.put("token", appArgs.getToken());
                    HttpImpl.getInstance().updateUser(new Gson().toJson(params))
                            .subscribeOn(Schedulers.io())
                            .subscribe(LinkService::onLocationUploaded, Throwable::printStackTrace);
                }
                // The fix arrived in time, so the 30-second timeout is cancelled. stopRecording
                // then stops and destroys the one-off client.
                if (locationTimeout != null && !locationTimeout.isDisposed()) {
                    locationTimeout.dispose();
                }
                stopRecording();
            }else {
                // A successful fix during a session resets the failure count, so only failures in
                // a row can reach 150.
                locationErrorCount = 0;
                float altitude = 0;
                // Altitude needs a positive weather pressure and a positive phone reading. The
                // temperature passed in is the mean of the day's high and low; for example, a high
                // of 30 and a low of 20 give 25. When either pressure is missing, altitude stays
                // 0.
                if (currentWeather != null && currentWeather.pressure > 0 && this.phonePressure > 0) {
                    double altidueTemp = Utils.getAltitude(this.currentWeather.pressure, this.phonePressure, (this.currentWeather.high + this.currentWeather.low) / 2.0f);
                    altitude = (float) altidueTemp;
                    WriteStreamAppend.appendLog(tag, " 海拔：" + altitude + " 0气压：" + this.currentWeather.pressure + " 手机气压：" + this.phonePressure);
                    LogUtil.log(tag, " 海拔：" + altitude + " 0气压：" + this.currentWeather.pressure + " 手机气压：" + this.phonePressure);
                }
                LogUtil.log(tag, " isPause: " + paused +
                        " 速度：" + location.getSpeed() +
                        " lat: " + location.getLatitude() +
                        " lon: " + location.getLongitude() + "  lastLat: " + this.lastLatitude + "  lastLon: " + this.lastLongitude
                        + " 地址：" + location.getDescription() + " 精度：" + location.getAccuracy() + " 支持步幅设置：" + this.supportsStrideSetting);

                // The filter is normally created by startRecording or pauseRecording; this check
                // covers a session that reached this point without one.
                if (this.locationErrorChecker == null) {
                    this.locationErrorChecker = new LocationErrorListen();
                }
                // An accepted fix is sent to the device and recorded when it moved. A rejected fix
                // before any accepted point is dropped. A later rejected fix is recorded only when
                // an altitude was computed, and the device is sent the last recorded coordinates
                // instead.
                if (this.locationErrorChecker.checkLocationNoError(location)) {
                    sendGpsCoordinates(location.getLatitude(), location.getLongitude(), location.getSatellites());
                    WriteStreamAppend.appendLog(tag, "LinkService  纠偏后真正进来的gps isPause: " + paused +
                            " 速度：" + location.getSpeed() +
                            " lat: " + location.getLatitude() +
                            " lon: " + location.getLongitude() + "  lastLat: " + this.lastLatitude + "  lastLon: " + this.lastLongitude
                            + " 地址：" + location.getDescription() + " 卫星：" + location.getSatellites() + " 精度：" + location.getAccuracy() + " 手机气压：" + this.phonePressure);
                    LogUtil.log(tag, "LinkService  真正进来的gps isPause: " + paused +
                            " 速度：" + location.getSpeed() +
                            " lat: " + location.getLatitude() +
                            " lon: " + location.getLongitude() + "  lastLat: " + this.lastLatitude + "  lastLon: " + this.lastLongitude
                            + " 海拔：" + location.getAltitude() + " 方向角：" + location.getBearing());
                    // The boxed last values are unboxed for this comparison. NaN is never equal to
                    // anything, so the first accepted fix of a session is always recorded; after
                    // that, a fix at exactly the same point is skipped.
                    if (lastLatitude != location.getLatitude() || lastLongitude != location.getLongitude()) {
                        recordGpsPoint(location, altitude);
                    }
                } else if (lastLatitude.isNaN() || lastLongitude.isNaN()) {
                    return;
                } else {
                    // The rejected fix itself is stored here, and recordGpsPoint also moves
                    // lastLatitude and lastLongitude to it.
                    if (altitude != 0) {
                        recordGpsPoint(location, altitude);
                    }
                    sendGpsCoordinates(lastLatitude, lastLongitude, location.getSatellites());
                }
            }
        } else {
            locationErrorCount++;
            // 150 failures in a row end the session, or tear down a one-off client, and the count
            // starts again at zero.
            if(locationErrorCount >= 150){
                stopRecording();
                locationErrorCount = 0;
            }
        }
    }

    /**
     * Builds one track row and saves it through SqlHelper. The speed comes from a window of at
     * most three speeds: for example, a window of 2, 3 and 4 followed by a new speed of 5 becomes
     * 3, 4 and 5.
     */
    private void recordGpsPoint(AMapLocation location, float altitude) {
        GPSData data = new GPSData();
        data.fxj = location.getBearing();
        data.latitude = (float) location.getLatitude();
        data.longitude = (float) location.getLongitude();
        if (speedHistory.size() >= 3) {
            this.speedHistory.remove(0);
        }
        this.speedHistory.add(location.getSpeed());
        data.speed = SportUtil.calcAvgSpeed(speedHistory);
        // A zero speed is stored as 0.1.
        if (data.speed == 0) {
            data.speed = 0.1f;
        }
        // A point is marked as not running when the session is paused or when fewer than four
        // satellites contributed to the fix.
        data.isRunning = !paused ? 1 : 0;
        if (location.getSatellites() < 4) {
            data.isRunning = 0;
        }
        // Only the stored copy is converted from GCJ-02 to WGS-84, and only when the fix's own
        // country field says "中国". The last-point fields keep the unconverted values, so the
        // duplicate check in onLocationChanged compares like with like.
        if ("中国".equals(location.getCountry())) {
            double[] gps84 = GPSUtil.gcj02_To_Gps84(data.latitude, data.longitude);
            data.latitude = (float) (gps84[0]);
            data.longitude = (float) (gps84[1]);
        }
        data.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        lastLatitude = location.getLatitude();
        lastLongitude = location.getLongitude();

        // A zero altitude means no altitude was computed, so the row keeps its default value.
        if (altitude != 0) {
            data.altitude = altitude;
        }
        SqlHelper.getInstance().saveGpsData(data);
    }

    /**
     * Creates a new client each time, with caching off, high-accuracy mode and 1000 ms updates,
     * and routes its fixes to onLocationChanged. Callers are responsible for any earlier client
     * held in locationClient.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationCacheEnable(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(1000);
        locationClient.setLocationOption(locationOption);
        LogUtil.log(tag, " 初始化高德地图");
    }

    private void startLocationIfNeeded() {
        String currentDate =  TimeUtil.getCurrentDate();
        // At most one successful one-off fix per day. onLocationChanged stores the date on
        // success, and this check compares it with today's date from TimeUtil.
        if(currentDate.equals(AppArgs.getInstance(getApplicationContext()).getGpsLocationTipDate())) return;
        initLocationClient();
        locationErrorCount = 0;
        locationClient.startLocation();
        // If no successful fix arrives within 30 seconds, onLocationTimeout shuts the client down
        // on the main thread.
        locationTimeout = Observable.timer(30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLocationTimeout);
    }

    private void onLocationTimeout(Long aLong) throws Exception {
        // A session that started in the meantime keeps the client, because startRecording reuses a
        // non-null client instead of creating a new one.
        if(locationClient!=null && !recording){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The whole setup sits in one try block, so a failure part-way through skips the remaining
     * steps and is only printed. inited is still set afterwards.
     */
    private void initServiceData() {
        try {
            this.appContext = getApplicationContext();
            appArgs = AppArgs.getInstance(getApplicationContext());
            // Restores the saved device identity that startSync wrote, so a restarted service can
            // reconnect without the UI.
            MyApplication.deviceModel = appArgs.getString("device_name");
            MyApplication.deviceMac = appArgs.getString("device_address");
            MyApplication.firmwareVersion = appArgs.getString("device_factory");
            // Android O and later get a channel-backed notification that updateNotificationText
            // can change later. Older versions use an empty notification under id 1001 together
            // with GrayInnerService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setForegroundService();
            }else{
                startService(new Intent(this, GrayInnerService.class));
                startForeground(1001, new Notification());
            }
            WriteStreamAppend.deleteLatestFiveDayFile();
            LogUtil.log(tag, " 初始化LinkService："+inited);
            WriteStreamAppend.appendLog(tag, " Linkservice initServiceData: "+inited);
            // HardSdk is only initialised when it has no context yet, so it is not set up again on
            // each start.
            if (HardSdk.getInstance().getContext() == null) {
                HardSdk.getInstance().init(getApplicationContext());
            }
            // EventBus rejects a second registration of the same subscriber, and onStartCommand
            // can run many times.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            HardSdk.getInstance().addCallback(this);
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Reconnects only when a device MAC is saved and no connection attempt is running.
            // userDisconnected follows the Bluetooth adapter state: it is true when Bluetooth is
            // off.
            if (!TextUtils.isEmpty(MyApplication.deviceMac) && !HardSdk.getInstance().isConnecting()) {
                LogUtil.log(tag, "onCreate: refreshBleServiceUUID ");
                WriteStreamAppend.appendLog(tag, " isManOff: "+HardSdk.getInstance().userDisconnected+" "+HardSdk.getInstance().userDisconnected);
                if(!this.bluetoothAdapter.isEnabled()){
                    HardSdk.getInstance().userDisconnected = true;
                }else{
                    HardSdk.getInstance().userDisconnected = false;
                }
                HardSdk.getInstance().connectDevice(MyApplication.firmwareVersion, MyApplication.deviceModel, MyApplication.deviceMac, getApplicationContext(), false);
            }
            // Steps that must happen once per service life: the receivers would otherwise be
            // registered again on every start, and onDestroy only unregisters them once.
            if(!inited){
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                startLocationIfNeeded();
                uploadUserData();
                IntentFilter musicFilter;
                // The action name depends on the build flavor. sendMusicCommand chooses its
                // broadcast action the same way, so both use the same name.
                if (FlavorUtils.isGloabal()) {
                    musicFilter = new IntentFilter("musicReadGlobalReceive");
                }else {
                    musicFilter = new IntentFilter("musicReadReceive");
                }
                musicCommandReceiver = new MusicCommandReceiver();
                registerReceiver(musicCommandReceiver, musicFilter);
                registerTimeTickReceiver();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        inited = true;
    }

    /**
     * ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime,
     * which is why it is registered here and not in the manifest.
     */
    private void registerTimeTickReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Calendar calendar = Calendar.getInstance();
                int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Hour and minute each pass through TimeUtil.formatData and are joined, and the
                // midnight check below compares the result with "0000".
                final String hour = TimeUtil.formatData("" + hour_of_day) + TimeUtil.formatData("" + minute);
                // Runs on minutes 0, 20 and 40 of each hour: it retries the connection when a
                // device is saved, the link is not bound and no attempt is in progress.
                if(minute%20 == 0){
                        WriteStreamAppend.appendLog(tag, " 20分钟一次监听连接..."+  HardSdk.getInstance().isConnecting());
                        LogUtil.log(tag, " 20分钟一次监听连接..."+  HardSdk.getInstance().isConnecting());
                        if(!TextUtils.isEmpty(AppArgs.getInstance(getApplicationContext()).getDeviceMacAddress())  && !MyApplication.isDeviceBound
                          && !HardSdk.getInstance().isConnecting()) {
                            WriteStreamAppend.appendLog(tag, " isManOff: "+HardSdk.getInstance().userDisconnected+" "+HardSdk.getInstance().userDisconnected);
                            try {
                                if(!bluetoothAdapter.isEnabled()){
                                    HardSdk.getInstance().userDisconnected = true;
                                }
                                HardSdk.getInstance().connectDevice(MyApplication.firmwareVersion, MyApplication.deviceModel, MyApplication.deviceMac, getApplicationContext(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }
                //刷新strava token
                if (!TextUtils.isEmpty(appArgs.getStravaToken())) {
                    // A token without a stored refresh result is cleared. Otherwise the expiry
                    // time, in seconds, is compared with the current time in seconds: an expiry of
                    // 1000 at time 1005 gives a gap of 5, which is 0 or more, so a refresh is
                    // requested on the next tick.
                    RefreshTokenResult refreshTokenResult = appArgs.getRefreshTokenResult();
                    if (refreshTokenResult == null) {
                        appArgs.setStravaToken(null);
                    } else {
                        long expiresAt = Long.valueOf(refreshTokenResult.getExpiresAt());
                        long timeGap = System.currentTimeMillis() / 1000 - expiresAt;
                        LogUtil.log(tag, "刷新token时间差 timegap: " + timeGap);
                        if (timeGap >= 0) {
                            DataRepo.getInstance(getApplicationContext()).refreshStravaToken(refreshTokenResult.getRefreshToken())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> logRefreshedToken(result), error -> logRefreshError(error));
                        }
                    }
                }
                // At midnight the disconnect counter goes back to 1 and the UI is told to refresh.
                if("0000".equals(hour)){
                   disconnectCount = 1;
                    EventBus.getDefault().post(new UpdateUI());
                    WriteStreamAppend.appendLog(tag, "onReceive: 发送了跨零点重置命令");
                }
            }

            private void logRefreshError(Throwable error) throws Exception {
                error.printStackTrace();
            }

            private void logRefreshedToken(RefreshTokenResult result) throws Exception {
                LogUtil.d("strava 获取到token："+result);
            }
        };
        registerReceiver(this.timeTickReceiver, intentFilter);
    }


    /**
     * Cached weather younger than 28,800 seconds (8 hours) is only resent. For example, a last
     * fetch at 10,000 s checked at 30,000 s gives a gap of 20,000, so the cache is reused. Only
     * after 8 hours, with network and a stored latitude, is new weather loaded.
     */
    void refreshWeather() {
        long lastWeatherTimeStamp = appArgs.getlastWeatherTransed();
        long gap = Math.abs(System.currentTimeMillis() / 1000 - lastWeatherTimeStamp / 1000);
        if (gap < 28800L) {
            // The cache is only pushed when the device is connected and no sync is in progress.
            // The stored sea-level pressure goes along with it when the model supports it.
            if (HardSdk.getInstance().isDevConnected() && !MyApplication.isFirstLaunch ) {
                HardSdk.getInstance().sendWeather(appArgs.getWeathers());
                if (!TextUtils.isEmpty(appArgs.getHaipingmianPressure())&& FunctionUiUtils.supportsSeaLevelPressure(getApplicationContext(), appArgs.getRealDeviceType())){
                    sendSeaLevelPressure(appArgs.getHaipingmianPressure());
                }
            }
            return;
        }
        if (!NetUtils.isConnected(getApplicationContext())){
            return;
        }

        LogUtil.log(tag, " 开始获取天气。。。");
        if (TextUtils.isEmpty(appArgs.getLatitude())) {
            WriteStreamAppend.appendLog(tag, " 没有经纬度...");
            return;
        }
        new WeatherUtils(getApplicationContext(), this::applyWeather).loadWeather(appArgs.getLatitude(), appArgs.getLongitude());
    }

    /**
     * Callback from WeatherUtils. The list must be non-empty because its first entry supplies the
     * pressure. The timestamp is stored in milliseconds; refreshWeather divides it by 1000.
     */
    private void applyWeather(List list) {
        appArgs.setWeather(list);
        appArgs.setlastWeatherTransed(System.currentTimeMillis());
        Weather weather = (Weather) list.get(0);
        if (weather.pressure > 0) {
            sendSeaLevelPressure("" + weather.pressure);
        }
        // During a sync only the cache and the pressure are updated; the weather itself reaches
        // the device on the next refreshWeather after the sync ends.
        if (!MyApplication.isFirstLaunch) {
            HardSdk.getInstance().sendWeather(list);
        }
        WriteStreamAppend.appendLog(tag, "新版 weaList: " + new Gson().toJson(list));
        LogUtil.log(tag, "新版 weaList: " + new Gson().toJson(list));
    }

    /**
     * Encodes a coordinate pair as a device command. Nothing is sent while paused or for models
     * without stride support.
     */
    private void sendGpsCoordinates(double lat, double lng,int satlliterCount) {
        if (paused) return;
        if (supportsStrideSetting) {
            // With fewer than four satellites, NaN coordinates are sent in place of the real
            // position.
            if (satlliterCount < 4){
                //无效gps坐标
                lat = Double.NaN;
                lng = Double.NaN;
            }
            double[] coords = new double[]{lat,lng};
            // The "中国" county label set by onLocationChanged selects GCJ-02 to WGS-84 conversion;
            // other positions are sent as they are.
            if ("中国".equals(appArgs.getCounty())) {
                coords = GPSUtil.gcj02_To_Gps84(lat, lng);
            }
            // Each value is narrowed to float, turned into hex and byte-reordered by DigitalTrans.
            // The payload is longitude then latitude, padded with twelve zero hex digits.
            String latHex = DigitalTrans.uFloatToHex((float) coords[0]);
            String lngHex = DigitalTrans.uFloatToHex((float) coords[1]);
            latHex = DigitalTrans.reverseHexHighTwoLow(latHex);
            lngHex = DigitalTrans.reverseHexHighTwoLow(lngHex);

            String value = lngHex + latHex ;
            value += "000000000000";
            HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("64",value));
        }
    }

    private void sendGpsStatus() {
        // Status 1 when the phone's GPS location service is on, 2 when it is off, written as the
        // first byte of the payload.
        int status = !LocationServiceUtils.isOpenGPSLocService(getApplicationContext()) ? 2 : 1;
        HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("6e", DigitalTrans.formatData(status) + "00000000000000000000000000"));
    }

    /**
     * Resets all per-session state (speed window, filter, last point, pause flag) before setting
     * recording, then starts the client in background-location mode with notification id 2001.
     */
    void startRecording() {
        LogUtil.log(tag, " 开始定位...");
        speedHistory = new ArrayList<Float>();
        supportsStrideSetting = FunctionUiUtils.supportsStrideSetting(getApplicationContext(), appArgs.getRealDeviceType());
        locationErrorChecker = new LocationErrorListen();
        lastLatitude = lastLongitude = Double.NaN;
        paused = false;
        recording = true;
        // An existing client, for example one left running by the one-off fix, is stopped and
        // restarted instead of being replaced.
        if(locationClient!=null){
            locationClient.stopLocation();//先停止定位
            locationClient.startLocation();//开启定位
        }else{
            initLocationClient();
            locationClient.startLocation();//开启定位
        }
        // 激活后台定位
        locationClient.disableBackgroundLocation(true);
        locationClient.enableBackgroundLocation(2001, buildNotification());
        configureLocation();
        WriteStreamAppend.appendLog(tag, " Linkservice 开始记录轨迹");
        Boolean isGpsEnable = LocationServiceUtils.isOpenGPSLocService(getApplicationContext());
        // When the user allows GPS notices and the phone's GPS is off, a StartExercise event is
        // posted on EventBus.
        if(AppArgs.getInstance(getApplicationContext()).getAllowGpsNotice() && !isGpsEnable) {
            EventBus.getDefault().post(new StartExercise());
        }
        List<Weather> weathers = appArgs.getWeathers();
        // The barometer is only used when cached weather exists, because the altitude calculation
        // needs the weather's pressure. The rate 3 is SENSOR_DELAY_NORMAL.
        if (weathers.size() > 0) {
            currentWeather = weathers.get(0);
            try {
                sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
                // 获取压力传感器的默认实例
                pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
                if (pressureSensor != null) {
                    sensorManager.registerListener(pressureListener,
                            pressureSensor,
                            3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and destroys the client, so the next startRecording or startLocationIfNeeded builds a
     * new one. Also releases the barometer.
     */
    void stopRecording() {
        LogUtil.log(tag, " stopLocation...");
        recording = false;
        supportsStrideSetting = FunctionUiUtils.supportsStrideSetting(getApplicationContext(), appArgs.getRealDeviceType());
        if(locationClient!=null){
            locationClient.stopLocation();
            // 关闭后台定位
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
            locationClient = null;
        }
        WriteStreamAppend.appendLog(tag, " Linkservice 停止记录轨迹");
        resetLocationState();
        if (pressureListener != null && sensorManager != null) {
            sensorManager.unregisterListener(pressureListener);
            sensorManager = null;
        }

    }

    void playRingtone() {
        // A repeated request cancels the earlier 10-second stop timer and restarts playback from
        // the beginning.
        if (ringtoneTimer != null && !ringtoneTimer.isDisposed()) {
            ringtoneTimer.dispose();
        }
        String lang = Utils.getCurrentLanguage(getApplicationContext());
        Uri uri;
        // The Chinese resource is used only when the current language is "zh"; every other
        // language gets the English one.
        if("zh".equalsIgnoreCase(lang)){
            uri = Uri.parse("android.resource://" +getApplicationContext().getPackageName() + "/" + R.raw.findphone_zh);
        }else {
            uri = Uri.parse("android.resource://" +getApplicationContext().getPackageName() + "/" + R.raw.findphone_en);
        }
        if (RingtonePlayUtil.isPlaying()) {
            RingtonePlayUtil.release();
        }
        RingtonePlayUtil.playRing(getApplicationContext(),uri, 1000);
        // Playback stops on its own after 10 seconds, sending the device the same command as
        // callback 520.
        ringtoneTimer = Flowable.timer(10, TimeUnit.SECONDS).subscribe(this::onRingtoneTimeout);
    }

    private void onRingtoneTimeout(Long aLong) throws Exception {
        HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("70", "0200000000000000000000000000"));
        stopRingtone();
    }

    private void stopRingtone() {
        if (ringtoneTimer != null && !ringtoneTimer.isDisposed()) {
            ringtoneTimer.dispose();
        }
        RingtonePlayUtil.release();
    }

    /**
     * Result handler for getItemFlag; the flag itself is only logged. When the function entity's
     * languageType is "1", a language file is requested with the stored version, or 0 when none is
     * stored. Otherwise the picture set is requested, with version 0 when its folder is missing.
     */
    private void syncLanguageFile(String model,Boolean aBoolean) throws Exception {
        LogUtil.d("getFunction:  "+aBoolean);
        FunctionEntity entity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        if(entity != null) {
            if (Utils.isSYdFactory(getApplicationContext())) {
                return;
            }
            if (!TextUtils.isEmpty(entity.function.languageType) && "1".equals(entity.function.languageType)) {
                LanguageFile languageFile = LanguageFileUtils.getInstance(getApplicationContext()).getFileLanguage(model);
                if (languageFile == null) {
                    DataRepo.getInstance(getApplicationContext()).downloadLanguageFile(model,0);
                } else {
                    DataRepo.getInstance(getApplicationContext()).downloadLanguageFile(model,languageFile.var);
                }
            } else {
                if (Utils.isSYdFactory(getApplicationContext())) {
                    return;
                }
                // Picture resources live under the app's external files folder in
                // language/<model>. A missing folder always triggers a full download with version
                // 0.
                String languageFilePath = HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "language/" + model;
                LogUtil.log(tag, " languageFilePath: "+languageFilePath);
                if(!FileUtil.isDir(languageFilePath)){
                    LogUtil.log(tag, " 空文件");
                    DataRepo.getInstance(getApplicationContext()).downloadLanguagePicture(model, 0);
                }else {
                    LanguagePicture languagePicture = LanguageFileUtils.getInstance(getApplicationContext()).getFileLanguagePicture(model);
                    if (languagePicture == null) {
                        DataRepo.getInstance(getApplicationContext()).downloadLanguagePicture(model, 0);
                    } else {
                        DataRepo.getInstance(getApplicationContext()).downloadLanguagePicture(model, languagePicture.getVar());
                    }
                }
            }
        }
    }

    /**
     * Unlike syncLanguageFile, which passes the stored version, this only downloads resources that
     * are missing. Without a function entity it falls back to updateDeviceLanguage to fetch one.
     */
    private void checkLanguageFiles() {
        FunctionEntity entity = LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).getFunction(AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType());
        if (entity == null) {
            updateDeviceLanguage(appArgs.getRealDeviceType());
        } else {
            String model = appArgs.getRealDeviceType();
            if (Utils.isSYdFactory(getApplicationContext())) {
                return;
            }
            if (!TextUtils.isEmpty(entity.function.languageType) && "1".equals(entity.function.languageType)) {
                if (LanguageFileUtils.getInstance(getApplicationContext()).getFileLanguage(model) == null) {
                    DataRepo.getInstance(getApplicationContext()).downloadLanguageFile(model, 0);
                }
            } else if (!FileUtil.isDir(HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "language/" + model)) {
                DataRepo.getInstance(getApplicationContext()).downloadLanguagePicture(model, 0);
            }
        }
    }

    /**
     * Empty models are ignored. A model with an underscore is cut before it for downloads; for
     * example, "X9_PRO" becomes "X9". getItemFlag still receives the full real device type.
     */
    void updateDeviceLanguage(String model) {
        if (TextUtils.isEmpty(model)){
            return;
        }
        if(model.contains(("_"))){
            model = model.substring(0,model.indexOf("_"));
        }
        String finalModel = model;
        DataRepo.getInstance(getApplicationContext()).getItemFlag(appArgs.getRealDeviceType(), 1)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(aBoolean->syncLanguageFile(finalModel,aBoolean),error->logFunctionError(error));
    }
    /**
     * Logs the failure and, in builds that use Firebase, records the device name, network state
     * and phone model.
     */
    private void logFunctionError(Throwable error) throws Exception {
        LogUtil.d("getFunction error:  ");
        if (FlavorUtils.useFirebase()) {
            Bundle bundle = new Bundle();
            bundle.putString("devName", MyApplication.deviceLinkState);
            bundle.putString("isNetConn", NetUtils.isConnected(getApplicationContext()) + "");
            bundle.putString("phoneType", Build.MODEL +"_"+ Build.VERSION.RELEASE);
            Firebase.getInstance(getApplicationContext()).logEvent("getFunctionFailed", bundle);
        }
    }

    /**
     * The pressure string is multiplied by 100 and truncated to an int; for example, "1013.25"
     * gives 101325. The result is written as eight hex digits, byte-reordered and padded with
     * twenty zeros. A string that is not a number makes Float.valueOf throw.
     */
    void sendSeaLevelPressure(String pressure) {
        if (!FunctionUiUtils.supportsSeaLevelPressure(getApplicationContext(), appArgs.getRealDeviceType())){
            return;
        }
        int pres = (int) (Float.valueOf(pressure) * 100);
        String input = DigitalTrans.algorismToHEXString(pres, 8);
        input = DigitalTrans.reverseHexHighTwoLow(input);
        input = input + "00000000000000000000";
        String value = DigitalTrans.getODMCommand("75", input);
        WriteStreamAppend.appendLog(tag, " 海平面气压：" + pres+"  value: "+value);
        // Commands only go out when the device is connected, but the value is saved either way, so
        // refreshWeather can resend it later.
        if (HardSdk.getInstance().isDevConnected()) {
            WriteStreamAppend.appendLog(tag, " 海平面气压22：" + pres+"  value: "+value);
            HardSdk.getInstance().sendCommand(value);
            if(appArgs.getPhonePressure() != -111111.0F){
                int phonepre = (int)appArgs.getPhonePressure();
                String input1 = DigitalTrans.algorismToHEXString(phonepre, 8);
                input1 = DigitalTrans.reverseHexHighTwoLow(input1);
                String value1 = DigitalTrans.getODMCommand("76", input1+"00000000000000000000");
                HardSdk.getInstance().sendCommand(value1);
            }
        }
        appArgs.setHaipingmianPressure(pressure);
    }

    /**
     * recording stays true, so fixes keep arriving: sendGpsCoordinates drops them and recorded
     * points get isRunning 0. The new filter means fixes after the pause are judged fresh.
     */
    void pauseRecording() {
        locationErrorChecker = new LocationErrorListen();
        paused = true;
        resetLocationState();
        WriteStreamAppend.appendLog(tag, " Linkservice 暂停记录轨迹");
    }
    /**
     * Does nothing until setForegroundService has built the builder, which only happens on Android
     * O and later. Reusing id 283 replaces the foreground notification in place.
     */
    void updateNotificationText(String text) {
        if (notificationBuilder == null || this.notificationManager == null) return;
        // 更新连接状态文字内容
        notificationBuilder.setContentText(text);
        Notification notification = notificationBuilder.build();
        this.notificationManager.notify(283, notification);
    }

    //停止地图服务
    public void deactivate() {
        // locationClient is set to null even when it already was, so callers can rely on a fresh
        // client being built next time.
        if(locationClient!=null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;

    }

    /**
     * 接收应用前后台变化消息的事件
     *
     * @param status 在前台或者后台
     */
    @Subscribe
    public void foregroundChanged(BackgroundChangeStatus status) {
        // Only foreground events act. A new day since the stored background date resets the
        // disconnect counter to 0.
        if (status.isForeground) {
            String currentDate = TimeUtil.getCurrentDate();

            if(!currentDate.equals(appArgs.getLastTimeBgDate())){
                disconnectCount = 0;
                EventBus.getDefault().post(new UpdateUI());
                WriteStreamAppend.appendLog(tag, " 跨天了，清下数据...");
                WriteStreamAppend.appendLog(tag, "上次进入app时间 "+appArgs.getLastTimeBgDate());
            }
            WriteStreamAppend.appendLog(tag, " 进入前台....");
            // Syncs when the last sync was more than 3600 seconds ago, the device is connected and
            // no sync is running. For example, a last sync at 1,000 s checked at 5,000 s gives
            // 4,000, so a sync starts.
            if(System.currentTimeMillis() /1000 - appArgs.getlastSyncTime() > 60 * 60 && HardSdk.getInstance().isDevConnected() && !MyApplication.isFirstLaunch){
                syncBraceletData();
            }
            if (TextUtils.isEmpty(AppArgs.getInstance(MyApplication.getAppContext()).getToken())) {
                return;
            }
            // clipboardManager is only set in initServiceData's one-time block, so before that the
            // clipboard check is skipped.
            if(clipboardManager == null){
                return;
            }

            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0){
                return;
            }
            ClipData.Item item1 = clip.getItemAt(0);
            if (TextUtils.isEmpty(item1.getText())){
                return;
            }
            String clipText = item1.getText().toString();

            if (TextUtils.isEmpty(clipText) || TextUtils.isEmpty(appArgs.getToken())){
                return;
            }
            // The last clip that was acted on is stored under APP_LASTKOULING, so the same clip
            // opens the invite screen only once.
            if (clipText.equals(appArgs.getString(APP_LASTKOULING, ""))) {
                return;
            }
            // The clip must contain "[" before "]" and the app marker text. Only the text between
            // the first "[" and the first "]" is decoded.
            if (clipText.contains("[") && clipText.contains("]") && clipText.contains("READsport") && clipText.indexOf("[") < clipText.indexOf("]")){
                String content = clipText.substring(clipText.indexOf("[") + 1, clipText.indexOf("]"));
                //邀请口令  type + "-" + challId + "-" + inviId;
                String passWord = DesEcbUtil.decodeValue("YOUR_DES_KEY", content);
                if (TextUtils.isEmpty(passWord)) {
                    return;
                } else {
                    // The decoded text must split into at least three dash-separated parts, with
                    // the first two numeric; otherwise parseInt or the index access throws.
                    int type = Integer.parseInt(passWord.split("-")[0]);
                    int challengeId = Integer.parseInt(passWord.split("-")[1]);
                    String inviteId = passWord.split("-")[2];
                    LogUtil.d("type:" + type + " cid: " + challengeId + " invite: " + inviteId);

                    Intent intent = new Intent(getApplicationContext(), InviteChanngeDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("challengeId", challengeId);
                    intent.putExtra("inviteId", inviteId);
                    intent.putExtra("fromPage", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    appArgs.setString(APP_LASTKOULING,clipText);
                }
            }

        }
    }
    /**
     * Sends the command as the cmd extra, on the flavor-specific action that initServiceData
     * registered the music receiver for.
     */
    private void sendMusicCommand(int command) {
        Intent intent;
        if(FlavorUtils.isGloabal()) {
            intent = new Intent("musicReadGlobalReceive");
        }else {
            intent = new Intent("musicReadReceive");
        }
        intent.putExtra("cmd",command);
        sendBroadcast(intent);
    }


    private void logSavePath() {
        LogUtil.e(tag, " 保存路径......");
    }

    /**
     * Marks the link as connected and bound, and saves the device identity that initServiceData
     * reads after a restart. getSyncFlag's result is ignored.
     */
    private void startSync() {
        lastConnectedState = true;
        HardSdk.getInstance().userDisconnected = false;
        MyApplication.isDeviceBound = true;
        appArgs.setString("device_name", MyApplication.deviceModel);
        appArgs.setString("device_address", MyApplication.deviceMac);
        appArgs.setString("device_factory", MyApplication.firmwareVersion);
        MyApplication.lastDeviceLinkState = MyApplication.deviceMac;
        MyApplication.deviceLinkState = MyApplication.deviceModel;
        LogUtil.log(tag,"connectOper: run");
        EventBus.getDefault().post(new SyncStatus(true));
        WriteStreamAppend.appendLog(tag, " 开始同步...");
        DataRepo.getInstance(getApplicationContext()).getSyncFlag()
                .subscribe(LinkService::onSyncStarted);
    }

    private static void onSyncStarted(Boolean aBoolean) throws Exception {
    }

    /**
     * 断开连接成功后的处理
     */
    private void onDisconnected() {
        disposables.clear();
        MyApplication.isDeviceBound = false;
        appArgs.setNeedSyncSetting(true);
        if(HardSdk.getInstance().userDisconnected){
            LogUtil.log(tag,"disconnectOper: 是手动断开");
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
                //手动断开转为 蓝牙未开启
                EventBus.getDefault().post(new ConnectStateText(getString(R.string.bt_not_open)));
                updateNotificationText((getString(R.string.bt_not_open)));
            }else{
                EventBus.getDefault().post(new ConnectStateText(getString(R.string.noconnected)));
                updateNotificationText((getString(R.string.noconnected)));
            }
            disconnectCount = 1;
        }else {
            if (!lastConnectedState)
                return;
            disconnectCount+=1;
            // The log is uploaded once, when the counter reaches exactly 40. Starting from 1, that
            // is the 39th unexpected disconnect since the last reset.
            if (disconnectCount % 20 == 0){
                if (disconnectCount == 40){
                    uploadDisconnectLog(false);
                }
            }
        }
        // With a device saved, the final text shows linking while Bluetooth is on and
        // Bluetooth-off otherwise, replacing the text set above.
        if (!TextUtils.isEmpty(appArgs.getDeviceMacAddress())) {
            if(HardSdk.getInstance().isBluetoothEnabled()) {
                updateNotificationText((getString(R.string.linking)));
            }else{
                updateNotificationText((getString(R.string.bt_not_open)));
            }
        }

        lastConnectedState = false;
        MyApplication.deviceLinkState = "";
        MyApplication.lastDeviceLinkState = "";
        // Drops a pending end-of-sync message so a disconnected link does not report a finished
        // sync or schedule a retry.
        syncEndHandler.removeMessages(10);
        EventBus.getDefault().post(new SyncStatus(false));
        callbackHandler.removeCallbacksAndMessages(null);
    }
    private static final String APP_LASTKOULING = "lastKouling";

    /**
     * Ends the sync-in-progress state. The sync time is stored in seconds, which foregroundChanged
     * compares against its one-hour limit.
     */
    private void onSyncFinished() {
        MyApplication.isFirstLaunch = false;
        MyApplication.syncPending = false;
        appArgs.setBoolean("isFirstRunApp", false);
        clearSyncState();
        appArgs.setlastSyncTime(System.currentTimeMillis() / 1000L);
    }

    //同步手环数据
    private void syncBraceletData() {
        disposables.clear();
        EventBus.getDefault().post(new SyncStatus(true));
        MyApplication.isFirstLaunch = true;
        WriteStreamAppend.appendLog(tag, " doSyncBraceletDev...");
        HardSdk.getInstance().syncBraceletData();
        if (FlavorUtils.useFirebase()) {
            Bundle bundle = new Bundle();
            bundle.putString("synctime", TimeUtil.timeStamp2FullDate(System.currentTimeMillis()));
            Firebase.getInstance(getApplicationContext()).logEvent("sync_dev_data",bundle);
        }
    }

    private void uploadDeviceInfo() {
        // Uploads only when a MAC is saved, this MAC has not been uploaded yet, and a factory code
        // is stored.
        if (!TextUtils.isEmpty(appArgs.getDeviceMacAddress())
                && !appArgs.isUploadProduct(AppArgs.getInstance(getApplicationContext()).getDeviceMacAddress())
                && !TextUtils.isEmpty(appArgs.getFactoryTestCode())) {
            DeviceInfo info = new DeviceInfo();
            // One specific factory code and identifier pair is labelled "read"; any other factory
            // code is converted from hex to text by DigitalTrans.
            if ("303030".equals(appArgs.getFactoryTestCode()) && "888888".equals(appArgs.getIdentifier())) {
                info.setFactory("read");
            } else {
                info.setFactory(DigitalTrans.hexStringToString(appArgs.getFactoryTestCode(), 2));
            }
            info.setFactoryCode(appArgs.getFactoryTestCode());
            info.setIdentifier(appArgs.getIdentifier());
            info.setModel(appArgs.getRealDeviceType());
            info.setMac(appArgs.getDeviceMacAddress());
            DataRepo.getInstance(getApplicationContext()).uploadDeviceInfo(info)
                    .subscribe(LinkService::onDeviceInfoUploaded);
        }
    }

    /**
     * Needs network and a user id, and returns early when MyApplication.isNotificationAllowed is
     * true. Each upload starts separately, inside one try block, so an exception stops the ones
     * after it.
     */
    private void uploadUserData() {
        if (NetUtils.isConnected(getApplicationContext())){
            if(MyApplication.isNotificationAllowed)return;
            if (TextUtils.isEmpty(appArgs.getUserid())) {
                return;
            }
            try {
                DataRepo.getInstance(getApplicationContext()).uploadStepInfos(SqlHelper.getInstance().getStepInfosByUploadState(MyApplication.account, 0));
                DataRepo.getInstance(getApplicationContext()).observeSleepList(MyApplication.account)
                        .subscribe(this::saveFetchedDataOne);
                DataRepo.getInstance(getApplicationContext()).getHeartRates(MyApplication.account)
                        .subscribe(this::saveFetchedDataTwo);
                DataRepo.getInstance(getApplicationContext()).getHeartRateList(MyApplication.account)
                        .subscribe(this::saveFetchedDataThree);
                DataRepo.getInstance(getApplicationContext()).getExerciseData(MyApplication.account)
                        .subscribe(this::saveFetchedDataFour);
                DataRepo.getInstance(appContext).uploadToStrava(SqlHelper.getInstance().queryUnsyncedExercises(MyApplication.account));
                DataRepo.getInstance(getApplicationContext()).getExerciseDetails(MyApplication.account)
                        .subscribe(this::saveFetchedDataFive);
                // Blood pressure, blood oxygen, pressure and temperature data are only uploaded
                // for models whose feature flags include them.
                if (FunctionUiUtils.supportsBloodPressure(getApplicationContext(), appArgs.getRealDeviceType())){
                    DataRepo.getInstance(getApplicationContext()).uploadBloodPressure(MyApplication.account);
                }
                if (FunctionUiUtils.supportsBloodOxygen(getApplicationContext(), appArgs.getRealDeviceType())){
                    DataRepo.getInstance(getApplicationContext()).uploadBloodOxygen(MyApplication.account);
                }
                if ( FunctionUiUtils.supportsPressure(getApplicationContext(), appArgs.getRealDeviceType())){
                    DataRepo.getInstance(getApplicationContext()).uploadPendingRecords(MyApplication.account);
                    DataRepo.getInstance(getApplicationContext()).uploadUnsyncedData(MyApplication.account);
                }
                if (FunctionUiUtils.supportsTemperature(getApplicationContext(), appArgs.getRealDeviceType())){
                    DataRepo.getInstance(getApplicationContext()).uploadTemperature(MyApplication.account);
                }
                DataRepo.getInstance(getApplicationContext()).refreshLocalCache(appArgs.getUserid());
                // Menstruation data is fetched only when appArgs asks for it, and is passed on
                // only when the response is not null.
                if(appArgs.isNeedSyncMentrate()){
                    DataRepo.getInstance(getApplicationContext()).getMenstruation(MyApplication.account)
                            .compose(ReactiveExecutor.applySchedulers())
                            .subscribe(aLong->saveMenstruation(aLong));
                }
                new GoogleFitSync(getApplicationContext()).syncToGoogleFit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void onLocationUploaded(BaseEntity aBoolean) throws Exception {
    }

    /**
     * A null response is skipped; otherwise it goes to FitnessDataRepo for upload.
     */
    private void saveMenstruation(MenstruationRespone menstruationRespone) throws Exception {
        if(menstruationRespone != null){
            FitnessDataRepo.getInstance(getApplicationContext()).uploadMenstruation(menstruationRespone);
        }
    }
    private void saveFetchedDataOne(List entity) throws Exception {
        DataRepo.getInstance(appContext).uploadSleepData(entity);
    }
    private void saveFetchedDataTwo(List entity) throws Exception {
        DataRepo.getInstance(appContext).uploadOnlineHeartRates(entity);
    }
    private void saveFetchedDataThree(List entity) throws Exception {
        DataRepo.getInstance(appContext).uploadHeartRates(entity);
    }
    private void saveFetchedDataFour(List entity) throws Exception {
        DataRepo.getInstance(appContext).uploadExerciseData(entity);
    }
    private void saveFetchedDataFive(List entity) throws Exception {
        DataRepo.getInstance(appContext).uploadExerciseDetails(entity);
    }

    void onSyncRetry() {
    }

    private static void onDeviceInfoUploaded(Boolean aBoolean) throws Exception {
    }

    /**
     * Uploads the current log file through OssService. ouT is true from the sync-timeout path and
     * false from the disconnect counter. The params map is only written to the local log.
     */
    private void uploadDisconnectLog(boolean ouT) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("token", TextUtils.isEmpty(MyApplication.token) ? MyApplication.token : "***");
        params.put("appVersion","READsport手环连续断开："+MyApplication.deviceLinkState);
        String content = " \n断开次数："+disconnectCount+" 软件版本："+AppUtils.getVersionName(getApplicationContext())
                +" 型号："+Build.MODEL+" 系统版本："+Build.VERSION.RELEASE;
        params.put("content",content);
        params.put("phone","mac地址："+AppArgs.getInstance(getApplicationContext()).getDeviceMacAddress());
        params.put("phoneType","Android");
        params.put("蓝牙状态","是否开启："+BluetoothAdapter.getDefaultAdapter().isEnabled());
        params.put("phoneVersion","固件版本："+ AppArgs.getInstance(getApplicationContext()).getOdmBraceletVersion());

        String fileName;
        // The leading number shrinks as time passes; for example, 3,000 seconds gives
        // 9,999,997,000, so newer logs sort first by name. The user code, phone model and device
        // name follow.
        fileName = "Adb:"+(10000000000L - System.currentTimeMillis()/1000)+ "_"+AppArgs.getInstance(getApplicationContext()).getUserCode()+"_"+ Build.MODEL +"__"+AppArgs.getInstance(getApplicationContext()).getDeviceName();
        if(ouT){
            fileName = fileName+"_ouT";
        }
        WriteStreamAppend.appendLog(tag, gson.toJson(params));
        OssService ossService = new OssService(getApplicationContext(), "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET", "http://oss-cn-hongkong.aliyuncs.com", "readdisconnectlog");
        ossService.init();
        ossService.uploadFile(getApplicationContext(),fileName, FileUtil.getFileName());
    }

    /**
     * Builds the notification used for background location while recording. On O and later its
     * channel is created once per service instance, tracked by channelCreated.
     */
    private Notification buildNotification() {
        Notification.Builder builder;
        Notification notification  ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            }
            String NOTIFICATION_CHANNEL_ID = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "READsport",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(),NOTIFICATION_CHANNEL_ID);
        }else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setSmallIcon(R.mipmap.read)
                .setContentTitle("READsport")
                .setContentText(getString(R.string.jiluGps))
                .setWhen(System.currentTimeMillis());
        notification = builder.build();

        return notification;

    }

    private void clearSyncState() {
    }

    private void resetLocationState() {
    }

    private void configureLocation() {
    }

    /**
     * Builds the status notification on a channel named after the package with IMPORTANCE_NONE;
     * tapping it opens SplashActivity. The same builder and id 283 are reused by
     * updateNotificationText.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void setForegroundService(){
        String text = getString(R.string.noconnected);
        if(MyApplication.isDeviceBound){
            text = getString(R.string.connected);
        }
        NotificationChannel channel = new NotificationChannel(getPackageName(),getString(R.string.app_name),
                NotificationManager.IMPORTANCE_NONE);
        channel.enableLights(false);
        channel.setShowBadge(false);
        notificationBuilder = new NotificationCompat.Builder(this,getPackageName());
        notificationBuilder
                .setSound(null)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.appicon)
                .setContentText(text)
        ;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        Intent intentWithPath = new Intent("android.intent.action.MAIN");
        intentWithPath.addCategory("android.intent.category.LAUNCHER");
        intentWithPath.setClass(getApplicationContext(), SplashActivity.class);
        intentWithPath.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingSplash = PendingIntent.getActivity(getApplicationContext(), 1, intentWithPath, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingSplash);
        // From Android Q the foreground types data sync, location and connected device are
        // declared together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(283, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(283, notificationBuilder.build());
        }

    }
    @TargetApi(Build.VERSION_CODES.O)
    public void stopForegroundService(){
        if(notificationManager == null){
            return;
        }
        LogUtil.log(tag,"stopForegroundService...");
        this.notificationManager.cancelAll();
    }

    /**
     * EventBus entry point that starts a device sync when a SyncData event is posted.
     */
    @Subscribe
    public void syncBraceletDev(StepChangeNotify.SyncData temp){
        syncBraceletData();
    }

    @Override
    public void onHeartRateChanged(int current, int max) {

    }

    @Override
    public void onSleepChanged(int sleep_time, int sober_hour, int sober_minute, int[] lightSleep, int[] deepSleep, int[] soberSleep) {

    }

    @Override
    public void onBloodPressure(int pressure, int type) {

    }

    @Override
    public void onBloodPressureChanged(int systolic, int diastolic, int type) {

    }

    @Override
    public void onStepChanged(int steps, float cal, int calStep, boolean isChange) {
        LogUtil.log(tag,steps+" distance: "+cal);
    }


    /**
     * When the user removes the app's task, the notifications are cancelled; the service itself
     * keeps running.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtil.log(tag,"ontaskremoved...");
        //软件被杀时关闭前台服务
        stopForegroundService();
    }
}

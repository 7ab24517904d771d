/*
 * Runs as a foreground service that owns an AMap location client and turns its one-second fixes
 * into recorded GPS tracks. A bound caller gets the instance through LocaticeServiceBinder, starts
 * fixes with activate, registers a LocateUpdate listener, feeds time and distance through
 * setExerciseInfo, and drives recording with startRecord, pauseRecord, saveRecord and
 * continueRecord. Each fix reaches onLocationChanged, goes to the listener, is filtered by
 * acceptLocation and, while recording, is appended to tmpGpsData. The record methods and
 * saveTempRecord fold that list into segments, which saveTempRecord also writes to ACache as JSON.
 */
package com.mivoto.readsport.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.utils.ACache;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.SportUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AmapLocationService extends Service implements AMapLocationListener, LocationSource {
    final String tag = AmapLocationService.class.getSimpleName();
    private AMapLocationClient locationClient;

    protected void onRelease() {
    }

    /**
     * Hands the running instance to in-process clients, which then call its public methods
     * directly.
     */
    public class LocaticeServiceBinder extends Binder {
        public AmapLocationService getService() {
            return AmapLocationService.this;
        }
    }
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // A new binder is built on each bind, but every one returns this same service instance.
        return new LocaticeServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the notification needs a channel, so setForegroundService builds
        // one; older versions accept an empty Notification. Both paths use id 11, which onDestroy
        // cancels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundService();
        } else {
            startForeground(11, new Notification());
        }
        this.startConnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
        WriteStreamAppend.appendLog(tag, "GoogleLocationService  销毁 onDestroy");
        NotificationManager notification_service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification_service.cancel(11);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void setForegroundService() {
        String NOTIFICATION_CHANNEL_ID = "com.mivoto.readsport";
        String channelName = "READsport";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setSound(null)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.read)
                .setContentText(getString(R.string.jiluGps));
        NotificationManager notification_service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered before startForeground because the builder names this channel
        // id.
        notification_service.createNotificationChannel(chan);
        startForeground(11, builder.build());
    }

    public void startConnect() {
        WriteStreamAppend.appendLog(tag, "GoogleLocationService  开始连接 startConnect");
    }

    /**
     * Counts accepted fixes skipped after startRecord; the first two only set lastLocation, so the
     * first stored point has a reference to measure from.
     */
    int skippedCount = 0;

    /**
     * Sets Config.RUNNING_PAUSE, the only state in which onLocationChanged stores points. It then
     * folds the current list into segments and starts a fresh tmpGpsData, so the new run becomes
     * its own segment.
     */
    public void startRecord() {
        WriteStreamAppend.appendLog(tag, "GoogleLocationService startRecord");
        recordState = Config.RUNNING_PAUSE;

        // A list of six or more points becomes a segment. If the last segment starts at the same
        // timestamp, it is this same list saved earlier (for example, by temp saves at duration 9
        // and again at 19), so it is replaced rather than duplicated; otherwise it is appended.
        if (tmpGpsData.size() > 5) {
            if (segments.size() == 0) {
                segments.add(tmpGpsData);
            } else {
                if (segments.get(segments.size() - 1).get(0).time.equals(tmpGpsData.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(tmpGpsData);
                } else {
                    segments.add(tmpGpsData);
                }

            }
        }
        tmpGpsData = new ArrayList<>();
        skippedCount = 0;
    }

    /**
     * Discards every stored segment and resets the skip counter, leaving recordState and
     * tmpGpsData as they are.
     */
    public void continueRecord() {
        WriteStreamAppend.appendLog(tag, "GoogleLocationService continueRecord");
        skippedCount = 0;
        segments = new ArrayList<>();
    }

    /**
     * Sets Config.RUNNING_CONTINUE so new fixes are no longer stored, and folds tmpGpsData but
     * keeps the list. A later startRecord folds the same list again, and the matching first
     * timestamp makes it replace the segment instead of repeating it.
     */
    public void pauseRecord() {
        WriteStreamAppend.appendLog(tag, "GoogleLocationService pauseRecord");
        recordState = Config.RUNNING_CONTINUE;
        if (tmpGpsData.size() > 5) {
            if (segments.size() == 0) {
                segments.add(tmpGpsData);
            } else {
                if (segments.get(segments.size() - 1).get(0).time.equals(tmpGpsData.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(tmpGpsData);
                } else {
                    segments.add(tmpGpsData);
                }

            }
        }
    }

    /**
     * Only folds tmpGpsData into segments with the same six-point threshold and timestamp check;
     * nothing is persisted here.
     */
    public void saveRecord() {
        WriteStreamAppend.appendLog(tag, "GoogleLocationService saveRecord");
        if (tmpGpsData.size() > 5) {
            if (segments.size() == 0) {
                segments.add(tmpGpsData);
            } else {
                if (segments.get(segments.size() - 1).get(0).time.equals(tmpGpsData.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(tmpGpsData);
                } else {
                    segments.add(tmpGpsData);
                }

            }
        }

    }

    /**
     * Starts as Config.RUNNING_START, so no points are stored until startRecord runs.
     */
    int recordState = Config.RUNNING_START;

    /**
     * Distance reference for stored points; the skipped fixes set it first, so it is non-null by
     * the time coordinates are compared.
     */
    Location lastLocation = null;

    @Override
    public void onLocationChanged(AMapLocation location) {
        String s = " GoogleLocationService 坐标返回：  "
                + "lat: " + location.getLatitude()
                + " lon: " + location.getLongitude() + " 描述"
                + location.describeContents() + " 速度："
                + location.getSpeed();
        LogUtil.logWithTag(tag, s);
        WriteStreamAppend.appendLog(tag, s);

        // Without a listener the fix is only logged: no temp save, filtering or recording happens.
        if (locateUpdate != null) {
            locateUpdate.onLocationChanged(location);
            // 加入临时存储
            if (duration % 10 == 9) {
                // Fires when the duration last given to setExerciseInfo ends in 9 (9, 19, 29 …).
                // The trampoline scheduler runs saveTempRecord on the calling thread before this
                // fix is processed further.
                Flowable.just(0)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(integer -> {
                            saveTempRecordAsync(integer);
                        });
            }
            // acceptLocation also advances its own history, so it runs for every fix whether
            // recording or not.
            if (acceptLocation(location)) {
                if (recordState == Config.RUNNING_PAUSE) {
                    // After startRecord the first two accepted fixes only become lastLocation;
                    // from the third on, points are stored.
                    if (skippedCount < 2) {
                        skippedCount++;
                        lastLocation = location;
                        return;
                    }
                    // A fix with exactly the same coordinates as lastLocation adds no point.
                    if (lastLocation.getLatitude() != location.getLatitude() || lastLocation.getLongitude() != location.getLongitude()) {
                        GPSData gpsData = new GPSData();
                        gpsData.fxj = location.getBearing();
                        gpsData.latitude = (float) location.getLatitude();
                        gpsData.longitude = (float) location.getLongitude();
                        // The timestamp is the device clock at processing time, formatted by
                        // TimeUtil, not the fix's own time; the fold logic compares these strings.
                        gpsData.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                        tmpGpsData.add(gpsData);
                        float t_distance = (float) SportUtil.getKmDistance(lastLocation, location);
                        LogUtil.logWithTag(tag, " 临时距离：" + t_distance);

                        // lastLocation moves forward only when the kilometre distance is a number;
                        // a NaN keeps the old reference, although the point is already stored.
                        if (!Double.isNaN(t_distance)) {
                            LogUtil.logWithTag(tag, "distance: " + distance);
                            lastLocation = location;
                        }
                    }
                }
            }
        }
    }

    private ACache cache;

    /**
     * Gives the subscribe lambda an Integer-taking target; the value itself is ignored.
     */
    private void saveTempRecordAsync(Integer integer) throws Exception {
        saveTempRecord();
    }

    /**
     * Holds up to five recent far fixes rejected as possible drift; acceptLocation re-seeds its
     * history from them.
     */
    ArrayList<AMapLocation> recentLocations = new ArrayList<>();


    /**
     * Folds the current points, then stores a snapshot under last_exercise_time with the account,
     * the start date (startTime in seconds times 1000), duration, distance and the segments as
     * Gson JSON.
     */
    void saveTempRecord() {
        if (tmpGpsData.size() > 5) {
            if (segments.size() == 0) {
                segments.add(tmpGpsData);
            } else {
                if (segments.get(segments.size() - 1).get(0).time.equals(tmpGpsData.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(tmpGpsData);
                } else {
                    segments.add(tmpGpsData);
                }

            }
        }
        cache = ACache.get(getApplicationContext());
        LogUtil.logWithTag(tag, " 开始临时存储 ");
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(TimeUtil.timeStamp2FullDate(startTime * 1000L));
        exerciseData.setDuration(duration);
        exerciseData.setDistance((float) distance);
        exerciseData.setLatLngs(new Gson().toJson(segments));
        // The lifetime argument is 60 * 60 * 6 = 21600 seconds, six hours.
        cache.put("last_exercise_time", exerciseData, 60 * 60 * 6);
    }

    /**
     * Counts consecutive far fixes and resets to zero whenever a fix is accepted.
     */
    int sampleCount = 0;

    /**
     * The three reference fixes each new fix is compared against.
     */
    List<AMapLocation> locationHistory = new ArrayList<>();

    // 过滤漂移点和静止点，只接受与最近三个点距离合理的坐标
    private boolean acceptLocation(AMapLocation newLocation) {
        // The first three fixes only seed the history and are rejected. After that, a fix is
        // accepted when no reference is under 1 m away and not all three are over 10 m away. For
        // example, 12, 5, 15 m is accepted, 12, 14, 20 m is rejected as drift, and 12, 0.5 m is
        // rejected as standing still.
        if (locationHistory.size() < 3) {
            locationHistory.add(newLocation);
            return false;
        }
        int sameDistanceCount = 0;
        for (Location historicalLocation : locationHistory) {
            double distance = SportUtil.getMetreDistance(historicalLocation, newLocation);
            if (distance > 10.0D) {
                sameDistanceCount++;
                // All three references are over 10 m away. After five such fixes in a row, the
                // history is replaced by the newest three of them, so a real jump in position is
                // adopted instead of being rejected forever.
                if (sameDistanceCount >= 3) {
                    if (recentLocations.size() >= 5) {
                        recentLocations.remove(0);
                    }
                    recentLocations.add(newLocation);

                    sampleCount++;
                    if (sampleCount >= 5) {
                        sampleCount = 0;
                        locationHistory.clear();
                        if (recentLocations != null && recentLocations.size() >= 5) {
                            locationHistory.add(recentLocations.get(recentLocations.size() - 3));
                            locationHistory.add(recentLocations.get(recentLocations.size() - 2));
                            locationHistory.add(recentLocations.get(recentLocations.size() - 1));
                            recentLocations.clear();
                        }
                    }
                    return false;
                }
            } else if (distance < 1.0D) {
                return false;
            }
        }
        // On acceptance the history slides by one, dropping the oldest reference, so it stays at
        // three fixes.
        sampleCount = 0;
        locationHistory.remove(0);
        locationHistory.add(newLocation);
        return true;
    }


    /**
     * Replaces segments with previously saved paths and starts an empty point list, so later folds
     * append after the restored track.
     */
    public void restore(List<List<GPSData>> paths) {
        segments = paths;
        tmpGpsData = new ArrayList<>();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Creates and starts the client only when none exists, so repeated calls do nothing. Fixes
        // arrive at onLocationChanged every 1000 ms in high-accuracy mode, and
        // enableBackgroundLocation is given notification id 2002 from buildNotification.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            locationClient.setLocationListener(this);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔, 单位毫秒
            locationOption.setInterval(1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            locationClient.enableBackgroundLocation(2002, buildNotification());
        }

    }

    private Notification buildNotification() {

        Notification.Builder builder = null;
        // On Android O and later the channel, whose id is the package name plus 001, is created
        // once per service instance as tracked by channelCreated; older versions build without a
        // channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(channelId, "READsport", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);

        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.read)
                .setContentTitle("READsport")
                .setContentText(getString(R.string.jiluGps))
                .setWhen(System.currentTimeMillis());

        return builder.build();
    }

    boolean channelCreated;
    NotificationManager notificationManager;

    @Override
    public void deactivate() {
        // Stops and destroys the client and clears the reference, so a later activate builds a new
        // one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    public List<List<GPSData>> getGpsListData() {
        // Returns the live list rather than a copy; continueRecord and restore later swap in new
        // lists that earlier callers don't hold.
        return segments;
    }

    public List<GPSData> getTmpGpsData() {
        return tmpGpsData;
    }

    private AMapLocationClientOption locationOption = null;

    List<List<GPSData>> segments = new ArrayList<>();
    List<GPSData> tmpGpsData = new ArrayList<>();

    double distance;
    int duration;


    public void setExerciseInfo(long startRecordTime, int duration, double distance) {
        // startRecordTime is treated as seconds, since saveTempRecord multiplies it by 1000;
        // duration also decides when onLocationChanged triggers temp saves.
        startTime = startRecordTime;
        this.duration = duration;
        this.distance = distance;
    }

    long startTime;

    /**
     * Receives every fix the client reports, before any filtering.
     */
    public interface LocateUpdate {
        void onLocationChanged(AMapLocation location);
    }

    LocateUpdate locateUpdate;

    public void setLocateUpdateListen(LocateUpdate locateUpdate) {
        this.locateUpdate = locateUpdate;
    }


}

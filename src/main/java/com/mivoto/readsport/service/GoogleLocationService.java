package com.mivoto.readsport.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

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

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service for the Google-map sport screen: GPS fixes from LocationManager go to the
 * LocateUpdate listener and, while recording, into the current run of points (tmpGpsData). Runs
 * of more than five points are kept as segments; every 10 s of exercise a snapshot is cached
 * under "last_exercise_time" so a killed session can be restored.
 */
public class GoogleLocationService extends Service implements LocationListener {
    final String tag = GoogleLocationService.class.getSimpleName();

    public class LocaticeServiceBinder extends Binder {
        public GoogleLocationService getService() {
            return GoogleLocationService.this;
        }
    }

    public interface LocateUpdate {
        void onLocationChanged(Location location);
    }

    private LocationManager locationManager;
    private LocateUpdate locateUpdate;
    private int recordState = Config.RUNNING_START;
    private List<List<GPSData>> segments = new ArrayList<>();
    private List<GPSData> tmpGpsData = new ArrayList<>();
    private Location lastLocation;
    private int skippedCount;
    private long startTime;
    private int duration;
    private double distance;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocaticeServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundService();
        } else {
            startForeground(11, new Notification());
        }
        startConnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(11);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setForegroundService() {
        String channelId = "com.mivoto.readsport";
        NotificationChannel chan = new NotificationChannel(channelId, "READsport", NotificationManager.IMPORTANCE_NONE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(chan);
        startForeground(11, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.read)
                .setContentText(getString(R.string.jiluGps))
                .build());
    }

    /**
     * GPS fixes every second; without a location permission none are asked for.
     */
    private void startConnect() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.logWithTag(tag, "no location permission");
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    public void setLocateUpdateListen(LocateUpdate locateUpdate) {
        this.locateUpdate = locateUpdate;
    }

    /**
     * startRecordTime is in seconds; called every second by the sport screen.
     */
    public void setExerciseInfo(long startRecordTime, int duration, double distance) {
        boolean tick = duration != this.duration;
        startTime = startRecordTime;
        this.duration = duration;
        this.distance = distance;
        if (tick && duration % 10 == 0) {
            saveTempRecord();
        }
    }

    /**
     * Starts a new run (the first two fixes only set the starting point) and records.
     */
    public void startRecord() {
        keepRun();
        tmpGpsData = new ArrayList<>();
        skippedCount = 0;
        recordState = Config.RUNNING_PAUSE;
    }

    public void pauseRecord() {
        recordState = Config.RUNNING_CONTINUE;
        keepRun();
    }

    /**
     * Goes on recording in a new run, so no line joins the points across the pause.
     */
    public void continueRecord() {
        startRecord();
    }

    public void saveRecord() {
        keepRun();
    }

    /**
     * Takes the restored segments as they are and starts an empty run.
     */
    public void restore(List<List<GPSData>> paths) {
        segments = paths;
        tmpGpsData = new ArrayList<>();
    }

    /**
     * The live list of segments, not a copy.
     */
    public List<List<GPSData>> getGpsListData() {
        return segments;
    }

    private void keepRun() {
        if (tmpGpsData.size() > 5 && (segments.isEmpty() || segments.get(segments.size() - 1) != tmpGpsData)) {
            segments.add(tmpGpsData);
        }
    }

    private void saveTempRecord() {
        keepRun();
        final ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(TimeUtil.timeStamp2FullDate(startTime * 1000L));
        exerciseData.setDuration(duration);
        exerciseData.setDistance((float) distance);
        exerciseData.setLatLngs(new Gson().toJson(segments));
        final ACache cache = ACache.get(getApplicationContext());
        Schedulers.io().scheduleDirect(() -> cache.put("last_exercise_time", exerciseData, 60 * 60 * 6));
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locateUpdate == null) {
            return;
        }
        locateUpdate.onLocationChanged(location);
        if (recordState != Config.RUNNING_PAUSE) {
            return;
        }
        if (skippedCount < 2 || lastLocation == null) {
            skippedCount++;
            lastLocation = location;
            return;
        }
        // A point is kept when it moved at least 1 m, at no more than 30 m/s (drift is dropped).
        double metres = SportUtil.getMetreDistance(lastLocation, location);
        long seconds = Math.max(1, (location.getTime() - lastLocation.getTime()) / 1000);
        if (metres < 1 || metres > seconds * 30) {
            return;
        }
        GPSData gpsData = new GPSData();
        gpsData.fxj = location.getBearing();
        gpsData.latitude = (float) location.getLatitude();
        gpsData.longitude = (float) location.getLongitude();
        gpsData.speed = location.getSpeed();
        gpsData.altitude = (float) location.getAltitude();
        gpsData.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        tmpGpsData.add(gpsData);
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

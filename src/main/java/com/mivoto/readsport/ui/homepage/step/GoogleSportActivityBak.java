/*
 * Records a GPS-tracked workout on a Google map. A three-second countdown starts recording, and a
 * once-a-second timer counts duration. Fused location fixes go through onLocationChanged and
 * shouldRecordLocation into currentSegment, distanceKm and the polyline options, which redrawTrack
 * and refreshStats push to the map and text views. runningState, changed by the countdown and the
 * pause and continue buttons, decides whether fixes are recorded and time is counted, and each
 * pause closes a segment into trackSegments. A separate system GPS listener only drives the signal
 * bars. Snapshots go to a cache about every ten seconds, and finishing writes the record to the
 * database and posts it on EventBus.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.entity.TrackInfo;
import com.mivoto.readsport.ui.homepage.step.gps.GpsStatusListener;
import com.mivoto.readsport.ui.homepage.step.gps.GpsStatusProxy;
import com.mivoto.readsport.ui.widget.view.LoadDataDialog;
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;
import com.mivoto.readsport.ui.widget.view.MyChronometer;
import com.mivoto.readsport.ui.widget.view.PagerLayout;
import com.mivoto.readsport.utils.ACache;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.FastBlurUtil;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.SportUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own map, fused-location and API-client callback, so all location input ends up in
 * onLocationChanged on the main thread.
 */
public class GoogleSportActivityBak extends FragmentActivity implements
        OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String LOG_TAG = "GoogleSportActivityBak";
    private GoogleMap googleMap;
    @BindView(R.id.duration)
    MyChronometer chronometer;
    @BindView(R.id.duration2)
    MyChronometer chronometer2;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.ibpause)
    ImageButton ibpause;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.topContent)
    LinearLayout topContent;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.speed2)
    TextView speed2;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    @BindView(R.id.txtDingWei)
    TextView txtDingWei;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.speed)
    TextView txtSpeed;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    @BindView(R.id.title)
    TextView title;
    /**
     * Receives satellite status from GpsStatusProxy and turns the satellite count into signal
     * bars; it plays no part in the recorded track.
     */
    private GpsStatusListener gpsStatusListener = createGpsListener(); //gps状态监听
    /**
     * System GPS listener whose fixes are only forwarded to gpsStatusProxy, so it affects the
     * signal display and not distance or track.
     */
    private android.location.LocationListener systemLocationListener = createLocationListener();
    /**
     * Holds the points that redrawTrack draws; it is replaced with fresh options on each resume so
     * a new line does not join the previous segment.
     */
    private PolylineOptions polyline;
    /**
     * Workout start in seconds since the epoch, multiplied by 1000 again whenever it is formatted
     * as a date.
     */
    private long startTimestamp;
    LoadDataDialog loadDialog;
    String sportType;
    ACache cache;

    /**
     * Reference window of up to three accepted fixes that shouldRecordLocation compares each new
     * fix against.
     */
    List<Location> recentLocations = new ArrayList<>();

    /**
     * Pace in minutes per kilometre, not a speed; it stays 0 until some distance exists.
     */
    private float averageSpeed = 0;
    /**
     * Incremented once per timer tick while not in the RUNNING_CONTINUE state.
     */
    int durationSeconds = 0;
    double distanceKm = 0;
    CompositeDisposable disposables;
    /**
     * While true, all key presses are swallowed and the map and buttons are disabled.
     */
    boolean locked = false;
    PowerManager.WakeLock wakeLock;

    /**
     * Builds hh:mm:ss with two-digit padding; for example 3725 s gives 1 hour, 125 s left, 2
     * minutes, 5 s left, so "01:02:05". Hours above 99 print all their digits.
     */
    public static String formatDuration(int durationSeconds) {
        String hour = "";
        String minute = "";
        String second = "";
        int hours = (int) (durationSeconds / 3600);
        if (hours > 9) {
            hour = hours + "";
        } else {
            hour = "0" + hours;
        }

        durationSeconds = durationSeconds % 3600;
        minute = (int) (durationSeconds / 60) > 9 ? (int) (durationSeconds / 60) + "" : "0" + (int) (durationSeconds / 60);
        durationSeconds = durationSeconds % 60;
        second = durationSeconds > 9 ? durationSeconds + "" : "0" + (durationSeconds);

        return hour + ":" + minute + ":" + second;
    }

    /**
     * Takes a partial wake lock once so the CPU keeps running, and location and the timer keep
     * working, with the screen off; releaseWakeLock in onDestroy lets it go. Failures are only
     * printed.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // ON_AFTER_RELEASE is combined with the partial lock; the canonical class name
                // serves as the lock tag.
                wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shrinks the map panel in a circle centred on the exit icon, from the panel width down to 0,
     * then hides it.
     */
    private void hideMapReveal() {
        final View rlMap = this.rlMap;
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        int finalRadius = rlMap.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Animator anim = ViewAnimationUtils.createCircularReveal(rlMap, cx, cy, finalRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view is set to GONE only once the animation ends, so the shrinking
                    // circle stays visible while it plays.
                    rlMap.setVisibility(View.GONE);
                }
            });
            anim.start();
        } else {
            rlMap.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the map panel with a circle growing from the centre of the map icon to the larger of
     * panel width and height, so the circle covers the panel's extent.
     */
    private void showMapReveal() {
        final View rlMap = this.rlMap;
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;
        int finalRadius = Math.max(rlMap.getWidth(), rlMap.getHeight());
        Animator anim = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(rlMap, cx, cy, 0, finalRadius);
        }
        // Made visible before the animation starts so the reveal has something to draw; below
        // Lollipop the panel simply appears.
        rlMap.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Filters fixes: the first three only fill the window. Later, a fix more than 10 m from all
     * three reference points counts as a jump, and one under 1 m from any reference point counts
     * as standing still; both return false. A fix that passes slides the window and returns true.
     * Example: refs A, B, C and a fix 5, 6 and 4 m away is accepted and the window becomes B, C,
     * fix.
     */
    private boolean shouldRecordLocation(final Location location) {
        if (recentLocations.size() < 3) {
            recentLocations.add(location);
            return false;
        }

        int count = 0;

        // count can reach 3 only on the third reference, so a jump means the fix is far from every
        // point in the window.
        for (Location recentLocation : recentLocations) {
            if (SportUtil.getMetreDistance(recentLocation, location) > 10) {
                count++;
                if (count >= 3) {
                    // Jump fixes are kept, at most five with the oldest dropped, in case the user
                    // really moved.
                    if (sampleLocations.size() >= 5) {
                        sampleLocations.remove(0);
                    }
                    sampleLocations.add(location);
                    batchCounter++;
                    // After five jumps without an accepted fix in between, the window is re-seeded
                    // with the last three jump fixes, so a real change of position stops being
                    // rejected.
                    if (batchCounter >= 5) {
                        batchCounter = 0;
                        recentLocations.clear();
                        if (sampleLocations != null && sampleLocations.size() >= 5) {
                            recentLocations.add(sampleLocations.get(sampleLocations.size() - 3));
                            recentLocations.add(sampleLocations.get(sampleLocations.size() - 2));
                            recentLocations.add(sampleLocations.get(sampleLocations.size() - 1));
                            sampleLocations.clear();
                        }
                    }
                    // The window was changed inside the loop, so returning here ends the iteration
                    // before the list is read again.
                    return false;
                }
            } else if (SportUtil.getMetreDistance(recentLocation, location) < 1) {
                return false;
            }
        }
        // An accepted fix ends any run of jumps.
        batchCounter = 0;
        recentLocations.remove(0);
        recentLocations.add(location);
        return true;
    }

    /**
     * Draws only while recording. Each call adds a new polyline from the current options and then
     * drops the oldest point once there are more than two. Example: [p1,p2,p3] is drawn and
     * becomes [p2,p3]; the next fix makes [p2,p3,p4]. The track is therefore built from short
     * overlapping lines.
     */
    private void redrawTrack() {
        drawHandler.removeMessages(8);
        LogUtil.log(LOG_TAG, " 绘制drawMap 当前 坐标点数 " + polyline.getPoints().size());

        if (runningState == Config.RUNNING_PAUSE) {
            googleMap.addPolyline(polyline);
            if (polyline.getPoints().size() > 2) {
                polyline.getPoints().remove(0);
            }
        }
        // Stats are refreshed once more through drawHandler's message 10, after the current
        // message is handled.
        drawHandler.sendEmptyMessage(10);
    }

    /**
     * Called from onResume: starts the satellite-status proxy and system GPS updates at most every
     * 3000 ms and 1 m. The proxy starts even when neither location permission is granted; only the
     * system request is skipped then.
     */
    private void startLocationUpdates() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());
        gpsStatusProxy.addListener(gpsStatusListener);
        gpsStatusProxy.start();
        if (ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 3000, 1, systemLocationListener);
    }

    /**
     * The duration timer first fires after 3 s and then every second, on the main thread. That is
     * about when the countdown messages 100, 99 and 98, each 1 s apart, finish and start
     * recording.
     */
    private void startTimers() {
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::tickDuration));
        countdownHandler.sendEmptyMessageDelayed(100, 1000);

        // A completed long press on the finish button goes through the same short-distance check
        // as any finish.
        longPress.setOnFinishListener(() -> onFinishRequested());
    }

    /**
     * Counts time in both RUNNING_START and RUNNING_PAUSE; only RUNNING_CONTINUE, the paused
     * state, stops the clock. Both chronometers always show the same value.
     */
    private void tickDuration(Long aLong) throws Exception {
        if (runningState != Config.RUNNING_CONTINUE) {
            durationSeconds++;
        }

        chronometer.setText(formatDuration(durationSeconds));
        chronometer2.setText(formatDuration(durationSeconds));
    }

    private void onFinishRequested() {
        confirmAndSave();
    }

    /**
     * Subscriber for the periodic temporary save triggered from onLocationChanged; the emitted
     * value is ignored.
     */
    private void onAutoSave(Integer integer) throws Exception {
        saveTempExercise();
    }

    /**
     * Run from onPause. It relies on startLocationUpdates having set locationManager and
     * gpsStatusProxy in onResume. Fused updates are not stopped here, so tracking goes on in the
     * background.
     */
    private void stopLocationUpdates() {

        gpsStatusProxy.removeListener(gpsStatusListener);
        locationManager.removeUpdates(systemLocationListener);
        gpsStatusProxy.stop();

    }

    /**
     * Clears the field only after a held lock is released, so acquireWakeLock can take a new one
     * later.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Restores a cached workout: duration, start time (milliseconds divided down to seconds),
     * distance and pace are reloaded. Every stored segment is drawn as its own polyline. Pace is
     * minutes per km, so 1800 s over 5 km gives 30 / 5 = 6.
     */
    private void restoreExercise(ExerciseData exerciseData) {

        cache = ACache.get(this);
        durationSeconds = exerciseData.duration;
        // startTimestamp is kept in seconds, so the parsed milliseconds are divided by 1000.
        startTimestamp = TimeUtil.timeToStamp(exerciseData.date) / 1000;
        distanceKm = exerciseData.distance;
        if (distanceKm != 0) {
            averageSpeed = durationSeconds / 60.0F / (float) distanceKm;
        }
        Gson gson = new Gson();
        // The stored JSON is a list of segments, each a list of GPSData, the same shape that
        // saveTempExercise writes.
        trackSegments = gson.fromJson(exerciseData.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());

        if (trackSegments != null) {

            int size = trackSegments.size();
            LogUtil.log(LOG_TAG, " 有几段 线: " + size);
            for (int k = 0; k < size; k++) {

                List<GPSData> list = trackSegments.get(k);
                List<LatLng> routes = new ArrayList<>();

                for (GPSData d : list) {
                    double[] gps = new double[]{d.getLatitude(), d.getLongitude()};
                    routes.add(new LatLng(gps[0], gps[1]));
                }
                // Restored segments are drawn straight onto the map, apart from the live polyline
                // options, so the next redraw does not join them to new points.
                googleMap.addPolyline((new PolylineOptions()).width(16.0F).color(-261374996).addAll(routes));
            }
        }
        refreshStats();
        redrawTrack();
        WriteStreamAppend.appendLog(LOG_TAG, "临时恢复 锻炼数据 " + gson.toJson(exerciseData));
    }

    /**
     * Writes the finished workout. The open segment is flushed first if it has more than five
     * points, and replaces the last stored segment when both start with the same timestamp. The
     * record then goes to SqlHelper, is posted on EventBus, and the activity finishes.
     */
    private void saveSportRecord() {
        //时间 | 时长|步数(公里换算成步数)|类型|距离|配速|消耗卡路里|运动图标连接点
        if (currentSegment.size() > 5) {
            if (trackSegments.size() == 0) {
                trackSegments.add(currentSegment);
            } else {
                // currentSegment may already have been stored by a temporary save or a pause, so a
                // matching first timestamp means it is the same segment and must not be added
                // twice.
                if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.add(currentSegment);
                }
            }
        }
        // Clearing this flag marks the exit as intended; onCreate set it to true.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        dismissLoadDialog();

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.timeStamp2FullDate(startTimestamp * 1000)); //开始时间
        trackInfo.durationTime = durationSeconds;
        trackInfo.speed = averageSpeed;
        // distanceKm is in kilometres, so 1.25 km becomes 1250 m for the step estimate.
        float distance = (float) (distanceKm * 1000); //米
        trackInfo.step = Utils.getStepByDis(getApplicationContext(), distance);
        trackInfo.type = Config.TYPE_GOOGLE;
        trackInfo.distance = (float) distanceKm; //公里
        trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000)); //路程卡路里
        trackInfo.sportType = sportType;
        trackInfo.latLngList = new ArrayList<>();

        Gson gson = new Gson();
        String json = gson.toJson(trackSegments);
        int size = trackSegments.size();
        LogUtil.log(LOG_TAG, " 有几段 线: " + size);
        LogUtil.log(LOG_TAG, " 转化前a：" + json);
        trackInfo.latLngs = gson.toJson(trackSegments);

        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(durationSeconds);//时间
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // ExerciseData takes metres, while TrackInfo.distance above is in kilometres.
        exerciseData.setDistance(trackInfo.distance * 1000);//米
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // The screenshot path is derived from the start date, so it depends on the date format
        // returned by timeStamp2FullDate.
        exerciseData.setScreenShortPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/ruilisport/" + exerciseData.getDate() + ".png");
        SqlHelper.getInstance().insertExerciseData(exerciseData);
        EventBus.getDefault().post(exerciseData);
        // finish() runs after the insert and the EventBus post.
        finish();
    }

    /**
     * Shows distance and pace in miles or kilometres depending on the user's unit setting. NaN
     * values are reset to 0 first so the text never shows NaN. Pace text is only updated while it
     * is positive, so it keeps its last value until then.
     */
    private void refreshStats() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (Double.isNaN(distanceKm)) {
            distanceKm = 0;
        }
        if (Double.isNaN(averageSpeed)) {
            averageSpeed = 0;
        }
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + "");
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + " mi");
            if (averageSpeed > 0) {
                // Minutes per km times 1.61 km per mile gives minutes per mile; 6 min/km shows as
                // 9.66 min/mi.
                txtSpeed.setText(
                        Utils.formatDecimal(averageSpeed * 1.61) + " min/mi");
                speed2.setText(
                        Utils.formatDecimal(averageSpeed * 1.61) + " min/mi");
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(distanceKm) + "");
            distance2.setText(Utils.formatDecimal(distanceKm) + " km");
            if (averageSpeed > 0) {
                txtSpeed.setText(
                        Utils.formatDecimal(averageSpeed) + " min/km");
                speed2.setText(
                        Utils.formatDecimal(averageSpeed) + " min/km");
            }
        }
    }

    /**
     * Saves only from 0.1 km, that is 100 m, upward. A shorter workout gets a dialog whose confirm
     * button leaves without saving and clears the abnormal-exit flag. Both paths return false.
     */
    public boolean confirmAndSave() {

        if (distanceKm >= 0.1) {
            saveSportRecord();
        } else {//距离过短的运动单独提示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
                }
            });
            builder.create().show();
        }
        return false;
    }

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest = new LocationRequest();
    /**
     * True once fused updates have been requested, so onResume does not request them twice.
     */
    private boolean locationUpdating;
    private LocationManager locationManager = null;
    /**
     * Counts map-type clicks; its parity selects satellite or normal.
     */
    int mapTypeIndex = 0; //切换地图类型的次数

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stores the map and, if a location permission is granted, shows the blue dot without its
     * button or zoom controls. It then sets the 1 s location request and restores a workout passed
     * in the intent. Without permission all of this, including the restore, is skipped.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        configureLocationRequest();

        // 判断是否有可恢复的锻炼记录
        ExerciseData latestExerciseData = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (latestExerciseData != null) {
            restoreExercise(latestExerciseData);
        }
    }

    /**
     * The fused request uses whatever locationRequest holds at this point;
     * configureLocationRequest replaces it only once the map is ready.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        startFusedLocationUpdates();
        locationUpdating = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Up to five recent jump fixes from shouldRecordLocation, used to re-seed the reference
     * window.
     */
    ArrayList<Location> sampleLocations = new ArrayList<>();

    /**
     * Sets the abnormal-exit flag, the start time, the unit label, a translucent status bar, the
     * sport title and the API client. It also asks for the map and wires the lock slider. It then
     * starts the countdown, the timer and the wake lock. The client connects later in onStart.
     */
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_googlesport);
        ButterKnife.bind(this);
        // Stays true until a save or a confirmed short-distance exit, so a crash or kill leaves it
        // set.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);

        startTimestamp = System.currentTimeMillis() / 1000;

        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {

            txtUnit.setText("Mi");
        }
        disposables = new CompositeDisposable();

        try {
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            if (android.os.Build.VERSION.SDK_INT >= 19) {//透明状态栏
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // With a translucent status bar the title runs under it, so it is made 72 dp tall
                // and padded down 22 dp.
                ViewGroup.LayoutParams lp = title.getLayoutParams();
                lp.height = DensityUtils.dip2px(getApplicationContext(), 72);
                title.setLayoutParams(lp);
                title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing sportType throws on equals and is caught here, leaving the default start
            // button.
            sportType = getIntent().getStringExtra("sportType");
            title.setText(sportType);
            if (sportType.equals(getString(R.string.riding))) {
                ibstart.setBackgroundResource(R.mipmap.ks);
                ibstart.setText(getString(R.string.continueRide));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady arrives asynchronously; googleMap stays null until then and the
            // map-dependent methods check for that or run only after it.
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
                @Override
                public void smoothEnd() {

                    ivUnlock.setVisibility(View.VISIBLE);
                    locked = false;
                    unblurMap();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        polyline = new PolylineOptions().color(-9716756).width(16.0F);

        startTimers();
        acquireWakeLock();
    }

    /**
     * Stops the duration timer through disposables, removes fused updates if still connected,
     * disconnects the client and releases the wake lock. System GPS updates were already removed
     * in onPause.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        WriteStreamAppend.appendLog(LOG_TAG, " GoogleSportActivity走向了 onDestroy。。。。");
        disposables.clear();
        stopFusedLocationUpdates();
        if (apiClient != null) {
            apiClient.disconnect();
        }
        releaseWakeLock();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back is blocked once any distance has been recorded, and every key is blocked while
        // locked, so the workout can only end through the finish controls.
        if ((i == KeyEvent.KEYCODE_BACK
                && distanceKm != 0) || locked) {
            Utils.showToast(getApplicationContext(), this.getString(R.string.endSport));
            return true;
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

    /**
     * The camera follows only the first five fixes, after which the user can pan freely.
     */
    int cameraMoves = 0;
    boolean firstFix = true;

    /**
     * Handles each fused fix on the main thread. It may re-centre the camera, updates pace, may
     * trigger a temporary save and logs the fix. Then, only while recording, it adds filtered
     * points to the segment, distance and polyline.
     */
    @Override
    public void onLocationChanged(Location location) {

        LogUtil.log("location:getAltitude ", (location.getLatitude() + " long:" + location.getLongitude()));
        if (googleMap != null && (firstFix || cameraMoves < 5)) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(15.5F)
                    .build()));
            firstFix = false;
            cameraMoves++;
        }
        if (distanceKm != 0) {
            averageSpeed = durationSeconds / 60.0F / (float) distanceKm;
        }
        // Fixes arrive about once a second, so a duration ending in 9 (9, 19, 29 s …) can trigger
        // a temporary save for several fixes, or for none if no fix lands in that second. The save
        // is posted to the main thread, where the track lists are changed.
        if (durationSeconds % 10 == 9) {//计时秒数个位为9时临时保存一次
            Flowable.just(0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> onAutoSave(integer));
        }

        String info = " 打印坐标：  lat: " + location.getLatitude() + " lon: " + location.getLongitude()
                + " 描述" + location.describeContents()
                + " 速度：" + location.getSpeed()
                + " 状态：" + runningState;
        LogUtil.log(LOG_TAG, info);
        WriteStreamAppend.appendLog(LOG_TAG, info);
        // shouldRecordLocation runs first, so the reference window is updated even while not
        // recording.
        if (shouldRecordLocation(location) && runningState == Config.RUNNING_PAUSE) {
            // The first two accepted fixes of each segment only set lastLocation; the third is the
            // first point stored, and its distance is measured from the second.
            if (skippedPoints < 2) {
                lastLocation = location;
                skippedPoints++;
                return;
            }
            if (lastLocation.getLatitude() != location.getLatitude()
                    || lastLocation.getLongitude() != location.getLongitude()) {//如果和上一点的位置一样不记录

                GPSData g = new GPSData();
                g.fxj = location.getBearing(); //方向角
                g.latitude = (float) location.getLatitude();
                g.longitude = (float) location.getLongitude();
                g.time = TimeUtil.timeStamp2FullDate(System.currentTimeMillis()); //坐标时间
                currentSegment.add(g);

                float segmentDistance = (float) SportUtil.getKmDistance(lastLocation, location);
                LogUtil.log(LOG_TAG, " 临时距离：" + segmentDistance);
                if (!Double.isNaN(segmentDistance)) {
                    distanceKm += segmentDistance;
                    LogUtil.log(LOG_TAG, "distance: " + distanceKm);
                    // lastLocation moves only when the distance was valid, so the next step is
                    // measured from the last point that was counted.
                    lastLocation = location;
                    polyline.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                refreshStats();
                redrawTrack();
            }
        }
    }

    /**
     * Only the system GPS and status updates stop here; fused tracking goes on while the activity
     * is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * Fused updates are restarted only if the client is connected and they are not already
     * running. System GPS updates start on every resume to match the stop in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (apiClient.isConnected()) {
            if (!locationUpdating) {
                startFusedLocationUpdates();
            }
        }
        startLocationUpdates();
    }

    /**
     * Connects the client, whose callback starts fused updates, and, if location services are off,
     * offers the settings screen or closing the activity.
     */
    @Override
    protected void onStart() {
        LogUtil.log(LOG_TAG, " GoogleSport onStart");

        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
        boolean openLocService = LocationServiceUtils.isOpenLocService(getApplicationContext());

        if (!openLocService) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.gpsNotOpen));
            builder.setMessage(getString(R.string.gpsTip));
            builder.setPositiveButton(getString(R.string.goSetting), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            builder.create().show();
        }
        super.onStart();
    }

    /**
     * Asks for a fix every 1000 ms and no faster.
     */
    protected void configureLocationRequest() {

        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(100);
    }

    /**
     * Does nothing when no load dialog exists or it is not showing.
     */
    void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    //运动状态
    int runningState = Config.RUNNING_START;
    /**
     * Closed segments, each kept only if it had more than five points.
     */
    List<List<GPSData>> trackSegments = new ArrayList<>();
    /**
     * Points of the segment being recorded; a new list is started on resume and when recording
     * first starts.
     */
    List<GPSData> currentSegment = new ArrayList<>();
    int skippedPoints = 0;

    /**
     * Moves the state machine: RUNNING_START to RUNNING_PAUSE starts recording; RUNNING_PAUSE to
     * RUNNING_CONTINUE pauses and stores the segment; RUNNING_CONTINUE to RUNNING_PAUSE resumes
     * with an empty segment, a fresh polyline and a new two-fix warm-up. The lock icon or slider
     * is shown to match the locked flag.
     */
    void toggleRunningState() {
        if (runningState == Config.RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runningState = Config.RUNNING_PAUSE;
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
            // A segment is stored only with more than five points; its first timestamp decides
            // whether it replaces the last stored one or is added.
            if (currentSegment.size()>5) {
                if (trackSegments.size() == 0) {
                    trackSegments.add(currentSegment);
                } else {

                    if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        trackSegments.remove(trackSegments.size() - 1);
                        trackSegments.add(currentSegment);
                    } else {
                        trackSegments.add(currentSegment);
                    }
                }
            }

            currentSegment = new ArrayList<>();
            skippedPoints = 0;

        } else if (runningState == Config.RUNNING_PAUSE) {
            runningState = Config.RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            // currentSegment is not reset here, so the resume branch below starts the new list.
            if (currentSegment.size()>5) {
                if (trackSegments.size() == 0) {
                    trackSegments.add(currentSegment);
                } else {
                    if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        trackSegments.remove(trackSegments.size() - 1);
                        trackSegments.add(currentSegment);
                    } else {
                        trackSegments.add(currentSegment);
                    }
                }
            }

        } else if (runningState == Config.RUNNING_CONTINUE) {
            skippedPoints = 0;
            currentSegment = new ArrayList<>();
            // Fresh options keep the line after a pause from being joined to the last point before
            // it.
            polyline = new PolylineOptions().color(-9716756).width(16.0F);
            runningState = Config.RUNNING_PAUSE;
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Countdown on the main looper: message 100 after 1 s shows "2" and hides the lock slider. 99
     * shows "1", and 98 removes the label and starts recording.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            int what = msg.what;
            switch (what) {
                case 100:
                    txtCountDown.setText("2");
                    countdownHandler.sendEmptyMessageDelayed(99, 1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    countdownHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunningState();
                    break;

            }
        }
    };


    @OnClick(R.id.ibpause)
    public void clickpause() {
        toggleRunningState();
    }

    @OnClick(R.id.ivMap)
    public void clickMap() {
        showMapReveal();
    }

    @OnClick(R.id.ivExitMap)
    public void clickExitMap() {

        hideMapReveal();
    }

    /**
     * 存储当前临时的锻炼信息
     */
    void saveTempExercise() {
        if (currentSegment.size()>5) {
            if (trackSegments.size() == 0) {
                trackSegments.add(currentSegment);
            } else {
                if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.add(currentSegment);
                }
            }
        }

        cache = ACache.get(getApplicationContext());
        LogUtil.log(LOG_TAG, " 开始临时存储 ");
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(TimeUtil.timeStamp2FullDate(startTimestamp * 1000));
        exerciseData.setDuration(durationSeconds);
        exerciseData.setDistance((float) distanceKm); //距离 公里
        exerciseData.setLatLngs(new Gson().toJson(trackSegments));
        cache.put("last_exercise_time", exerciseData, 21600);
    }

    private GpsStatusProxy gpsStatusProxy;
    Location lastLocation;


    @OnClick(R.id.ibstart)
    public void clickStart() {
        toggleRunningState();
    }

    /**
     * Locks the screen: hides the unlock icon, shows the slider and disables the controls behind
     * it.
     */
    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        locked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        blurMapForLock();
    }

    //地图模糊
    void blurMapForLock() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        ivMap.setImageBitmap(FastBlurUtil.doBlur(bitmap, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        locked = true;
    }

    //地图去除模糊
    void unblurMap() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        locked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * Resets all three bars to empty first so fewer satellites clear earlier bars. Then 0 shows
     * the locating text, 1 to 4 one bar, 5 to 7 two bars, and 8 or more three bars.
     */
    void updateSignalBars(int count) {

        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);

        if (count < 1) { //没有信号
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (count <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);  //1格信号
        } else if (count <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);  //1格信号
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);  //2格信号
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);  //1格信号
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);  //2格信号
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);  //3格信号
        }
    }

    /**
     * Requests fused updates on the main looper, so locationCallback and the track lists are used
     * on the main thread. It returns without requesting when neither location permission is
     * granted.
     */
    protected void startFusedLocationUpdates() {
        if (ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(GoogleSportActivityBak.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper());
        locationUpdating = true;
    }

    /**
     * Removes updates only while the client is connected, but always clears locationUpdating.
     */
    protected void stopFusedLocationUpdates() {
        if (apiClient.isConnected()) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        locationUpdating = false;
    }

    private GpsStatusListener createGpsListener() {
        return new GpsStatusListener() {

            @Override
            public void onNonGpsLocation() {
                LogUtil.log("location", "onUnFixed...");
                updateSignalBars(0);
            }

            @Override
            public void onFirstFix() {
                LogUtil.log("location", "onFixed...");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                updateSignalBars(0);
                LogUtil.log("location", "onStop...");
            }

            @Override
            public void onSatelliteStatusChanged(int count, int snr) {
                LogUtil.log("location", "onSignalStrength..." + count);
                updateSignalBars(count);
            }
        };
    }

    @OnClick(2131362524)
    public void changeMapType(){
        if (googleMap == null){
            return;
        }else{
            if (mapTypeIndex % 2 == 0) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else{
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }

        mapTypeIndex++;
    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }

        // Only the latest fix of each result is handed on, so several fixes delivered together
        // count as one.
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    /**
     * Number of jump fixes in a row, reset when a fix is accepted or after five.
     */
    int batchCounter;
    List<List<GPSData>> allTrack = new ArrayList<>();
    List<LatLng> currentLatlng = new ArrayList<>();

    private android.location.LocationListener createLocationListener() {
        return new android.location.LocationListener() {

            @Override
            public void onLocationChanged(Location location) {

                LogUtil.log("location:", location.getLongitude() + " lat: " + location.getLatitude());
                gpsStatusProxy.onLocationChanged(location);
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
        };
    }

    /**
     * Message 5 redraws the track; message 10, sent by redrawTrack, refreshes the stats.
     */
    Handler drawHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            int what = msg.what;
            switch (what) {

                case 5:
                    redrawTrack();
                    break;
                case 10:
                    refreshStats();
                    break;
            }
        }
    };

}

/*
 * Runs a map-based workout screen. After a two-step countdown it records a GPS route, tracks
 * elapsed time, distance, pace and steps, and saves the result. Locations come from the bound
 * GoogleLocationService through onLocationChanged. Each one passes the acceptLocation drift filter
 * and then adds to distanceKm and to the polyline that drawMap adds to the map, with updateStats
 * refreshing the labels. handleOperation moves runningState through RUNNING_START, then
 * RUNNING_PAUSE (recording, timer advancing) and RUNNING_CONTINUE (held). The once-a-second timer,
 * the service callbacks and stopSport/saveSport all share durationSeconds, distanceKm, speed and
 * the static stepCount. A separate LocationManager listener, registered in onResume and removed in
 * onPause, only feeds the GPS signal indicator.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.mivoto.readsport.service.GoogleLocationService;
import com.mivoto.readsport.service.StepService;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GoogleSportActivity extends FragmentActivity implements OnMapReadyCallback, GoogleLocationService.LocateUpdate {

    private static final String TAG = "GoogleSportActivity";
    /**
     * Sliding window of three reference fixes that acceptLocation compares each new fix against;
     * the first three fixes only fill it.
     */
    List<Location> recentLocations = new ArrayList<>();
    /**
     * Current short stretch of the route. drawMap keeps it at two or three points, and it is
     * replaced with an empty line on every resume.
     */
    private PolylineOptions routeLine;
    /**
     * Null until onMapReady runs.
     */
    private GoogleMap googleMap;
    @BindView(R.id.title)
    TextView title;
    //退出地图按钮
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    //切换地图按钮
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.distance)
    TextView txtDistance;
    @BindView(R.id.txtDisUnit)
    TextView txtDisUnit;
    @BindView(R.id.speed)
    TextView txtSpeed;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.duration)
    MyChronometer chronometer;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.ibpause)
    ImageButton ibpause;
    //底部两个按钮
    @BindView(R.id.ibend)
    TextView ibend;
    //GPS信号
    @BindView(R.id.txtDingWei)
    TextView txtDingWei;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    //滑屏解锁相关
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;
    @BindView(R.id.topContent)
    LinearLayout topContent;
    //长按结束按钮
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.duration2)
    MyChronometer chronometer2;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.speed2)
    TextView speed2;
    /**
     * gps状态代理
     */
    private GpsStatusProxy gpsStatusProxy;
    /**
     * Start time of the workout in epoch seconds, not milliseconds; it is multiplied by 1000 again
     * when the record date is formatted.
     */
    private long startTimestamp;
    LoadDataDialog loadDialog;
    /**
     * Holds the one-second timer subscription so that onDestroy can dispose it.
     */
    CompositeDisposable disposables;

    /**
     * Splits a second count into two-digit hours, minutes and seconds, e.g. 3725 gives h=1,
     * m=125/60=2, s=5 and returns "01:02:05". Hours above 99 simply print with more digits.
     */
    public static String formatDuration(int seconds) {

        int h = seconds / 3600;

        String hs = "";
        if (h > 9) {
            hs = h + "";
        } else {
            hs = "0" + h;
        }

        int m = (seconds % 3600) / 60;
        String ms = "";
        if (m > 9) {
            ms = m + "";
        } else {
            ms = "0" + m;
        }

        int s = seconds % 60;
        String ss = "";
        if (s > 9) {
            ss = s + "";
        } else {
            ss = "0" + s;
        }


        return hs + ":" + ms + ":" + ss;
    }

    /**
     * Static, so the count is shared by every instance. It is written by the step service
     * callback, by restoreRecord and by the location service connection, and read by saveSport.
     */
    public static int stepCount = 0;
    StepService stepService;
    /**
     * 位置更新事件监听
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.log("location:", location.getLongitude() + " lat: " + location.getLatitude());
            gpsStatusProxy.onLocationChanged(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /**
     * 位置管理组件
     */
    private LocationManager locationManager = null;
    /**
     * 系统唤醒锁
     */
    PowerManager.WakeLock wakeLock;

    /**
     * 持住系统唤醒 唤醒锁
     */
    private void acquireWakeLock() {
        // A partial wake lock keeps the CPU running while the screen is off so timing and tracking
        // continue. It is created only once, acquired with no timeout, and released in onDestroy.
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, getClass()
                        .getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 释放 系统唤醒锁
     */
    private void releaseWakeLock() {
        // Clearing the field after release lets a later acquireWakeLock create a fresh lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    String sportType;
    //重新恢复数据的标志
    boolean hasRestoredData;
    /**
     * Pace in minutes per kilometre, not a speed: durationSeconds / 60 / distanceKm, so 600 s over
     * 2 km gives 5.0.
     */
    private float speed = 0;
    /**
     * Elapsed workout seconds. It stops advancing while runningState is RUNNING_CONTINUE.
     */
    int durationSeconds = 0;
    double distanceKm = 0;

    /**
     * Counts fixes rejected as large drift since the last accepted fix. At five, the reference
     * window is rebuilt from them.
     */
    int pointCounter = 0;
    /**
     * The most recent large-drift rejects, capped at five with the oldest dropped first.
     */
    ArrayList<Location> filteredLocations = new ArrayList<>();

    /**
     * 是否是允许的点 条件是 首先统计出离群点 然后再判断速度
     */
    private boolean acceptLocation(Location location) {
        // Filters one fix against the three reference fixes in recentLocations. Any reference
        // under 2 m away rejects the fix at once. A reference 2–10 m away lets the loop go on. A
        // reference more than 10 m away counts as an outlier unless it is also more than 5 s older
        // and within reach at 30 m/s. If all three references are such unreachable outliers, the
        // fix is rejected; otherwise it is accepted and slides into the window.
        final int outTime = 3;
        // While the window is filling, each fix is stored as a reference and not counted, so the
        // first three fixes never add distance.
        if (recentLocations.size() < 3) {
            recentLocations.add(location);
            return false;
        }

        int outerTimer = 0;
        int innerTimer = 0;
        for (Location last : recentLocations
                ) {
            // Checks run in window order, so an earlier reference can reject or pass the fix
            // before later ones are looked at.
            double distanceMeters = SportUtil.getMetreDistance(last, location);
            if (distanceMeters > 10) {

                //距离大于10米 并且时间超过5秒
                if (location.getTime() - last.getTime() > 5000) {
                    // Whole seconds between the two fixes times 30 m/s gives the farthest
                    // plausible move, e.g. 10 s allows 300 m, so a 50 m jump passes.
                    long timeDiel = location.getTime() / 1000 - last.getTime() / 1000;
                    double maxMoveMeter = timeDiel * 30;
                    if (distanceMeters < maxMoveMeter) {
                        //位移距离小于最大可达到距离
                        WriteStreamAppend.appendLog(TAG, " 两点之间距离大于10米 而且时间超过 了5秒");
                        // Three plausible long moves mean the user is really moving, so the loop
                        // ends and the fix is accepted even though every reference is over 10 m
                        // away.
                        if (++outerTimer >= outTime) {
                            //有三个点了 满足恒定距离,可通过
                            WriteStreamAppend.appendLog(TAG, " 两点之间距离大于10米 而且时间超过 了5秒 而且 错误了三次，纠偏通过");
                            break;
                        }
                    }

                }


                //大漂移检测
                if (++innerTimer >= outTime) {
                    // All three references are far and not all plausible, so the fix is treated as
                    // drift. It is kept aside in case the user really has moved away from the old
                    // references.
                    if (filteredLocations.size() >= 5) {
                        //最多保留5个点 删除最早的点
                        filteredLocations.remove(0);
                    }
                    filteredLocations.add(location);
                    pointCounter++;
                    // After five drift rejects with no accepted fix in between, the three newest
                    // rejects replace the references. This lets the filter follow a real jump in
                    // position instead of rejecting forever.
                    if (pointCounter >= 5) {
                        pointCounter = 0;

                        //用最近的三个点 重新作为参考点
                        recentLocations.clear();
                        if (filteredLocations != null && filteredLocations.size() >= 5) {
                            recentLocations.add(filteredLocations.get(filteredLocations.size() - 3));
                            recentLocations.add(filteredLocations.get(filteredLocations.size() - 2));
                            recentLocations.add(filteredLocations.get(filteredLocations.size() - 1));
                            filteredLocations.clear();
                        }
                    }
                    // A drift fix is always rejected, including the one that triggers the rebuild.
                    return false;
                }
            } else if (SportUtil.getMetreDistance(last, location) < 2) {
                //出现当前点与上一个位置点间距离 小于2米的情况，直接更新上一个点的时间；返回为false
                last.setTime(location.getTime());
                // Pushing the nearby reference's time forward makes later fixes measure their time
                // gap from now. A user standing still therefore cannot build up the 5 s needed to
                // pass the plausibility check.
                return false;
            }
        }
        // Accepting a fix resets the drift count, drops the oldest reference and appends this fix,
        // keeping the window at three.
        pointCounter = 0;
        recentLocations.remove(0);
        recentLocations.add(location);
        return true;
    }

    /**
     * 绘制地图上的轨迹线
     */
    private void drawMap() {

        // Clears any pending stateHandler message 8 before queueing a fresh stats update.
        stateHandler.removeMessages(8);

        LogUtil.log(TAG, " 绘制drawMap 当前 坐标点数 " + routeLine.getPoints().size());

        // Polylines are added only while recording. Each call adds the current short line and then
        // drops its oldest point. For points [a,b,c] the call draws a-b-c and leaves [b,c], so
        // overlapping short polylines together form the full route.
        if (runningState == Config.RUNNING_PAUSE) {
            //运动中 绘制当前轨迹 并移除最早的点
            googleMap.addPolyline(routeLine);
            if (routeLine.getPoints().size() > 2) {
                routeLine.getPoints().remove(0);
            }
        }

        // Queued on the main looper instead of called directly, so the labels refresh after this
        // call returns.
        stateHandler.sendEmptyMessage(UPDATE_STATS);

    }

    private void startLocating() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The GPS status proxy is started before the permission check, so its listener is
        // registered even when no location updates are requested.
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());
        gpsStatusProxy.addListener(gpsStatusListener);
        gpsStatusProxy.start();

        // Updates are skipped only when both fine and coarse location are denied.
        if (ContextCompat.checkSelfPermission(GoogleSportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(GoogleSportActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // GPS-only updates at most every 3 s or 1 m. They drive the signal bars, not the route.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, locationListener);

    }

    /**
     * 开启定时器
     */
    private void startTimers() {
        /** 计时器事件*/
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Flowable.interval(3, 1, SECONDS) first fires after 3 s, which matches the
                    // three one-second countdown steps that end in handleOperation. After that it
                    // ticks every second on the main thread.
                    updateTimer(aLong);
                }));
        //开启 倒计时动画
        countdownHandler.sendEmptyMessageDelayed(100, 1 * 1000);

        // A completed long press on the finish button goes through stopSport, which saves the
        // workout or asks to discard a short one.
        longPress.setOnFinishListener(() -> onLongPressFinish());


    }

    /**
     * 更新 计时器
     *
     * @param aLong
     * @throws Exception
     */
    private void updateTimer(Long aLong) throws Exception {
        // Only the held state stops the clock, so seconds count both while recording and before
        // the first handleOperation.
        if (runningState != Config.RUNNING_CONTINUE) {
            durationSeconds++;
        }


        chronometer.setText(formatDuration(durationSeconds));
        chronometer2.setText(formatDuration(durationSeconds));

        if (locationService != null) {
            // Pushes the running totals to the location service on every tick.
            locationService.setExerciseInfo(startTimestamp, durationSeconds, distanceKm);
        }

    }

    /**
     * 长按结束的事件
     */
    private void onLongPressFinish() {
        stopSport();
    }

    /**
     * 当前运动状态
     */
    int runningState = Config.RUNNING_START;
    /**
     * Null until locationServiceConnection connects and again after it disconnects, so callers
     * check it before use.
     */
    GoogleLocationService locationService;

    /**
     * 恢复数据
     *
     * @param exerciseData
     */
    private void restoreRecord(ExerciseData exerciseData) {
        //异常被杀 恢复之前运动的数据
        LogUtil.log(TAG, "restoreData... ");

        ACache.get(GoogleSportActivity.this);
        //恢复数字 相关数据
        durationSeconds = exerciseData.getDuration();
        // The saved date string is parsed to milliseconds and divided down to the seconds used by
        // startTimestamp.
        startTimestamp = TimeUtil.timeToStamp(exerciseData.getDate()) / 1000;
        distanceKm = exerciseData.getDistance();
        stepCount = exerciseData.getStep();
        // A zero distance leaves speed at its previous value instead of dividing by zero.
        if (distanceKm != 0) {
            //计算 速度
            speed = durationSeconds / 60f / (float) distanceKm;
        }

        //恢复 轨迹信息
        Gson gson = new Gson();
        // The route is stored as JSON of a list of segments, one inner list per recording stretch
        // between pauses.
        List<List<GPSData>> latLngsList = gson.fromJson(exerciseData.getLatLngs(),
                new TypeToken<List<List<GPSData>>>() {
                }.getType());
        if (latLngsList != null) {
            int lineCount = latLngsList.size();
            LogUtil.log(TAG, " 有几段 线: " + lineCount);
            //轨迹有多段线 就需要创建几个对象
            for (int i = 0; i < lineCount; i++) {
                List<GPSData> latlngDataList = latLngsList.get(i);
                List<LatLng> latLngs = new ArrayList<LatLng>();
                // Each segment becomes its own polyline, so the gaps from pauses are not joined on
                // the map.
                for (GPSData latlngData : latlngDataList
                        ) {
                    double[] latlng = {latlngData.getLatitude(), latlngData.getLongitude()};
                    LatLng latLng = new LatLng(latlng[0], latlng[1]);
                    latLngs.add(latLng);
                }
                //绘制数据
                PolylineOptions lineOptions1 = new PolylineOptions()
                        .width(16)
                        .color(0xF06BBBEC)
                        .addAll(latLngs);
                // If the map is not ready yet, the restored segments are not drawn, but they still
                // go to the service below.
                if (googleMap != null) {
                    googleMap.addPolyline(lineOptions1);
                }
            }

            if (locationService != null) {
                // Giving the segments back to the service means the saved record after this
                // restart includes the route from before it.
                locationService.restore(latLngsList);
            }
        }

        updateStats();
        // Called during service connection; drawMap only adds a polyline while runningState is
        // RUNNING_PAUSE.
        drawMap();

        //打印数据
        WriteStreamAppend.appendLog(TAG, "临时恢复 锻炼数据 " + gson.toJson(exerciseData));

    }

    /**
     * 保存 运动记录
     */
    private void saveSport() {
        // Lets the service finish its own record before the segments are read from it below.
        if (locationService != null) {
            locationService.saveRecord();
        }


        // Marks the workout as ended normally; onCreate set the flag to true when the screen
        // opened.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        dismissDialog();
        TrackInfo trackData = new TrackInfo();
        trackData.setAccount(MyApplication.account);
        // startTimestamp holds seconds, so it is scaled back to milliseconds before formatting.
        trackData.setTime(TimeUtil.timeStamp2FullDate(startTimestamp * 1000));
        trackData.setDurationTime(durationSeconds);
        trackData.setSpeed(speed);
        trackData.setStep(stepCount);
        trackData.setType(Config.TYPE_GOOGLE);
        //km
        trackData.setDistance((float) distanceKm);

        // Calories come from steps when any were counted, otherwise from distance in whole metres,
        // e.g. 2.5 km becomes 2500.
        if (stepCount > 0) {
            trackData.setCalories(Utils.getCaloByStep(getApplicationContext(), stepCount));
        } else {
            trackData.setCalories(Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000)));
        }

        trackData.setSportType(sportType);

        //坐标 序列转化多个List<GPSData>
        trackData.setLatLngList(new ArrayList<>());
        Gson gs = new Gson();
        // Each inner list is one recorded segment, serialised to JSON as a whole for the record.
        List<List<GPSData>> latLngs = locationService.getGpsListData();
        int lineCount = latLngs.size();
        LogUtil.log(TAG, " 有几段 线: " + lineCount);
        //转化前打印数据
        LogUtil.log(TAG, " 转化前a：" + gs.toJson(latLngs));
        trackData.setLatLngs(gs.toJson(latLngs));


        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));

        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackData.getTime());
        exerciseData.setDuration(durationSeconds);
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackData.getStep());
        exerciseData.setCalories(trackData.getCalories());
        // TrackInfo holds kilometres, while the stored exercise record is given metres, e.g. 1.2
        // km becomes 1200.
        exerciseData.setDistance(trackData.getDistance() * 1000);
        exerciseData.setLatLngs(trackData.getLatLngs());

        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // Builds a screenshot path under the app's external pictures folder, named by the record
        // date.
        exerciseData.setScreenShortPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                "/acmefit/" + exerciseData.getDate() + ".png");

        // Stores the record, then announces the same object on EventBus so other subscribers can
        // pick up the new workout.
        SqlHelper.getInstance().insertExerciseData(exerciseData);

        //通知 更新最新的记录
        EventBus.getDefault().post(exerciseData);

        finish();
    }

    /**
     * 更新界面上的距离和配速
     */
    private void updateStats() {
        new DecimalFormat("0.00");
        // Guards against NaN from a bad distance or a zero-by-zero pace so the labels never show
        // NaN.
        if (Double.isNaN(distanceKm)) {
            distanceKm = 0;
        }
        if (Double.isNaN(speed)) {
            speed = 0;
        }

        // Imperial mode converts distance with km2yl and multiplies pace by 1.61 km per mile, e.g.
        // 5.0 min/km shows as 8.05 min/mi.
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            //英制 显示英里
            txtDistance.setText("" + Utils.formatDecimal(Float.valueOf(Utils.km2yl((float) distanceKm))));
            distance2.setText(Utils.formatDecimal(Float.valueOf(Utils.km2yl((float) distanceKm))) + " Mi");
            // Pace labels are written only once pace is positive, so before the first real pace
            // they keep their layout text.
            if (speed > 0) {
                txtSpeed.setText(Utils.formatDecimal(Double.valueOf(speed * 1.61)) + " min/mi");
                speed2.setText(Utils.formatDecimal(Double.valueOf(speed * 1.61)) + " min/mi");
            }
        } else {
            txtDistance.setText("" + Utils.formatDecimal(Double.valueOf(distanceKm)));
            distance2.setText(Utils.formatDecimal(Double.valueOf(distanceKm)) + " Km");
            if (speed > 0) {
                txtSpeed.setText(Utils.formatDecimal(Float.valueOf(speed)) + " min/km");
                speed2.setText(Utils.formatDecimal(Float.valueOf(speed)) + " min/km");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlesport);
        ButterKnife.bind(this);

        // Set to true at launch and cleared only by saveSport or by confirming the short-distance
        // discard, so any other exit leaves it true.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);

        startTimestamp = System.currentTimeMillis() / 1000;

        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDisUnit.setText("Mi");
        }

        disposables = new CompositeDisposable();

        //导航栏 标题
        try {
            // With a translucent status bar the title is given a 72dp height and 22dp top padding
            // so its text clears the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup.LayoutParams params = title.getLayoutParams(); //调整布局的高度
                params.height = DensityUtils.dip2px(getApplicationContext(), 72);
                title.setLayoutParams(params);
                title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sportType = getIntent().getStringExtra("sportType");
            title.setText(sportType);

            // A null sportType throws here and is caught, which skips the riding-specific button.
            if (sportType.equals(getString(R.string.riding))) {
                ibstart.setBackgroundResource(R.mipmap.ks);
                ibstart.setText(getString(R.string.continueRide));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // onMapReady receives the map asynchronously, so googleMap may still be null when the
            // first fixes arrive.
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Finishing the slide on the lock layout unlocks the screen and shows the lock icon
            // again.
            lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
                @Override
                public void smoothEnd() {
                    //滑屏结束
                    //展示解锁
                    ivUnlock.setVisibility(View.VISIBLE);
                    mapLocked = false;//解锁
                    unlockScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        routeLine = new PolylineOptions()
                .color(0xFF6BBBEC)
                .width(16);

        // Starts the countdown and timer before any service is bound; the services attach later
        // through their connections.
        startTimers();

        acquireWakeLock();

        LogUtil.log(TAG, " GoogleSportActivity onCreate");
        WriteStreamAppend.appendLog(TAG, " GoogleSportActivity onCreate");

        // Binding auto-creates the location service. Its connection then restores any earlier
        // workout and binds the step service.
        if (locationService == null) {
            //绑定 定位服务
            Intent intent = new Intent(GoogleSportActivity.this, GoogleLocationService.class);
            bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE);
        }


    }

    /**
     * While true, onKeyDown swallows key presses and the workout buttons are not clickable.
     */
    boolean mapLocked = false;//地图是否被锁屏，如果锁屏，则按返回键无法结束运动


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.appendLog(TAG, " GoogleSportActivity走向了 onDestroy。。。。");
        LogUtil.log(TAG, " GoogleSportActivity走向了 onDestroy。。。。");

        // Disposing stops the one-second timer so it no longer touches views after destruction.
        if (disposables != null) {
            disposables.dispose();
        }

        if (locationService != null) {
            unbindService(locationServiceConnection);
        }

        if (stepService != null) {
            // The step counter is stopped before unbinding so it does not keep counting for a
            // closed screen.
            stepService.stopStepCount();
            unbindService(stepServiceConnection);
            stepService = null;
        }

        releaseWakeLock();
    }

    //更新位置信息 状态处理
    Handler stateHandler = new Handler() {
        // dispatchMessage is overridden, so the switch runs after the normal handleMessage path
        // for every message.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {

                case SHOW_LOCATION_MARKER_INFO://  绘制轨迹
                    drawMap();
                    break;

                case UPDATE_STATS://  更新界面数据
                    updateStats();
                    break;

            }
        }
    };
    private ServiceConnection locationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.log(TAG, " onServiceConnected....");
            // Casting to the service's binder type works only for this bound service.
            locationService = ((GoogleLocationService.LocaticeServiceBinder) service).getService();
            WriteStreamAppend.appendLog(TAG, "GoogleLocationService onServiceConnected ");

            //设置定位服务回调更新服务
            locationService.setLocateUpdateListen(GoogleSportActivity.this);

            //恢复之前的运动信息
            ExerciseData latestData = (ExerciseData) getIntent().
                    getSerializableExtra("latest_exercise_data");
            // A workout from an earlier run is passed in the intent and restored before any new
            // fixes count. hasRestoredData is set so the step service can continue the old count.
            if (latestData != null) {
                //存在意外被杀运动数据 则进行恢复之前的 记录信息
                restoreRecord(latestData);
                hasRestoredData = true;
                stepCount = latestData.getStep();

            }


            //是否支持 计步器
            boolean isSupportStepCounter = getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
            LogUtil.log(TAG, " isSupportStepCounter:" + isSupportStepCounter);
            // The step service is bound only on devices with a step-counter sensor and only after
            // any restore, so stepCount already holds the restored steps.
            if (isSupportStepCounter) {
                Intent stepService = new Intent(GoogleSportActivity.this, StepService.class);
                bindService(stepService, stepServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            LogUtil.log(TAG, " onServiceDisconnected....");
            WriteStreamAppend.appendLog(TAG, "GoogleLocationService onServiceDisconnected ");
            // Losing the location service also drops the step service binding.
            if (stepService != null) {
                unbindService(stepServiceConnection);
                stepService = null;
            }
        }
    };

    /**
     * 计步接口回调
     */
    private ServiceConnection stepServiceConnection = new ServiceConnection() {

        private void onStepCountChanged(int i) {
            // Replaces the static count with the service's value instead of adding to it.
            stepCount = i;

            WriteStreamAppend.appendLog(TAG, " 锻炼 步数：" + stepCount);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.log(TAG, " stepServiceConnection2......");

            stepService = ((StepService.StepServiceBinder) service).getService();
            //如果重新恢复了数据，则继承 之前的步数
            if (hasRestoredData) {
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter();
            // Registers the callback after starting, so updates go to onStepCountChanged.
            stepService.setStepCountInterface(i -> onStepCountChanged(i));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService.stopStepCount();
            stepService = null;

        }


    };

    /**
     * 停止 锻炼运动
     */
    public boolean stopSport() {

        // 100 / 1000 is 0.1 km. Shorter workouts are not saved; the user is asked whether to leave
        // without saving.
        if (distanceKm >= (double) 100 / 1000f) {
            saveSport();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(GoogleSportActivity.this);
            //提示框是否可以取消
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            //取消接口
                            dialog.dismiss();

                        }
                    });
            builder.setPositiveButton(getString(R.string.sure)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            //确认接口
                            dialog.dismiss();

                            // Confirming leaves without saving and clears the abnormal-exit flag,
                            // so this counts as a normal exit.
                            GoogleSportActivity.this.finish();

                            //主动结束运动，把整个界面关闭 应设置为正常退出
                            AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);

                        }
                    });
            builder.create().show();

        }
        // Always returns false whichever branch ran.
        return false;

    }

    /**
     * 关闭对话
     */
    void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 以退出按钮为中心 收起地图
     */
    private void hideMapView() {
        final View mapView = rlMap;
        int centerX = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int centerY = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        // The reveal closes from the full view width to zero around the exit button. The view is
        // hidden only when the animation ends, so it stays drawn during it.
        int radius = mapView.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator = ViewAnimationUtils.createCircularReveal(mapView, centerX, centerY, radius, 0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mapView.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * 以地图按钮为中心 展开地图
     */
    private void showMapView() {
        View mapView = rlMap;
        int centerX = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int centerY = (ivMap.getTop() + ivMap.getBottom()) / 2;
        // Using the larger of width and height as the final radius lets the growing circle cover
        // the whole map from the button centre.
        int radius = Math.max(mapView.getWidth(), mapView.getHeight());
        Animator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(mapView, centerX, centerY, 0f, radius);
        } else {
            animator = null;
        }
        // The view must be visible before the reveal starts or the animation has nothing to show.
        mapView.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.start();
        }
    }

    int mapTypeClickCount = 0;

    /**
     * 切换地图类型
     */
    @OnClick(2131362524)
    public void changeMapType() {
        if (googleMap == null) {
            return;
        }
        // Even click counts select map type 2 (satellite) and odd counts select 1 (normal), so
        // each click swaps between them.
        if (mapTypeClickCount % 2 == 0) {
            googleMap.setMapType(2);
        } else {
            googleMap.setMapType(1);
        }
        mapTypeClickCount++;
    }

    @OnClick(2131362548)
    public void clickExitMap() {
        hideMapView();
    }

    @OnClick(2131362594)
    public void clickMap() {
        showMapView();
    }

    @OnClick(R.id.ibstart)
    public void clickStart() {
        handleOperation();
    }

    @OnClick(R.id.ibpause)
    public void clickpause() {
        handleOperation();
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Last countdown step: the label is hidden and handleOperation moves RUNNING_START
                // to recording.
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    handleOperation();
                    break;

                case 99:
                    txtCountDown.setText("1");
                    countdownHandler.sendEmptyMessageDelayed(98, 1 * 1000);
                    break;

                // First step, sent 1 s after startTimers. Each step schedules the next after one
                // second: 100 shows "2", 99 shows "1", 98 starts recording.
                case 100:
                    txtCountDown.setText("2");
                    countdownHandler.sendEmptyMessageDelayed(99, 1 * 1000);
                    //先隐藏 界面上的状态
                    lockLayout.hide();
                    break;
            }
        }
    };

    /**
     * Number of accepted fixes skipped after start or resume. onLocationChanged uses the first two
     * only to set lastLocation.
     */
    int fixCount = 0;//位置修改次数

    /**
     * Advances the workout state machine: RUNNING_START and RUNNING_CONTINUE move to
     * RUNNING_PAUSE, which records, and RUNNING_PAUSE moves to RUNNING_CONTINUE, which holds. Each
     * branch updates the service, the step counter and the button layout to match.
     */
    void handleOperation() {
        LogUtil.log(TAG, " operKey isRunningState:  " + runningState);

        if (runningState == Config.RUNNING_START) {
            //运行中
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runningState = Config.RUNNING_PAUSE;

            // Entering recording shows either the lock icon or the lock layout, depending on
            // whether the screen is already locked.
            if (!mapLocked) {//没有锁屏 则显示解锁图标
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

            //开始记录
            if (locationService != null) {
                locationService.startRecord();
            }
            // Resetting fixCount makes the next two accepted fixes only set lastLocation, so no
            // distance is counted from a stale position.
            fixCount = 0;

        } else if (runningState == Config.RUNNING_PAUSE) {
            //先计步器停止
            if (stepService != null) {
                // The step counter stops before the state changes, so no steps count while the
                // workout is held.
                stepService.stopStepCount();
            }


            //停止
            runningState = Config.RUNNING_CONTINUE;

            //显示继续和结束 按钮
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);

            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);

            if (locationService != null) {
                // The service ends its current segment here, which is why saved routes hold one
                // list per recording stretch.
                locationService.pauseRecord();
            }

        } else if (runningState == Config.RUNNING_CONTINUE) {

            if (stepService != null) {
                stepService.startStepCounter();
            }


            // On resume, fixCount is reset and routeLine replaced, so the first new fixes neither
            // add the distance walked while held nor draw a line joining the pause point to the
            // resume point.
            fixCount = 0;
            if (locationService != null) {
                locationService.continueRecord();
            }

            //把之前的 标记线清空
            routeLine = new PolylineOptions()
                    .color(0xFF6BBBEC)
                    .width(16);

            //继续运动
            runningState = Config.RUNNING_PAUSE;


            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);

            if (!mapLocked) {//没有锁屏 则显示解锁图标
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Resets all three bars to empty, then fills them by strength: below 1 shows the locating text
     * instead, 1–4 fills one bar, 5–7 fills two, 8 or more fills three.
     */
    void updateGpsSignal(int stregth) {
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);

        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);

        if (stregth < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (stregth <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (stregth <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }

    /**
     * 启动锁屏
     */
    void lockScreen() {
        // The map button image is blurred with radius 50 to show the locked state.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        bm = FastBlurUtil.doBlur(bm, 50, false);
        ivMap.setImageBitmap(bm);

        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);

        //不可点击
        ivMap.setClickable(false);
        // Every action button is made unclickable until unlockScreen turns them back on.
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);

        mapLocked = true;//地图已经被锁
    }

    /**
     * 解除锁屏
     */
    void unlockScreen() {

        // Restores the unblurred map image and the normal pause image that lockScreen replaced.
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);

        mapLocked = false;//地图已经解锁


        //改为可点击
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);

    }

    /**
     * 正常情况下退出界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //已经运动了 或者地图被锁 都不能结束
        if (keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0 || mapLocked) {
            // Reached when back is pressed after any distance has been recorded, or for any key
            // while the map is locked, because && binds tighter than ||. The event is consumed, so
            // the screen stays open.
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback from GoogleLocationService for every new fix. It moves the camera, refreshes pace,
     * filters the fix and, while recording, adds distance and route points.
     */
    @Override
    public void onLocationChanged(Location location) {
        LogUtil.log("location:getAltitude ", location.getLatitude() + " long:" + location.getLongitude());

        //程序第一次定位 移动镜头
        if (googleMap != null && (isFirstFix || cameraMoveCount < 5)) {
            // The camera follows the first five fixes that arrive after the map is ready, at zoom
            // 15.5, and then stays where the user leaves it.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude()))
                            .zoom(15.5f)
                            .build()));
            isFirstFix = false;
            cameraMoveCount++;
        }

        // Pace is worked out before this fix's distance is added, so it lags one fix behind.
        if (distanceKm != 0) {
            //计算 速度
            speed = durationSeconds / 60f / (float) distanceKm;
        }

        String testContext = " 打印坐标：  lat: " + location.getLatitude()
                + " lon: " + location.getLongitude() + " 描述" + location.describeContents() + " 速度：" + location.getSpeed()
        + " 状态：" + runningState;
        LogUtil.log(TAG, testContext);
        WriteStreamAppend.appendLog(TAG, testContext);

        // Fixes that fail the drift filter, or arrive while not recording, change nothing but the
        // camera and pace.
        if (acceptLocation(location)) {
            if (runningState == Config.RUNNING_PAUSE) {
                // The first two accepted fixes after start or resume only set lastLocation; from
                // the third on, distance is measured from lastLocation.
                if (fixCount < 2) { // 前2个点不能用
                    lastLocation = location;
                    fixCount++;
                    return;
                }
                //两点不相同 才记录轨迹
                if (lastLocation.getLatitude() != location.getLatitude()
                        || lastLocation.getLongitude() != location.getLongitude()) {
                    // Despite its name this value is kilometres from getKmDistance; it is added
                    // straight to distanceKm.
                    float distanceMeters = (float) SportUtil.getKmDistance(lastLocation, location);
                    LogUtil.log(TAG, " 临时距离：" + distanceMeters);

                    // A NaN distance leaves lastLocation unchanged, so the next fix is measured
                    // from the last good one.
                    if (!Double.isNaN((double) distanceMeters)) {
                        //设置运动距离 km
                        distanceKm += (double) distanceMeters;
                        LogUtil.log(TAG, "distance: " + distanceKm);

                        lastLocation = location;

                        routeLine.add(new LatLng(location.getLatitude(), location.getLongitude()));
                    }


                    //更新相关数据 包括界面显示更新
                    updateStats();
                    //绘制 地图
                    drawMap();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates for the signal display stop whenever the screen is paused. Route
        // recording comes from the bound service and is not stopped here.
        stopLocating();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.log(TAG, " GoogleSportActivity onResume");

        // Pairs with onPause so the GPS signal listener is registered only while the screen is in
        // front.
        startLocating();
    }

    @Override
    protected void onStart() {
        LogUtil.log(TAG, " GoogleSport onStart");
        //检测是否打开了定位服务
        if (!LocationServiceUtils.isOpenLocService(getApplicationContext())) {

            //没有打开定位服务
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //提示框是否可以取消
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.gpsNotOpen));
            builder.setMessage(getString(R.string.gpsTip));
            builder.setPositiveButton(getString(R.string.goSetting)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.cancel();

                            //跳转到系统设置中 开启定位
                            LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            //取消接口
                            dialog.cancel();

                            GoogleSportActivity.this.finish();
                        }
                    });
            builder.create().show();

        }


        // The dialog is built before super.onStart runs.
        super.onStart();

    }

    /**
     * Counts camera moves so that only the first five fixes recentre the map.
     */
    int cameraMoveCount = 0;

    boolean isFirstFix = true;

    @OnClick(R.id.ivUnlock)
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        // Tapping the lock icon locks the screen; lockLayout then waits for a slide to unlock it.
        mapLocked = true;

        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        lockScreen();
    }

    /**
     * 在地图就绪时回调
     *
     * @param map
     */
    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;

        // Without either location permission the map is kept but the my-location layer and UI
        // settings are left unchanged.
        if (ContextCompat.checkSelfPermission(GoogleSportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(GoogleSportActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Shows the user's position dot but hides the built-in locate button and zoom controls.
        googleMap.setMyLocationEnabled(true);
        UiSettings mapUiSettings = googleMap.getUiSettings();

        mapUiSettings.setMyLocationButtonEnabled(false);

        mapUiSettings.setZoomControlsEnabled(false);

        LogUtil.log(TAG, " onMapReady ");


    }

    /**
     * stateHandler messages: 5 calls drawMap and 10 calls updateStats.
     */
    private static final int SHOW_LOCATION_MARKER_INFO = 5;
    private static final int UPDATE_STATS = 10;

    /**
     * Last fix counted into distance. It is set by the first skipped fixes after start or resume
     * and by each fix whose distance was added.
     */
    Location lastLocation = null;

    /**
     * gps状态监听
     */
    private GpsStatusListener gpsStatusListener = new GpsStatusListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

            // A stopped GPS engine shows the same no-signal state as zero strength.
            updateGpsSignal(0);
            LogUtil.log("location", "onStop...");
        }

        @Override
        public void onFirstFix() {
            LogUtil.log("location", "onFixed...");
        }

        @Override
        public void onSatelliteStatusChanged(int strength, int satelliteNumber) {

            LogUtil.log("location", "onSignalStrength..." + strength);

            // Strength alone picks the number of bars; the satellite count is only received, not
            // used.
            updateGpsSignal(strength);
        }

        @Override
        public void onNonGpsLocation() {

            LogUtil.log("location", "onUnFixed...");
            // A location from a source other than GPS also shows no signal.
            updateGpsSignal(0);

        }
    };


    /**
     * 停止 定位
     */
    private void stopLocating() {
        // Relies on startLocating having run first, since gpsStatusProxy and locationManager are
        // only set there.
        gpsStatusProxy.removeListener(gpsStatusListener);
        locationManager.removeUpdates(locationListener);

        gpsStatusProxy.stop();//记得停止 定位
    }

}

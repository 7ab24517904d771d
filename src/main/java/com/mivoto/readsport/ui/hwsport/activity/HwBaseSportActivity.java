/*
 * Runs the session state machine shared by the map and mapless subclasses. onCreate marks an
 * abnormal exit, seeds the figures from a restored record, and starts the countdown, a one-second
 * tick and the service binding. The countdown's end calls handleOperation, which starts recording
 * and then toggles between recording and paused. Ticks add seconds and push the figures to the
 * service, while accepted location fixes add distance and notify the subclass through
 * onTrackPoint. stopSport either asks before discarding a short session or builds and stores the
 * ExerciseData, then closes after the analysis dialog.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.service.AmapLocationService;
import com.mivoto.readsport.ui.homepage.step.gps.GpsStatusListener;
import com.mivoto.readsport.ui.homepage.step.gps.GpsStatusProxy;
import com.mivoto.readsport.ui.widget.view.CustomGpsDialog;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;
import com.mivoto.readsport.ui.widget.view.PagerLayout;
import com.mivoto.readsport.ui.widget.view.SportAnalyseDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.SportUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * A GPS sport session (intent extra "sportType": the ExerciseData type; "latest_exercise_data":
 * a session cached before an abnormal exit, to go on with). A 3 s countdown, then recording
 * through AmapLocationService: runningState RUNNING_PAUSE records, RUNNING_CONTINUE is paused,
 * a long press on the stop button ends it. Sessions under 100 m are not saved; a saved one gets
 * the map picture of its track and shows the analysis before the screen closes. While the screen
 * is in front, fixes that are not from the GPS (or the GPS off) bring up the weak-GPS prompt.
 */
abstract class HwBaseSportActivity extends FragmentActivity implements AmapLocationService.LocateUpdate {
    ItemSelectorView itemDistance;
    ItemSelectorView itemDuration;
    ItemSelectorView itemPace;
    ItemSelectorView itemCalories;
    ItemSelectorView itemDuration2;
    ImageView ivPauseRun;
    ImageView ivGpsSignal;
    ImageView ivUnlock;
    TextView ibend;
    TextView ibstart;
    TextView txtDistance;
    TextView txtDisUnit;
    TextView txtCountDown;
    LongPressToFinishButton longPress;
    LinearLayout llStartEnd;
    LinearLayout llDetail;
    LinearLayout llSimple;
    RelativeLayout rlUnLock;
    RelativeLayout rlCount;
    PagerLayout lockLayout;

    int sportType;
    /**
     * RUNNING_START is neither recording nor paused, so ticks and fixes are ignored until the
     * countdown ends.
     */
    int runningState = Config.RUNNING_START;
    /** Start of the session in seconds. */
    long startSeconds;
    /**
     * Counts only ticks while recording, on top of a restored session's duration.
     */
    int durationSeconds;
    double distanceKm;
    /**
     * The anchor for the next distance step. It is cleared on every start or pause, so the first
     * fix after a resume begins a new segment instead of bridging the pause.
     */
    Location lastLocation;
    boolean locked;
    ExerciseData restored;
    AmapLocationService locationService;
    Disposable timer;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between onResume and onPause.
     */
    GpsStatusProxy gpsStatusProxy;

    /** Called once the location service is bound; starts its location updates. */
    abstract void onServiceReady(AmapLocationService service, List<List<GPSData>> restoredPaths);

    /** Called for each recorded step of the track. */
    void onTrackPoint(Location from, Location to) {
    }

    /** Saves the picture of the map with the track to the given file; no map, no picture. */
    void takeMapSnapshot(String path) {
    }

    /** Inflates what the layout leaves to the subclass before the views are bound. */
    void inflateViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwsport);
        inflateViews();
        ButterKnife.bind(this);
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        // Stays true until onDestroy runs while finishing, so a killed process leaves it set.
        appArgs.setSportAbNormalExit(true);
        sportType = getIntent().getIntExtra("sportType", 1);
        startSeconds = System.currentTimeMillis() / 1000;
        restored = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (restored != null) {
            // A restored session keeps its original start and goes on from its cached duration and
            // distance.
            startSeconds = TimeUtil.timeToStamp(restored.getDate()) / 1000;
            durationSeconds = restored.getDuration();
            distanceKm = restored.getDistance();
        }
        if (appArgs.getIsInch()) txtDisUnit.setText(R.string.Mi);
        lockLayout.setSmoothEvent(this::unlock);
        longPress.setOnFinishListener(this::stopSport);
        updateStats();
        // Shows 3, 2, 1 for a second each, then hides the overlay and starts recording.
        countDown(3);
        // Fires every second on the main thread; onTick ignores it unless recording.
        timer = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onTick());
        // Binding is asynchronous, so locationService stays null until connected; every use checks
        // for that.
        bindService(new Intent(this, AmapLocationService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            locationService = ((AmapLocationService.LocaticeServiceBinder) binder).getService();
            locationService.setLocateUpdateListen(HwBaseSportActivity.this);
            List<List<GPSData>> paths = null;
            if (restored != null && restored.getLatLngs() != null) {
                paths = new Gson().fromJson(restored.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
                }.getType());
                locationService.restore(paths);
            }
            // If the countdown ended before the service connected, handleOperation found no
            // service to start, so recording is started here instead.
            if (runningState == Config.RUNNING_PAUSE) locationService.startRecord();
            onServiceReady(locationService, paths);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    /**
     * Recursive: each call shows its number and posts the next call one second later, until zero.
     * The posts are removed in onDestroy.
     */
    private void countDown(int seconds) {
        if (seconds == 0) {
            rlCount.setVisibility(View.GONE);
            handleOperation();
            return;
        }
        txtCountDown.setText(String.valueOf(seconds));
        handler.postDelayed(() -> countDown(seconds - 1), 1000);
    }

    private void onTick() {
        if (runningState != Config.RUNNING_PAUSE) return;
        durationSeconds++;
        updateStats();
        // Each second the service gets the start, the duration so far and the distance.
        if (locationService != null) locationService.setExerciseInfo(startSeconds, durationSeconds, distanceKm);
    }

    /** Start or go on (records), or pause. */
    void handleOperation() {
        // Any state other than recording, whether the fresh start or a pause, switches to
        // recording; recording switches to paused.
        boolean record = runningState != Config.RUNNING_PAUSE;
        runningState = record ? Config.RUNNING_PAUSE : Config.RUNNING_CONTINUE;
        ivPauseRun.setVisibility(record ? View.VISIBLE : View.GONE);
        llStartEnd.setVisibility(record ? View.GONE : View.VISIBLE);
        // The lock button appears only while recording and not locked.
        ivUnlock.setVisibility(record && !locked ? View.VISIBLE : View.GONE);
        lastLocation = null;
        if (locationService != null) {
            if (record) locationService.startRecord();
            else locationService.pauseRecord();
        }
    }

    public void onViewClicked(View view) {
        // The ivUnLock button locks the screen: it hides itself and shows the swipe layout, whose
        // smooth event calls unlock.
        if (view.getId() == R.id.ivUnLock) {
            locked = true;
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
            lockLayout.show();
        } else {
            // Every other click toggles between recording and paused.
            handleOperation();
        }
    }

    /** ivDown folds the figures to the duration alone, idUp unfolds them. */
    public void onViewClicked2(View view) {
        boolean fold = view.getId() == R.id.ivDown;
        llDetail.setVisibility(fold ? View.GONE : View.VISIBLE);
        llSimple.setVisibility(fold ? View.VISIBLE : View.GONE);
    }

    private void unlock() {
        locked = false;
        lockLayout.setVisibility(View.GONE);
        // The lock button comes back only if recording.
        ivUnlock.setVisibility(runningState == Config.RUNNING_PAUSE ? View.VISIBLE : View.GONE);
    }

    /** Fixes closer than 2 m are waited out; a step faster than 30 m/s is a jump and not counted. */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Every fix goes to the proxy before any filtering, so the weak-GPS prompt also sees
        // rejected fixes.
        if (gpsStatusProxy != null) gpsStatusProxy.onLocationChanged(location);
        int satellites = location.getSatellites();
        // 0 satellites gives xinhao0, 1 to 4 gives xinhao1, 5 to 7 gives xinhao2, and 8 or more
        // gives xinhao3.
        ivGpsSignal.setBackgroundResource(satellites < 1 ? R.mipmap.xinhao0 : satellites <= 4 ? R.mipmap.xinhao1
                : satellites <= 7 ? R.mipmap.xinhao2 : R.mipmap.xinhao3);
        // This returns before lastLocation changes, so error fixes and fixes while not recording
        // leave the anchor alone.
        if (location.getErrorCode() != 0 || runningState != Config.RUNNING_PAUSE) return;
        if (lastLocation != null) {
            double km = SportUtil.getKmDistance(lastLocation, location);
            // Returning early keeps the old anchor, so small moves add up until they reach 2 m.
            // Three fixes 1.5 m apart in a line count once, 3 m from the anchor.
            if (Double.isNaN(km) || km < 0.002) return;
            // At least 1 s, so two fixes with the same timestamp still get a speed limit of 30 m.
            long seconds = Math.max(1, (location.getTime() - lastLocation.getTime()) / 1000);
            // 0.5 km in 10 s is 500 m against a limit of 300 m, so it is rejected. The anchor
            // still moves to this fix, so the jump is dropped, not bridged.
            if (km * 1000 <= seconds * 30) {
                distanceKm += km;
                onTrackPoint(lastLocation, location);
                updateStats();
            }
        }
        lastLocation = location;
    }

    void updateStats() {
        boolean inch = AppArgs.getInstance(getApplicationContext()).getIsInch();
        // In inch mode the distance is converted before it is shown, and pace is then per
        // converted unit.
        float shown = inch ? Utils.km2yl((float) distanceKm) : (float) distanceKm;
        txtDistance.setText(Utils.formatDecimal(shown));
        itemDistance.setValue(Utils.formatDecimal(shown));
        itemDuration.setValue(TimeUtil.duration(durationSeconds));
        itemDuration2.setValue(TimeUtil.duration(durationSeconds));
        if (shown > 0) {
            // Seconds per shown unit: 600 s over 2.0 km gives 300, shown as 5'00". At zero
            // distance the pace is left as it was.
            int pace = (int) (durationSeconds / shown);
            itemPace.setValue(String.format(Locale.ENGLISH, "%d'%02d\"", pace / 60, pace % 60));
        }
        itemCalories.setValue(String.valueOf(calories()));
    }

    int calories() {
        // Calories are computed from whole metres, truncated.
        return Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
    }

    void stopSport() {
        // 0.1 km is 100 m.
        if (distanceKm >= 0.1) {
            saveSport();
            return;
        }
        // Cancel keeps the session going; confirm closes it without saving.
        new AlertDialog.Builder(this).setMessage(R.string.shortDisTip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> finish()).show();
    }

    private void saveSport() {
        ExerciseData data = new ExerciseData();
        data.setAccount(MyApplication.account);
        // The start-time date string also names the picture file below.
        data.setDate(TimeUtil.timeStamp2FullDate(startSeconds * 1000));
        data.setDuration(durationSeconds);
        data.setType(sportType);
        data.setPlatform(1);
        data.setCalories(calories());
        // Stored in metres, though kept in km here.
        data.setDistance((float) (distanceKm * 1000));
        data.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        if (locationService != null) {
            // saveRecord is called before the GPS list is read and serialised.
            locationService.saveRecord();
            data.setLatLngs(new Gson().toJson(locationService.getGpsListData()));
        }
        data.setScreenShortPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                "/acmefit/" + data.getDate() + ".png");
        // The snapshot is requested before the insert; the mapless subclass writes no file.
        takeMapSnapshot(data.getScreenShortPath());
        SqlHelper.getInstance().insertExerciseData(data);
        // Posted so subscribers elsewhere learn about the new record.
        EventBus.getDefault().post(data);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        SportAnalyseDialog analyseDialog = new SportAnalyseDialog(this);
        // The screen closes only when the analysis dialog is dismissed.
        analyseDialog.setOnDismissListener(dialog -> finish());
        analyseDialog.show();
    }

    private final GpsStatusListener gpsStatusListener = new GpsStatusListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            CustomGpsDialog.show(HwBaseSportActivity.this, getString(R.string.gpsTip));
        }

        @Override
        public void onFirstFix() {
            CustomGpsDialog.dissmiss();
        }

        @Override
        public void onSatelliteStatusChanged(int strength, int satelliteNumber) {
        }

        @Override
        public void onNonGpsLocation() {
            CustomGpsDialog.show(HwBaseSportActivity.this, getString(R.string.gpsTip));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, because onPause clears it.
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());
        gpsStatusProxy.addListener(gpsStatusListener);
        gpsStatusProxy.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gpsStatusProxy.removeListener(gpsStatusListener);
        gpsStatusProxy.stop();
        // Nulled so that fixes arriving in the background skip the proxy.
        gpsStatusProxy = null;
    }

    /** Back does not leave a locked screen or a session that has covered some distance. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any nonzero distance blocks Back, including distance from a restored session.
        if (keyCode == KeyEvent.KEYCODE_BACK && (locked || distanceKm != 0)) {
            Utils.showToast(getApplicationContext(), getString(R.string.endSport));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** A session left without finishing (the process killed) stays marked abnormal for the step page. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is true after finish or Back; a killed process never gets here, so the flag
        // stays set.
        if (isFinishing()) AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        timer.dispose();
        // Cancels a countdown still pending.
        handler.removeCallbacksAndMessages(null);
        CustomGpsDialog.dissmiss();
        if (locationService != null) {
            // The listener is detached before deactivate, so no late fix reaches a destroyed
            // Activity.
            locationService.setLocateUpdateListen(null);
            locationService.deactivate();
        }
        unbindService(connection);
    }
}

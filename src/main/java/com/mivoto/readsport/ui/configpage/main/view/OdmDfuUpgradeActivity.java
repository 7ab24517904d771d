/*
 * Drives a firmware upgrade for a bound device. On creation it waits one second on an IO thread,
 * downloads the firmware from the URI passed in the intent, and then either hands the zip to the
 * Nordic DFU service or asks HardSdk to run its own BLE update, depending on Utils.isMtuFirmware.
 * Progress from both paths goes into sdkCallback under code 110, which moves the bar and, at 100
 * percent, saves settings, deletes the file and finishes. The flags isUpgrading and
 * isUpgradeCompleted are shared by the callbacks, the back handling and the retry button, while
 * onDestroy removes the HardSdk callback, the DFU listener and any pending download.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.SyncUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.service.MyDfuService;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.Firebase;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.HttpDownloader;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Screen that shows upgrade progress. The static isRunning is true between onCreate and onDestroy.
 */
public class OdmDfuUpgradeActivity extends AppCompatActivity {
    private static final String TAG = "OdmDfuUpgradeActivity";

    @BindView(R.id.ivRotation)
    ImageView ivRotation;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.rlUpgrade)
    LinearLayout rlUpgrade;
    @BindView(R.id.txtUpdateAgain)
    TextView txtUpdateAgain;
    @BindView(R.id.llNotUpgrade)
    LinearLayout llNotUpgrade;
    @BindView(R.id.toolbar)
    AppToolBar topTitleLableView;
    @BindView(R.id.ivUpgradeDot)
    ImageView ivUpgrade_dot;
    @BindView(R.id.progressBar)
    UpgradeProgressBar progressBar;


    private String firmwareUri;// 升级的地址
    /**
     * True from onCreate until onDestroy; startDfu returns early when it is false, so a download
     * that finishes after the screen closed starts no upgrade.
     */
    boolean isAlive;

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives HardSdk events and also the forwarded Nordic DFU progress. It is registered in
     * onCreate and removed in onDestroy.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int start, boolean t, Object obj) {

            // 110 carries the upgrade progress in percent
            if (start == 110) {
                // For code 110, obj must be an Integer percent; any other type throws
                // ClassCastException.
                int progress = (int) obj;
                progressBar.setProgress(progress);
                isUpgrading = true;
                txtProgress.setText(progress + "%");
                // isUpgradeCompleted keeps the completion steps from running twice when 100 is
                // reported more than once.
                if (progress == 100 && !isUpgradeCompleted) {

                    if (isFromHonwai) {
                        AppArgs.getInstance(getApplicationContext()).setHongWaiSetting(AppArgs.getInstance(getApplicationContext()).getDeviceName(), true);
                    }
                    AppArgs.getInstance(getApplicationContext()).setAllowSendFactory(true);

                    isUpgradeCompleted = true;
                    isUpgrading = false;
                    // The file is deleted only on success, so after a failure firmwarePath still
                    // points at it and reUpgrade can retry without downloading again.
                    FileUtil.deleteFile(firmwarePath);
                    AppArgs.getInstance(getApplicationContext()).setNeedTransfPic(true);
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_progress_completed));
                    finish();

                }

            } else if (start == 19) {
                // Code 19 closes the screen with a failure toast unless the upgrade already
                // completed, while code 56 below does so unconditionally.
                if (!isUpgradeCompleted) {
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                    finish();
                }
            } else if (start == 56) {
                Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                finish();
            }
        }
    };

    boolean isUpgradeCompleted;


    /**
     * Read from the "isfromhonwai" intent extra; on success it saves a per-device setting keyed by
     * device name.
     */
    boolean isFromHonwai;

    /**
     * Set only after a successful download. While it is empty, reUpgrade downloads again instead
     * of going straight to startDfu.
     */
    private String firmwarePath;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);//设置透明化状态栏
        //设置statusbar是白色还是深色图标 ,默认为白色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.fragment_upgrade);

        // Keeps the screen on for the whole upgrade; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isAlive = true;

        unbinder = ButterKnife.bind(this);
        // The callback is registered before the download starts, so HardSdk progress is never
        // missed.
        HardSdk.getInstance().addCallback(sdkCallback);

        isFromHonwai = getIntent().getBooleanExtra("isfromhonwai", false);

        firmwareUri = getIntent().getStringExtra("uri");
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        progressBar.setMax(100);

        // Picks the watch image by device type. Any other type keeps the layout's default
        // background.
        if ("R911".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.image911_icon);
        } else if ("R30".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.imager30_icon);
        } else if ("R32".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.r32_image);
        } else if ("R33".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.r33_imagewatch);
        } else if ("R31".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.r31_image);
        } else if ("Z1".equals(AppArgs.getInstance(getApplicationContext()).getRealDeviceType())) {
            ivRotation.setBackgroundResource(R.mipmap.z1_image);
        }

        SyncUtil.getInstance(getApplicationContext()).resetState();

        BitmapUtil.loadBitmap(getApplicationContext(), R.mipmap.upgrade_dot, ivUpgrade_dot);
        topTitleLableView.setTitleColor(Color.WHITE);
        topTitleLableView.setOnLeftIconClickEvent(v -> onBackClick(v));

        isRunning = true;
        LogUtil.log(TAG, "onCreate: filePath:" + firmwarePath);
        WriteStreamAppend.appendLog(TAG, " 固件升级..." + firmwarePath);
        // Downloading begins immediately. The result is handled in downloadFirmware on an IO
        // thread.
        startDownload();

        AppArgs.getInstance(getApplicationContext()).setUploadBraceletInfo(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isAlive is cleared so that a download still in flight does not start DFU through
        // startDfu.
        isAlive = false;
        // Cancels the delayed download if it has not run yet.
        disposables.dispose();
        // The listener may already be unregistered after completion, abort or error; this covers
        // the case where the screen closes mid-upgrade.
        DfuServiceListenerHelper.unregisterProgressListener(getApplicationContext(), dfuProgressListener);
        isRunning = false;
        HardSdk.getInstance().removeCallback(sdkCallback);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is swallowed only while upgrading and the device is bound. Otherwise the default
        // handling runs and the activity can close.
        if (keyCode == KeyEvent.KEYCODE_BACK && isUpgrading && MyApplication.isDeviceBound) {
            Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The toolbar back icon follows the same rule as the hardware back key.
     */
    private void onBackClick(View v) {
        if (isUpgrading && MyApplication.isDeviceBound) {
            Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void scheduleNotificationCancel() {

        // Waits 200 ms before cancelling the notification, posting on the looper of the thread
        // that builds the Handler.
        new Handler().postDelayed(() -> cancelNotification(), 200);
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(283);
    }


    public static boolean isRunning = false;


    Unbinder unbinder;


    boolean isUpgrading = false;


    @OnClick(R.id.txtUpdateAgain)
    public void reUpgrade() {
        rlUpgrade.setVisibility(View.VISIBLE);
        llNotUpgrade.setVisibility(View.GONE);
        txtProgress.setText("0%");
        progressBar.setProgress(0);
        if (TextUtils.isEmpty(firmwarePath)) {
            startDownload();
        } else {
            startDfu();
        }

    }

    private void showNoNetwork() {
        rlUpgrade.setVisibility(View.GONE);
        llNotUpgrade.setVisibility(View.VISIBLE);
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));

    }

    /**
     * Runs on an IO thread from startDownload. Any exception it throws reaches that subscription's
     * error handler.
     */
    private void downloadFirmware(Integer it) throws Exception {
        LogUtil.log(TAG, " 开始进入下载。。");

        String name;
        // The zip name is used by the Nordic DFU path and the .bin name by the HardSdk path. Both
        // are written into the app's external files directory.
        if (Utils.isMtuFirmware(getApplicationContext())) {
            name = "omgradledfu.zip";
        } else {
            name = "readversion.bin";
        }
        // A result of 0 means success; any other value goes to the failure branch.
        int result = HttpDownloader.downloadFile(firmwareUri,
                getExternalFilesDir("").getPath() + "/", name);

        LogUtil.log(TAG, " 下载结束：" + result);

        if (result == 0) {
            WriteStreamAppend.appendLog(TAG, " 下载结束 开始升级...");

            // The path is rebuilt from the same directory and name that were passed to the
            // downloader.
            firmwarePath = getExternalFilesDir("").getPath() + "/" + name;

            if (TextUtils.isEmpty(firmwarePath)) {
                llNotUpgrade.setVisibility(View.VISIBLE);
                rlUpgrade.setVisibility(View.GONE);
                Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                return;
            }
            startDfu();

        } else {
            // Still on the IO thread here, so UI changes are posted through runOnUiThread.
            isUpgrading = false;
            WriteStreamAppend.appendLog(" 固件下载失败... ");
            runOnUiThread(() -> showNoNetwork());

            // Download failures are reported to Firebase with the device type, name and firmware
            // version, but only in flavors that enable it.
            if (FlavorUtils.useFirebase()) {
                Bundle bundle = new Bundle();
                bundle.putString("realType", AppArgs.getInstance(getApplicationContext()).getRealDeviceType());
                bundle.putString("deviceName", AppArgs.getInstance(getApplicationContext()).getDeviceName());
                bundle.putString("firmware", AppArgs.getInstance(getApplicationContext()).getOdmBraceletVersion());
                Firebase.getInstance(getApplicationContext()).logEvent("dfuUpgradeDownFailed", bundle);
            }
        }
    }

    void startDownload() {
        // Set before the delay so that back is blocked during the one-second wait and the download
        // as well.
        isUpgrading = true;
        // Adding the subscription to disposables lets onDestroy cancel it. The error handler
        // clears isUpgrading and shows the retry panel.
        disposables.add(Observable.just(0)
                .delay(1, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(it -> {
                    downloadFirmware(it);
                }, throwable -> {
                    isUpgrading = false;
                    runOnUiThread(() -> showNoNetwork());
                }));

    }

    void startDfu() {
        // Skips the upgrade when the activity is already destroyed, for example when the download
        // finishes late.
        if (!isAlive) {
            return;
        }
        SyncUtil.startFirmwareSync();

        // Cleared so that the next 100 percent report runs the completion steps in sdkCallback.
        isUpgradeCompleted = false;
        // MTU firmware goes through the Nordic DFU service with the downloaded zip, and other
        // firmware through HardSdk's own update.
        if (Utils.isMtuFirmware(getApplicationContext())) {
            startDfuService(getApplicationContext());
        } else {
            HardSdk.getInstance().startUpdateBle();
        }

    }

    /**
     * Registered in startDfuService and unregistered on abort, completion, error and in onDestroy.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {


        @Override
        public void onDeviceConnecting(@NonNull final String deviceAddress) {

            LogUtil.log(TAG, " onDeviceConnecting");
        }

        @Override
        public void onDeviceDisconnecting(@NonNull final String deviceAddress) {

            LogUtil.log(TAG, " onDeviceDisconnecting");
        }

        // Shows the retry panel. firmwarePath is still set, so reUpgrade retries without
        // downloading.
        @Override
        public void onDfuAborted(@NonNull final String deviceAddress) {
            DfuServiceListenerHelper.unregisterProgressListener(getApplicationContext(), dfuProgressListener);
            scheduleNotificationCancel();
            rlUpgrade.setVisibility(View.GONE);
            llNotUpgrade.setVisibility(View.VISIBLE);
            isUpgrading = false;
        }

        @Override
        public void onDfuCompleted(@NonNull final String deviceAddress) {
            LogUtil.log(TAG, "onDfuCompleted 升级完成...");
            // onProgressChanged set this flag at 100 percent. Clearing it first lets the forwarded
            // 100 reach the completion branch of sdkCallback instead of being ignored.
            isUpgradeCompleted = false;
            sdkCallback.onCallbackResult(110, true, 100);
            DfuServiceListenerHelper.unregisterProgressListener(getApplicationContext(), dfuProgressListener);
            scheduleNotificationCancel();
        }

        @Override
        public void onDfuProcessStarting(@NonNull final String deviceAddress) {

            LogUtil.log(TAG, " onDfuProcessStarting");
        }

        @Override
        public void onEnablingDfuMode(@NonNull final String deviceAddress) {

            LogUtil.log(TAG, " onEnablingDfuMode");
        }

        @Override
        public void onError(@NonNull final String deviceAddress, final int error, final int errorType, final String message) {
            DfuServiceListenerHelper.unregisterProgressListener(getApplicationContext(), dfuProgressListener);
            scheduleNotificationCancel();
            LogUtil.log("debug", "发生错误时调用的方法onError");
            rlUpgrade.setVisibility(View.GONE);
            llNotUpgrade.setVisibility(View.VISIBLE);
            isUpgrading = false;


        }

        @Override
        public void onFirmwareValidating(@NonNull final String deviceAddress) {

            LogUtil.log(TAG, " onFirmwareValidating");
        }


        @Override
        public void onProgressChanged
                (@NonNull final String deviceAddress,
                 final int percent, final float speed,
                 final float avgSpeed, final int currentPart,
                 final int partsTotal) {
            LogUtil.log(TAG, " avgSpeed: " + avgSpeed + "  currentPart: " + currentPart + " percent: " + percent + " partsTotal: " + partsTotal + " ");
            // Example: at percent 42, the flag stays false and 42 is forwarded to the bar. At
            // percent 100, the flag becomes true and nothing is forwarded, so completion is left
            // to onDfuCompleted.
            isUpgradeCompleted = false;
            if (percent == 100) {
                isUpgradeCompleted = true;
            }
            if (percent < 100) {
                sdkCallback.onCallbackResult(110, true, percent);
            }

        }
    };

    /**
     * Registers the progress listener before starting the service so early events are received.
     * The target is the stored MAC address and device name.
     */
    public void startDfuService(Context context) {
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
        LogUtil.log(TAG, "当前MTU: " + Config.MTU_DATA);
        // Packet receipt notifications are enabled only below Android M.
        final DfuServiceInitiator starter = new DfuServiceInitiator(AppArgs.getInstance(context).getDeviceMacAddress())
                .setDeviceName(AppArgs.getInstance(context).getDeviceName())
                .setKeepBond(false)
                .setCurrentMtu(Config.MTU_DATA + 3)
                .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                .setPrepareDataObjectDelay(300L)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // The file name must match the one downloadFirmware uses for MTU firmware.
        String filePath = context.getExternalFilesDir("").getPath() + "/" + "omgradledfu.zip";

        LogUtil.log(TAG, " filePath: " + filePath);
        starter.setZip(filePath);
        // On Android O and later, the service runs without foreground mode or a progress
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            starter.setForeground(false);
            starter.setDisableNotification(true);
        }
        starter.start(context, MyDfuService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }

    }

}

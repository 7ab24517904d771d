package com.mivoto.readsport.mvvm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.FragmentRopeUpgradeBinding;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.listener.RopeDfuProgressListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.manager.ota.OTAOtherHandler;
import com.mivoto.readsport.device.manager.ota.OtaManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.RopeSyncState;
import com.mivoto.readsport.mvvm.viewmodel.RopeUpgradeViewModel;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.HttpDownloader;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@AndroidEntryPoint
public class RopeUpgradeActivity extends Hilt_RopeUpgradeActivity<RopeUpgradeViewModel, FragmentRopeUpgradeBinding> implements DeviceStateListener {

    private static final String TAG = "RopeUpgradeActivity";
    FragmentRopeUpgradeBinding binding;
    String filePath;
    OtaManager otaManager;
    boolean upgrading = false;
    private String downloadUri;

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        return R.layout.fragment_rope_upgrade;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = getViewDataBinding();
        downloadUri = getIntent().getStringExtra("uri");
        binding.toolbar.getTvTitle().setTextColor(Color.WHITE);
        binding.toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));
        DeviceManager.getInstance().setRopeSyncState(RopeSyncState.TRANS_DFU);
        DeviceManager.getInstance().addStateListener(this);
        DeviceManager.getInstance().sendCommand(BleCommandUtils.enableQuickSync());
        setupViews();
    }

    private void setupViews() {
        //开启下载...
        startDownload();
        binding.txtUpdateAgain.setOnClickListener(this::onRetryClick);
    }

    private void onBackClick(View view) {
        if (!(upgrading && DeviceManager.getInstance().isDeviceConnected())) {
            finish();
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
        }
    }

    private void onRetryClick(View view) {
        binding.rlUpgrade.setVisibility(View.VISIBLE);
        binding.llNotUpgrade.setVisibility(View.GONE);
        binding.txtProgress.setText("0%");
        binding.progressBar.setProgress(0);
        if (TextUtils.isEmpty(filePath)) {
            startDownload();
        } else {
            startUpgrade(filePath);
        }
    }

    @Override
    public void onStateChange(DeviceState state) {
        if (state.getState() != DeviceState.STATE_CONNECTED) {
            Utils.showToast(getContext(),getString(R.string.device_disconnected));
            finish();
        }
    }

    //下载
    void startDownload() {
        Observable.timer(0, TimeUnit.SECONDS);
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> downloadFirmware(o), e -> runOnUiThread(this::showDownloadFailed));
    }

    private void downloadFirmware(Integer o) throws Exception {
        String TAG = RopeUpgradeActivity.TAG;
        LogUtil.log(TAG, " 开始进入下载。。");
        String fileSuffix = downloadUri.substring(downloadUri.lastIndexOf("/", downloadUri.length()));
        int state = HttpDownloader.downloadFile(downloadUri,
                getExternalFilesDir("").getPath() + "/",
                fileSuffix);
        LogUtil.log(TAG, " 下载结束：" + state + " fileSuffix: " + fileSuffix);
        if (state == 0) {
            WriteStreamAppend.appendLog(TAG, " 下载结束 开始升级...");
            filePath = getExternalFilesDir("").getPath() + "/" + fileSuffix;
            if (TextUtils.isEmpty(filePath)) {
                binding.llNotUpgrade.setVisibility(View.VISIBLE);
                binding.rlUpgrade.setVisibility(View.GONE);
                Utils.showToast(getApplicationContext(),getString(R.string.no_net));
                return;
            }
            startUpgrade(filePath);
        } else {
            upgrading = false;
            WriteStreamAppend.appendLog(" 固件下载失败... ");
            runOnUiThread(this::showDownloadFailed);
        }
    }

    private void showDownloadFailed() {
        binding.rlUpgrade.setVisibility(View.GONE);
        binding.llNotUpgrade.setVisibility(View.VISIBLE);
        Utils.showToast(getApplicationContext(),getString(R.string.no_net));
    }

    void startUpgrade(String filePath) {
        OTAOtherHandler L007OtaHandler = new OTAOtherHandler();
        L007OtaHandler.loadFirmware(filePath);
        otaManager = new OtaManager(L007OtaHandler);
        CommandDataProcessing.getInstance().setOtaManager(otaManager);
        otaManager.setProgressListener(new RopeDfuProgressListener() {
            @Override
            public void onDfuProcessStarted(String deviceAddress) {
                upgrading = true;
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, int avgSpeed, int currentPart) {
                binding.txtProgress.setText(percent + "%");
                binding.progressBar.setProgress(percent);
                upgrading = true;
                if (percent == 100) {
                    upgrading = false;
                    FileUtil.deleteFile(filePath);
                    finish();
                    AppArgs.getInstance(getApplicationContext()).setUploadBraceletInfo(false);
                    Utils.showToast(getContext(), getString(R.string.where_dfu_progress_completed));
                }
            }

            public void onDeviceDisconnected(String deviceAddress) {
            }

            @Override
            public void onError(String deviceAddress, int error) {
                binding.rlUpgrade.setVisibility(View.GONE);
                binding.llNotUpgrade.setVisibility(View.VISIBLE);
                upgrading = false;
            }

            public void onDfuCompleted(String deviceAddress) {
            }
        });
        otaManager.start();
    }

    @Override
    public void onBackPressed() {
        if (upgrading && DeviceManager.getInstance().isDeviceConnected()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeStateListener(this);
        if (otaManager != null) {
            CommandDataProcessing.getInstance().setOtaManager(null);
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }
}

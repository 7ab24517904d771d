package com.mivoto.readsport.mvvm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivitySearchdeviceRopeBinding;
import com.mivoto.readsport.mvvm.viewmodel.RopeSearchViewModel;
import com.mivoto.readsport.ui.adapter.DeviceSearchListAdapter;
import com.mivoto.readsport.ui.configpage.searchdevice.search.SearchNoneActivity;
import com.mivoto.readsport.ui.configpage.searchdevice.view.SearchDialog;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BluetoothUtil;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.LocationUtils;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@AndroidEntryPoint
public class RopeSearchActivity extends Hilt_RopeSearchActivity<RopeSearchViewModel, ActivitySearchdeviceRopeBinding> {
    ActivitySearchdeviceRopeBinding binding;
    int requestEnableBtCode = 1;

    public enum EventType {
        startAction("startAction"),  //开始搜索
        startConnect("startConnect"),  //开始连接
        searchComplete("searchComplete"), //搜索成功
        connectError("connectError"), //连接失败
        searchError("searchError"),  //搜索 失败
        onConnected("onConnected"),   //连接成功
        noticeOpenBletooth("noticeOpenBletooth"),  //蓝牙已开启
        noticeCloseBletooth("noticeCloseBletooth");  //蓝牙已关闭

        private String rawValue;

        EventType(String stringValue) {
            rawValue = stringValue;
        }

        @Override
        public String toString() {
            return rawValue;
        }
    }

    List<Device> deviceList = new ArrayList<Device>();
    DeviceSearchListAdapter deviceAdapter;
    SearchDialog searchDialog;
    boolean isScanStarted;
    CompositeDisposable disposables;
    LocationUtils locationUtils;
    Dialog locationDialog;
    private AppArgs appArgs;
    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(RopeSearchActivity.this, R.color.statusbarColor);
        }
        return R.layout.activity_searchdevice_rope;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        binding = getViewDataBinding();
        binding.toolbar.setOnLeftIconClickEvent(v ->
                finish()
        );
        disposables = new CompositeDisposable();
        deviceAdapter = new DeviceSearchListAdapter(getApplicationContext(), deviceList);
        binding.listView.setAdapter(deviceAdapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            showDialog();
            getViewModel().stopSearchDevice();
            getViewModel().startConnect(deviceList.get(position).getDeviceAddr());
        });
        searchDialog = new SearchDialog(this, "bind");
        searchDialog.setAnimalStatus(new SearchDialog.AnimalStatus() {   //动画结束
            @Override
            public void OnAnimalFailedEnd() {
                disposables.add(Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(c -> dismissDialog()));
            }

            @Override
            public void OnAnimalSuccessEnd() {
                disposables.add(Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(c -> {
                            dismissDialog();
                            Intent intent = new Intent(RopeSearchActivity.this, MainActivity.class);
                            startActivity(intent);
                            RopeSearchActivity.this.runOnUiThread(() -> finishActivity());

                        }));
            }

            private void dismissDialog() {
                dismissSearchDialog();
            }

            private void finishActivity() {
                RopeSearchActivity.this.finish();
            }
        });
        appArgs = AppArgs.getInstance(getApplicationContext());
        if (TextUtils.isEmpty(appArgs.getLatitude())) {
            locationUtils = new LocationUtils();
            locationUtils.init(getApplicationContext());
            locationUtils.getLocation(this::onLocationUpdated);
        }

        if (!BluetoothUtil.isEnable()) {
            requestBluetoothEnable();
        }
        subscribeEvents();
        getViewModel().getBleDeviceList().observe(this, this::onDevicesUpdated);
    }

    private void onLocationUpdated(AMapLocation aMapLocation) {
        appArgs.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        appArgs.setLongitude(String.valueOf(aMapLocation.getLongitude()));
    }

    private void onDevicesUpdated(List list) {
        binding.rlGps.setVisibility(View.GONE);
        deviceList = list;
        deviceAdapter.setData(deviceList);
        deviceAdapter.notifyDataSetChanged();
        if (isScanStarted) {
            showDeviceList(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestEnableBtCode) {
            if (!BluetoothUtil.isEnable()) {
                finish();
            }
        }
    }

    private void requestBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, requestEnableBtCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.uiIndicator.stop();
        binding.diffuseView.stop();
        dismissLocationDialog();
        getViewModel().stopSearchDevice();
        if (locationUtils != null) {
            locationUtils.destroy();
            locationUtils = null;
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationUtils == null && TextUtils.isEmpty(appArgs.getLatitude())) {
            locationUtils = new LocationUtils();
            locationUtils.init(getApplicationContext());
            locationUtils.getLocation(this::onLocationUpdated);
        }
        getViewModel().init();
        deviceList.clear();
        deviceAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                binding.rlGps.setVisibility(View.VISIBLE);
                return;
            } else {
                binding.rlGps.setVisibility(View.GONE);
            }
        }
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            binding.diffuseView.stop();
            binding.diffuseView.start();
        }
    }

    private void subscribeEvents() {
        registerMessageEvent(eventString -> {
            if (eventString.equals(EventType.startAction.toString())) { //开始搜索
                startSearch();

            } else if (eventString.equals(EventType.onConnected.toString())) {  //绑定成功
                searchDialog.setState("bindSuccess");
            } else if (eventString.equals(EventType.connectError.toString())) { //绑定失败
                searchDialog.setState("bindError");
                searchDialog.setCanceledOnTouchOutside(true);

            } else if (eventString.equals(EventType.searchError.toString())) { //搜索失败
                startActivity(new Intent(RopeSearchActivity.this, SearchNoneActivity.class));
            } else if (eventString.equals(EventType.noticeOpenBletooth.toString())) {  //已开启蓝牙
                binding.uiIndicator.start();
                binding.uiIndicator.setVisibility(View.VISIBLE);
                binding.diffuseView.start();
            } else if (eventString.equals(EventType.noticeCloseBletooth.toString())) {
                dismissSearchDialog();
                binding.uiIndicator.stop();
                binding.uiIndicator.setVisibility(View.GONE);
                binding.diffuseView.stop();
            } else if (eventString.equals(EventType.startConnect.toString())) {
                searchDialog.setState("bind");
                showDialog();
            }
        });
    }

    private void startSearch() {
        LogUtil.d("onStartAction.....");
        disposables.add(Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(c -> binding.diffuseView.start()));
        binding.uiIndicator.stop();
        binding.uiIndicator.start();
        isScanStarted = false;
        showDeviceList(false);
        //用定时器作一个超时效果，即在1秒内扫不到设备，出来动画框
        disposables.add(Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                    LogUtil.d("onStartAction....3秒结束.");
                    isScanStarted = true;
                    if (deviceList.size() == 0) {  //如果没有扫描到任何设备，显示未搜索到设备的动画界面
                        showDeviceList(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                                showLocation();
                            }
                        }
                    } else {    //如果扫描到1个或多个设备，显示出设备列表
                        showDeviceList(true);
                    }
                }));
    }

    public void showLocation() {
        if (null == locationDialog || !locationDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.wxtip));
            builder.setMessage(getString(R.string.locationOpenTip));
            builder.setPositiveButton(getString(R.string.goSetting),
                    (dialog1, which) -> {
                        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> {
                        finish();
                    });
            locationDialog = builder.create();
            locationDialog.show();
        }

    }

    void showDeviceList(boolean b) {
        if (b) {
            binding.diffuseView.stop();
            binding.rlNormalSearch.setVisibility(View.VISIBLE);
            binding.rlScanSearch.setVisibility(View.GONE);
        } else {
            binding.rlScanSearch.setVisibility(View.VISIBLE);
            binding.rlNormalSearch.setVisibility(View.GONE);
        }
    }

    void dismissSearchDialog() {
        if (null == searchDialog) return;
        if (searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
    }

    void dismissLocationDialog() {
        if (null != locationDialog) {
            locationDialog.dismiss();
            locationDialog = null;
        }
    }

    void showDialog() {
        if (!searchDialog.isShowing()) {
            searchDialog.show();
            searchDialog.setState("bind");
            searchDialog.setCanceledOnTouchOutside(false);
        }
    }
}

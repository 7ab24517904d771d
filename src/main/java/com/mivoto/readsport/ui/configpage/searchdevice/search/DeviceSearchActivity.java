/*
 * Scans for nearby watches, lists them and binds the one the user taps. onResume restarts the
 * presenter's search and clears the list. The presenter reports back through the SearchView
 * callbacks, which fill the list, switch between the scanning and result panels after a 3 second
 * window, and drive the states of the bind dialog. A successful bind stores the device in app
 * settings and posts DeviceBound. After the dialog's success animation and two more seconds, the
 * main screen opens, a device guide may be shown, and this screen closes. A Bluetooth state
 * receiver and two handlers update the screen as the adapter turns on or off.
 */
package com.mivoto.readsport.ui.configpage.searchdevice.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.TBaseActivity;
import com.mivoto.readsport.eventbus.DeviceBound;
import com.mivoto.readsport.ui.adapter.DeviceSearchListAdapter;
import com.mivoto.readsport.ui.configpage.searchdevice.view.SearchDialog;
import com.mivoto.readsport.ui.configpage.searchdevice.viewinterface.SearchView;
import com.mivoto.readsport.ui.guide.UserGuideActivity;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.mypage.JieshiShouhuanActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.DiffuseView;
import com.mivoto.readsport.ui.widget.view.QuestionDialog;
import com.mivoto.readsport.ui.widget.view.UIActivityIndicatorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BluetoothUtil;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.LocationUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import presenter.DeviceSearchPresenter;

public class DeviceSearchActivity extends TBaseActivity<DeviceSearchPresenter> implements SearchView {
    private final String tag = DeviceSearchActivity.class.getSimpleName();
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.uiIndicator)
    UIActivityIndicatorView uiIndicator;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.rlNormalSearch)
    LinearLayout rlNormalSearch;
    @BindView(R.id.rlScanSearch)
    LinearLayout rlScanSearch;
    @BindView(R.id.rlGps)
    RelativeLayout rlGps;
    DiffuseView diffuseView;
    /**
     * Backing list shared with the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged so the list view sees it.
     */
    List<Device> devices = new ArrayList();
    DeviceSearchListAdapter adapter;
    QuestionDialog restartDialog;
    SearchDialog bindDialog;
    String deviceName;
    String deviceMac;
    String factoryName;
    LocationUtils locationUtils;
    Dialog locationDialog;
    // set once the 3 second search window has elapsed
    boolean searchTimeUp;

    private AppArgs appArgs;

    /**
     * Request code used to recognise the Bluetooth enable result in onActivityResult.
     */
    int enableBtRequestCode = 1;

    /**
     * Passed to the presenter's search on every resume. It is read from the launching intent's
     * deviceName extra, so it may be null.
     */
    String targetDeviceName = "";

    /**
     * Counts failed bind animations. The restart prompt appears only when the count equals 2, and
     * initListView resets it to zero.
     */
    int restartCount = 0;

    /**
     * Message 5 hides the GPS banner and refreshes the list. Message 10 hides the banner only when
     * no device has been found.
     */
    Handler listHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 5:
                    rlGps.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case 10:
                    if (devices.size() == 0) {
                        rlGps.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * Finishes a successful bind. Message 1 may open a guide screen and then queues message 2,
     * which closes this activity, so the guide starts before the search screen goes away.
     */
    Handler flowHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // show the device guide once if one exists, then close this screen
                    String realDeviceType = appArgs.getRealDeviceType();
                    // When no real device type is stored, the part of the device name before the
                    // first underscore is used: for a name such as ABC_12 that gives ABC. A name
                    // without an underscore is used whole.
                    if (TextUtils.isEmpty(realDeviceType) && !TextUtils.isEmpty(deviceName)) {
                        realDeviceType = deviceName.split("_")[0];
                    }

                    // The per-type guide flag defaults to true, so the first bind of a type shows
                    // its local guide and clears the flag. The network-guide branch leaves the
                    // flag as it is, so that guide is offered again on later binds of the same
                    // type.
                    if (appArgs.getBoolean(realDeviceType + "_guide", true) &&
                            Utils.isHaveIntroduce(realDeviceType)) {
                        Intent intent = new Intent(getApplicationContext(),
                                UserGuideActivity.class);
                        intent.putExtra("type", appArgs.getDeviceFactory());
                        startActivity(intent);
                        appArgs.setBoolean(realDeviceType + "_guide", false);
                    } else if (appArgs.getBoolean(realDeviceType + "_guide", true) &&
                            Utils.isHaveNetIntroduce(realDeviceType)) {
                        Intent intent = new Intent(getApplicationContext(),
                                JieshiShouhuanActivity.class);
                        intent.putExtra("type", appArgs.getDeviceFactory());
                        startActivity(intent);
                    }
                    this.sendEmptyMessage(2);
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    };

    /**
     * Resets the configuration of the returned resources to default values on every call, so
     * system settings such as font scale are replaced by defaults whenever this activity reads a
     * resource.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public DeviceSearchPresenter createPresenter() {
        return new DeviceSearchPresenter(this);
    }

    /**
     * Asks the user to turn on Bluetooth, and the answer arrives in onActivityResult under
     * enableBtRequestCode. Does nothing if the adapter is already on.
     */
    public void requestBluetoothEnable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, enableBtRequestCode);
        }
    }

    /**
     * Stores the device chosen in onDeviceItemClick, so those fields must have been set by the tap
     * that started this bind. It also announces the binding through EventBus and the shared
     * application flags.
     */
    @Override
    public void onBindSuccess() {
        bindDialog.setState( "bindSuccess");
        appArgs.setDeviceName(deviceName);
        appArgs.setDeviceMacAddress(deviceMac);
        appArgs.setDeviceFactory(factoryName);
        MyApplication.deviceLinkState = deviceName;
        MyApplication.lastDeviceLinkState = deviceMac;
        EventBus.getDefault().post(new DeviceBound());
        MyApplication.isDeviceBound = true;
        HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("10", "0000000000000000000000000000"));
    }

    /**
     * Two timers are registered with the presenter: after 300 ms the ripple animation starts, and
     * after 3 s onSearchTimeout decides which panel to show. Until then searchTimeUp is false, so
     * onDeviceFound leaves rlScanSearch showing.
     */
    @Override
    public void onSearchStart() {
        LogUtil.d("onStartAction.....");
        // start the diffuse animation after 0.3 seconds
        presenter.addDisposable(
                Flowable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> startDiffuseAnimation(aLong))
        );
        // Stopping before starting puts the indicator back in a known state when a new search
        // begins.
        uiIndicator.stop();
        uiIndicator.start();
        searchTimeUp = false;
        showSearching(false);
            presenter.addDisposable(
                    Flowable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> onSearchTimeout(aLong))
            );
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSearchError() {
        LogUtil.d(" \u641c\u7d22\u5931\u8d25onSearchError.....");
        startActivity(new Intent(this, SearchNoneActivity.class));
    }

    /**
     * Only the Bluetooth enable request is handled. If Bluetooth is still off when it returns, the
     * screen closes whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == enableBtRequestCode && !BluetoothUtil.isEnable()) {
            // Bluetooth was not turned on, close this screen
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, com.mivoto.readsport.R.color.statusbarColor);
        }
        setContentView(R.layout.activity_searchdevice);
        diffuseView = (DiffuseView) findViewById(R.id.diffuseView);
        // Binding has to follow setContentView so the bound views exist, and initListView relies
        // on listview having been bound.
        ButterKnife.bind(this);
        initListView();

        targetDeviceName = getIntent().getStringExtra("deviceName");
        HardSdk.getInstance();
        toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));
        presenter.init(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        appArgs.setNeedGpsLinked(true);

        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerReceiver(bluetoothReceiver, createBluetoothFilter());

        bindDialog = new SearchDialog(DeviceSearchActivity.this,"bind");
        // The dialog reports the end of its failure or success animation. Both paths wait two more
        // seconds on the main thread, using timers owned by the presenter, before they act.
        bindDialog.setAnimalStatus(new SearchDialog.AnimalStatus(){
            @Override
            public void OnAnimalFailedEnd() {
                presenter.addDisposable(
                        Flowable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> afterFailedAnimation(aLong))
                );
            }

            @Override
            public void OnAnimalSuccessEnd() {
                presenter.addDisposable(
                        Flowable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> afterSuccessAnimation(aLong))
                );
            }

            // Each failed bind counts toward the restart prompt, which appears on the second
            // failure.
            private void afterFailedAnimation(Long aLong) throws Exception{
                dismissBindDialog();
                notifyRestartNeeded(DeviceSearchActivity.this);
            }

            private void afterSuccessAnimation(Long aLong) throws Exception{
                dismissBindDialog();
                Intent i = new Intent(DeviceSearchActivity.this, MainActivity.class);
                startActivity(i);
                flowHandler.sendEmptyMessage(1);
            }
        });


        if(!BluetoothUtil.isEnable())
        {
            requestBluetoothEnable();
        }

        // fetch the location once if none is stored yet
        if (TextUtils.isEmpty(appArgs.getLatitude())) {
            locationUtils = new LocationUtils();
            locationUtils.init(getApplicationContext());
            locationUtils.getLocation(location -> onLocationReceived(location));
        }

    }

    /**
     * true shows rlNormalSearch, which is used once devices are found, and stops the ripple. false
     * shows rlScanSearch and leaves the ripple as it is.
     */
    void showSearching(boolean show) {
        if (show) {
            diffuseView.stop();
            rlNormalSearch.setVisibility(View.VISIBLE);
            rlScanSearch.setVisibility(View.GONE);
        } else {
            rlScanSearch.setVisibility(View.VISIBLE);
            rlNormalSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending listHandler messages are cleared so that none of them reach views after
        // destruction.
        listHandler.removeCallbacksAndMessages(null);
        uiIndicator.stop();
        diffuseView.stop();
        unregisterReceiver(bluetoothReceiver);
        dismissLocationDialog();
        if (restartDialog != null && restartDialog.isShowing()){
            restartDialog.dismiss();
        }
        if (locationUtils!= null) locationUtils.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(" onPause.......");
        uiIndicator.stop();
        diffuseView.stop();
    }

    /**
     * Every resume starts a new search and empties the list, so devices found before leaving the
     * screen are dropped. On Android 6.0 and later with location services off, the GPS banner is
     * shown and the ripple does not start, although the search has already been requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(" onResume.......");
        presenter.startSearch(targetDeviceName);
        devices.clear();
        adapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                rlGps.setVisibility(View.VISIBLE);
                return;
            } else {
                rlGps.setVisibility(View.GONE);
            }
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            diffuseView.stop();
            diffuseView.start();
        }

    }

    private void initListView() {
        adapter = new DeviceSearchListAdapter(getApplicationContext(), devices);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> onDeviceItemClick(parent, view, position, id));
        restartCount =0;
    }

    /**
     * Taps are ignored, with a toast, while Bluetooth is off. Otherwise the chosen device is
     * copied into the shared application fields and into the fields that onBindSuccess reads,
     * manual connect is set on the SDK, and the presenter connects.
     */
    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
            return;
        }
        showDialog();
        Device device = devices.get(position);
        MyApplication.deviceModel = device.getDeviceName();
        MyApplication.deviceMac = device.getDeviceAddr();
        MyApplication.firmwareVersion = device.getFactoryName();
        deviceMac = device.getDeviceAddr();
        deviceName = device.getDeviceName();
        factoryName = device.getFactoryName();
        HardSdk.getInstance().setManualConnect(true);
        presenter.connect(device);
        LogUtil.log(tag, "\u8fde\u63a5\u95ee\u9898\u67e5\u627e2-3\uff1a SearchActivity");

    }

    /**
     * Shows the bind dialog only when it is hidden, so a second call does not reset its state to
     * bind. Touches outside the dialog are ignored while binding.
     */
    void showDialog(){
        if (!bindDialog.isShowing()) {
            bindDialog.show();
            bindDialog.setState( "bind");
            bindDialog.setCanceledOnTouchOutside(false);
        }
    }

    void dismissBindDialog(){
        if (bindDialog!= null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
    }

    void dismissLocationDialog(){
        if (locationDialog!= null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
    }


    /**
     * Switches the dialog to its error state and lets a touch outside dismiss it.
     */
    @Override
    public void onConnectError() {
        LogUtil.d("\u8fde\u63a5\u5931\u8d25onConnectError.....");
        bindDialog.setState( "bindError");
        bindDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStartBind() {
        bindDialog.setState( "bind");
        showDialog();
    }

    /**
     * Devices are added without checking for duplicates. Any found device hides the GPS banner and
     * the location dialog, but the result panel replaces the scanning panel only after the 3
     * second window has passed.
     */
    @Override
    public void onDeviceFound(Device device) {
        devices.add(device);
        dismissLocationDialog();
        rlGps.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

        if (searchTimeUp) showSearching(true);
    }

    private void startDiffuseAnimation(Long aLong) throws Exception{
        diffuseView.start();
    }

    /**
     * Runs 3 seconds after a search starts. With no devices it keeps the scanning panel and, on
     * Android 6.0 and later with location services off, asks the user to turn them on. Otherwise
     * it switches to the result panel.
     */
    private void onSearchTimeout(Long aLong) throws Exception{
        LogUtil.d("onStartAction....3\u79d2\u7ed3\u675f.");
        searchTimeUp = true;
        if (devices.size() == 0) {
            showSearching(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                if (!LocationServiceUtils.isOpenGPSLocService(getApplicationContext())) {
                    showLocation();
                }
            }
        } else {
            showSearching(true);
        }
    }


    /**
     * Returns early if the dialog is already visible, so repeated timeouts do not stack dialogs.
     * The back key cannot cancel it: Cancel closes this screen and the settings button opens the
     * location settings.
     */
    public void showLocation() {
        if (locationDialog != null && locationDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(com.mivoto.readsport.R.string.wxtip));
        builder.setMessage(getString(com.mivoto.readsport.R.string.locationOpenTip));
        builder.setPositiveButton(getString(com.mivoto.readsport.R.string.goSetting), (dialogInterface, i) -> onGoSettingClick(dialogInterface, i));
        builder.setNegativeButton(getString(com.mivoto.readsport.R.string.cancel), (dialogInterface, i) -> onCancelLocationClick(dialogInterface, i));
        locationDialog =  builder.create();
        locationDialog.show();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLocationReceived(AMapLocation aMapLocation) {
        LogUtil.log(tag," \u5b9a\u4f4d\u5230\u4e86\uff1a" + aMapLocation.toString());
        appArgs.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        appArgs.setLongitude(String.valueOf(aMapLocation.getLongitude()));
    }

    private void onGoSettingClick(DialogInterface dialogInterface, int i) {
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
    }

    private void onCancelLocationClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Reacts to the Bluetooth adapter being switched on or off.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state extra reads as 0, which matches neither case and is ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState){
                        case BluetoothAdapter.STATE_ON:
                            uiIndicator.start();
                            uiIndicator.setVisibility(View.VISIBLE);
                            diffuseView.start();
                            break;
                        // Turning Bluetooth off ends any bind in progress, stops the animations
                        // and empties the list. Message 10 is handled after the list has been
                        // cleared, so it finds no devices and hides the GPS banner.
                        case BluetoothAdapter.STATE_OFF:
                            System.out.println("STATE_OFF");
                            Utils.showToast(getApplicationContext(), getString(R.string.bt_not_open));
                            dismissBindDialog();
                            uiIndicator.stop();
                            uiIndicator.setVisibility(View.GONE);
                            diffuseView.stop();

                            listHandler.sendEmptyMessage(10);
                            devices.clear();
                            adapter.setData(devices);
                            break;
                    }
                    break;
            }
        }
    };

    private IntentFilter createBluetoothFilter(){
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return bluetoothFilter;
    }

    /**
     * Counts this failure. The prompt is shown only when the count reaches exactly 2, and it
     * replaces any restart dialog still visible. Later failures push the count past 2 and show
     * nothing.
     */
    private void showRestartPrompt() {
        restartCount++;
        if (restartCount == 2) {
            if (restartDialog != null && restartDialog.isShowing()){
                restartDialog.dismiss();
            }
            restartDialog = new QuestionDialog(DeviceSearchActivity.this, getString(R.string.tryRestartPhone));
            restartDialog.show();
        }
    }

    static void notifyRestartNeeded(DeviceSearchActivity activity) {
        activity.showRestartPrompt();
    }
}

/*
 * A process-wide singleton between the app and the band SDKs. The connected and connecting fields
 * are set from SDK flags in onResult, and connectDevice also sets connecting when an attempt
 * starts. Every band command except endTransWatch is dropped unless an SDK exists and connected is
 * true. After flag 20 it starts the step sync unless the family is ODM. After flag 19 it may post
 * a delayed reconnect of the stored band. The callback lists are copy-on-write, so a callback can
 * add or remove itself while it is being notified.
 */
package com.mivoto.readsport.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IHardScanCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IRealDataSubject;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.entity.Drink;
import com.mivoto.readsport.entity.Weather;
import com.mivoto.readsport.utils.AppArgs;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's entry to the bands: scans, connects through the family SDK that ProductFactory picks,
 * passes the SDK's results on to the registered callbacks (flag, success, data) and sends the
 * app's commands. Flags: 24 connecting, 20 connected, 19 disconnected, 56 sync started, 2 steps
 * synced, 3 more to sync, 199 data synced, 999 sync ended, {@link #FLAG_DEVICE_FOUND} a scanned
 * band (a Device).
 */
public class HardSdk implements IDataCallback, IRealDataSubject {
    public static final int FLAG_DEVICE_FOUND = 1000;
    /**
     * Delay between a disconnect (flag 19) and the next connectBoundDevice attempt when
     * auto-connect is on.
     */
    private static final long RECONNECT_DELAY_MS = 5000;
    private static HardSdk instance;

    /** Set when the user or the app ended the link, so it is not reconnected. */
    public boolean userDisconnected;
    /** The connection was asked for from the search screen. */
    public boolean isManual;
    /**
     * While true, flag 19 schedules no reconnect even with auto-connect on; this class only reads
     * it.
     */
    public boolean autoConnectStopped;

    private Context context;
    private String account;
    private BleBaseSdk sdk;
    private String factoryName;
    private String deviceMac;
    private boolean connected;
    private boolean connecting;
    /**
     * Set by startAutoConnect; no method here turns it off again.
     */
    private boolean autoConnect;
    private final List<IHardSdkCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<IHardScanCallback> scanCallbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel a reconnect that was already
     * posted.
     */
    private final Runnable reconnect = this::connectBoundDevice;
    /**
     * The current scan's callback; stopScan must pass this same object to stop the scan.
     */
    private ScanCallback scanCallback;

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized HardSdk getInstance() {
        if (instance == null) {
            instance = new HardSdk();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Falls back to the application's static context until init has run.
        return context != null ? context : MyApplication.getAppContext();
    }

    public String getAccount() {
        // An account set through setAccount or setUserId takes precedence; while it is null, the
        // app-wide account is used.
        return account != null ? account : MyApplication.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** The account of the band data is the user id. */
    public void setUserId(String userId) {
        setAccount(userId);
    }

    public void addCallback(IHardSdkCallback callback) {
        // Duplicates are ignored, so a callback added twice is still notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(IHardSdkCallback callback) {
        callbacks.remove(callback);
    }

    public void setHardScanCallback(IHardScanCallback callback) {
        if (!scanCallbacks.contains(callback)) {
            scanCallbacks.add(callback);
        }
    }

    public void removeHardScanCallback(IHardScanCallback callback) {
        scanCallbacks.remove(callback);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isReady() {
        return getContext() != null && isBluetoothEnabled();
    }

    public boolean isDevConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Reports each band that advertises a family's service; 801 when Bluetooth is off. */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null scanner covers three cases: no adapter, Bluetooth off, or no LE scanner. All
        // three report 801 with no data and leave any running scan alone.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            notifyCallbacks(801, false, null);
            return;
        }
        // Any earlier scan is stopped first, so only one callback is active and scanCallback
        // always tracks it.
        stopScan();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onDeviceScanned(result);
            }
        };
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth was turned off in the meantime, the scanner is null and only the field is
        // cleared.
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    private void onDeviceScanned(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // A result counts only if ModelConfig maps its advertised service UUIDs to a family;
        // results with no scan record, or with no known family, are ignored.
        String factory = record == null ? null : ModelConfig.getInstance().getFactoryName(record.getServiceUuids());
        if (factory == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        for (IHardScanCallback callback : scanCallbacks) {
            // Scan callbacks get the raw device, RSSI, family and advertising bytes. After them,
            // the general callbacks get a Device under FLAG_DEVICE_FOUND.
            callback.onFindDevice(device, result.getRssi(), factory, record.getBytes());
        }
        // The name from the advertisement is used when present; otherwise the system's name for
        // the device, which may be null.
        String name = !TextUtils.isEmpty(record.getDeviceName()) ? record.getDeviceName() : device.getName();
        notifyCallbacks(FLAG_DEVICE_FOUND, true, new Device(factory, name, device.getAddress()));
    }

    /** Connects the band with the SDK of its family; the outcome arrives as flag 20 or 19. */
    public void connectDevice(String factory, String name, String mac, Context context, boolean isManual) {
        // The context passed in only fills a missing one; a context set by an earlier init is
        // kept.
        if (this.context == null && context != null) {
            init(context);
        }
        this.isManual = isManual;
        // A pending reconnect is cancelled so it cannot start a second attempt alongside this one.
        handler.removeCallbacks(reconnect);
        stopScan();
        // The same band is already connected or connecting, so nothing happens and no flag is
        // sent.
        if ((connected || connecting) && TextUtils.equals(mac, deviceMac)) {
            return;
        }
        // Another band is linked, so the old SDK is told to disconnect before a new SDK replaces
        // it.
        if (sdk != null && (connected || connecting) && !TextUtils.equals(mac, deviceMac)) {
            sdk.disconnect();
        }
        factoryName = factory;
        deviceMac = mac;
        // ProductFactory builds its SDK from the family name set just before it, so these two
        // calls must stay in this order.
        ProductFactory.getInstance().setFactoryName(factory);
        BleBaseSdk next = ProductFactory.getInstance().createSdk();
        if (next == null) {
            // No SDK exists for this family: flag 19 is reported with success false, and the
            // previous sdk field is kept.
            notifyCallbacks(19, false, null);
            return;
        }
        sdk = next;
        sdk.setDataCallback(this);
        sdk.setRealDataSubject(this);
        sdk.initialize(getContext());
        // connecting is set before binding and connecting, so a repeat call for the same MAC in
        // the meantime returns early.
        connecting = true;
        sdk.initService();
        // If the service is not bound yet, BleBaseSdk parks the MAC and connects once binding
        // completes.
        sdk.connect(mac);
    }

    public void setManualConnect(boolean isManual) {
        this.isManual = isManual;
    }

    /** Unexpected disconnects are followed by a new attempt on the bound band. */
    public void startAutoConnect() {
        autoConnect = true;
    }

    public void connectBoundDevice() {
        AppArgs appArgs = AppArgs.getInstance(getContext());
        String mac = appArgs.getDeviceMacAddress();
        // No stored MAC, or a link is up or in progress: nothing is tried. This same check guards
        // the delayed reconnect, which runs this method.
        if (TextUtils.isEmpty(mac) || connected || connecting) {
            return;
        }
        // Uses the stored family, name and MAC as an automatic rather than manual connection.
        connectDevice(appArgs.getDeviceFactory(), appArgs.getDeviceName(), mac, getContext(), false);
    }

    public void disconnect() {
        // Cancels a pending reconnect first. The flag 19 that follows can still post a new one
        // unless userDisconnected or autoConnectStopped is set.
        handler.removeCallbacks(reconnect);
        if (sdk != null) {
            sdk.disconnect();
        }
    }

    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
        // State is updated before the callbacks run, so isDevConnected and isConnecting already
        // reflect the new flag inside them.
        switch (flag) {
            case 24:
                connecting = true;
                break;
            case 20:
                connecting = false;
                connected = true;
                break;
            case 19:
                connecting = false;
                connected = false;
                MyApplication.isSyncing = false;
                // With auto-connect on, an unexpected drop runs connectBoundDevice 5000 ms later;
                // that attempt does nothing if a link has come back by then.
                if (autoConnect && !autoConnectStopped && !userDisconnected) {
                    handler.postDelayed(reconnect, RECONNECT_DELAY_MS);
                }
                break;
            case 56:
                MyApplication.isFirstLaunch = true;
                break;
        }
        notifyCallbacks(flag, isSuccess, result);
        // the ODM watch starts its own sync after connecting
        if (flag == 20 && !"ODM".equals(factoryName)) {
            // The sync starts only after every callback has seen flag 20, and syncBraceletData
            // checks connected, which was already set above.
            syncBraceletData();
        }
    }

    @Override
    public void onSynchronizingResult(String result, boolean isSuccess, int flag) {
    }

    private void notifyCallbacks(int flag, boolean state, Object obj) {
        for (IHardSdkCallback callback : callbacks) {
            callback.onCallbackResult(flag, state, obj);
        }
    }

    @Override
    public void heartRateChanged(int rate, int heartruptimes) {
        for (IHardSdkCallback callback : callbacks) {
            callback.onHeartRateChanged(rate, heartruptimes);
        }
    }

    @Override
    public void stepChanged(int step, float distance, int calories, boolean isChange) {
        for (IHardSdkCallback callback : callbacks) {
            callback.onStepChanged(step, distance, calories, isChange);
        }
    }

    /** Starts the data sync: steps first, then what the family sends after them. */
    public void syncBraceletData() {
        // Without an SDK or a live link, this does nothing and sends no flag.
        if (sdk != null && connected) {
            MyApplication.isFirstLaunch = true;
            sdk.syncAllStepData();
        }
    }

    /** After the steps (flag 2): the sleep. */
    public void continueSyncAfterStep() {
        // The callers call this on flag 2; it does not check that the step sync has run.
        if (sdk != null && connected) {
            sdk.syncAllSleepData();
        }
    }

    /** After the data (flag 3): the settings, which end the sync with 999. */
    public void continueSync() {
        if (sdk != null && connected) {
            sdk.startSyncConfig();
        }
    }

    /** Writes a ready command: "bc" frames on the ODM frame channel, the rest as plain commands. */
    public void sendCommand(String hex) {
        if (sdk == null || !connected) {
            return;
        }
        // The first two characters are compared ignoring case, so BC0A and bc0a both go to the
        // frame channel; hex must not be null.
        if (hex.regionMatches(true, 0, "bc", 0, 2)) {
            sdk.writeOdm2Command2(hex);
        } else {
            sdk.writeCommand(hex);
        }
    }

    public void sendAppMessage(int type, String content) {
        if (sdk != null && connected) {
            sdk.sendQQWeChatTypeCommand(type, content);
        }
    }

    /** type 2 a call, 3 an SMS. */
    public void sendCallOrSmsInfo(String number, int type, String name, String content) {
        if (sdk != null && connected) {
            sdk.sendCallOrSmsInToBLE(number, type, name, content);
        }
    }

    public void sendWeather(List<Weather> weathers) {
        if (sdk != null && connected) {
            sdk.setWeatherList(weathers);
        }
    }

    public void sendMusicContent(int operation, String content) {
        if (sdk != null && connected) {
            sdk.sendMusicContent(operation, content);
        }
    }

    public void sendMusicState(int state, int currentIndex, int allSeconds, int curSeconds, int volume, int maxVolume) {
        if (sdk != null && connected) {
            sdk.sendMusicState(state, currentIndex, allSeconds, curSeconds, volume, maxVolume);
        }
    }

    public void setStepGoal(int goal, int type) {
        if (sdk != null && connected) {
            sdk.setTarget(goal, type);
        }
    }

    public void setAlarmList(List<Clock> clocks) {
        if (sdk != null && connected) {
            sdk.setAlarmList(clocks);
        }
    }

    public void setDrinkWater(List<Drink> drinks) {
        if (sdk != null && connected) {
            sdk.setDrinkWater(drinks);
        }
    }

    /** Times are minutes after midnight; each family implements one of the two commands. */
    public void setSedentaryRemind(boolean on, int gapMinutes, int repeat, int startTime, int endTime) {
        if (sdk != null && connected) {
            // The first overload takes the switch as 1 or 0 at the front, the second as a boolean
            // at the end.
            sdk.sendSedentaryRemindCommand(on ? 1 : 0, gapMinutes, repeat, startTime, endTime);
            sdk.sendSedentaryRemindCommand(gapMinutes, repeat, startTime, endTime, on);
        }
    }

    public void startTransWatch(List<File> files) {
        if (sdk != null && connected) {
            sdk.startTransWatch(files);
        }
    }

    public void endTransWatch() {
        // Unlike the other commands, this needs only an SDK and no live link, so it can also end a
        // transfer after the link has dropped.
        if (sdk != null) {
            sdk.endTransWatch();
        }
    }

    public void setInch(boolean isInch) {
        if (sdk != null && connected) {
            sdk.changeMetric(isInch);
        }
    }

    public void startBloodPressureTest() {
        if (sdk != null && connected) {
            sdk.startBloodTest();
        }
    }

    public void stopBloodPressureTest() {
        if (sdk != null && connected) {
            sdk.stopBloodTest();
        }
    }

    /** Sends the firmware stored for the upgrade (ODM watches without MTU firmware). */
    public void startUpdateBle() {
        if (sdk != null && connected) {
            sdk.startUpdateBLE();
        }
    }

    public StepInfos getStepInfosByDate(String date) {
        return SqlHelper.getInstance().getStepInfos(getAccount(), date);
    }

    /** Steps per hour of the day, keyed by the minute the hour starts. */
    public Map<Integer, Integer> queryDayModeStep(String date) {
        // With an SDK, the family's query is used; the base SDK reads the same store by HardSdk's
        // account. Before any connection, the stored data is read directly.
        if (sdk != null) {
            return sdk.queryOneHourStep(date);
        }
        return getStepInfosByDate(date).getStepOneHourInfo();
    }
}

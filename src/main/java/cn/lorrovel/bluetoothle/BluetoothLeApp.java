/*
 * Holds process-wide Bluetooth LE state in static fields that init fills once from the
 * Application. init looks up the BluetoothManager and adapter, and records whether the adapter
 * reports an address and whether the device has the LE feature. When both hold, it registers a
 * receiver that switches the adapter back on if it turns off while disabledByApp is set. It clears
 * that flag once the adapter is on again, so disableBluetooth followed by the off broadcast
 * power-cycles the adapter. init must run first, since isAvailable, getAdapter, isBluetoothEnabled
 * and getScanner reach checkInit. The DeviceScanner is created lazily once and then shared.
 */
package cn.lorrovel.bluetoothle;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.scanner.DeviceScanner;

public class BluetoothLeApp {

    private static Context context;
    private static BluetoothManager manager;
    private static BluetoothAdapter adapter;
    private static boolean adapterReady;
    private static boolean hasBleFeature;
    private static boolean debugEnabled;
    private static boolean initialized;
    private static volatile DeviceScanner scanner;
    private static volatile boolean disabledByApp;

    /**
     * Called at the top of the state queries so that using them before init fails at once instead
     * of returning default false or null values.
     */
    public static void checkInit(){
        if(!initialized){
            throw new IllegalArgumentException("Please init BluetoothLeApp in  <Your>Application class");
        }
    }

    public static void init(Application application){
        // Later calls do nothing, so the first Application passed stays the context and the
        // receiver is registered at most once.
        if (!initialized) {
            context = application;
            manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                Log.e("BLE App", "Unable to initialize BluetoothManager.");
                adapter = null;
                adapterReady = false;
                hasBleFeature = false;
            } else {
                adapter = manager.getAdapter();
                // A non-null adapter is not enough: it also has to report a non-empty address to
                // count as ready.
                adapterReady = adapter != null && !TextUtils.isEmpty(adapter.getAddress());
                hasBleFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            }
            // Set before isAvailable below, because isAvailable calls checkInit, which would
            // otherwise throw here.
            initialized = true;
            // Without LE support or a ready adapter no receiver is registered, so a disabledByApp
            // flag set later is never cleared by a broadcast.
            if (isAvailable()) {
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                            if (state == BluetoothAdapter.STATE_OFF) {
                                // This is the off half of the cycle started by disableBluetooth;
                                // turning the adapter back on leads to the STATE_ON branch below.
                                if (disabledByApp) {
                                    adapter.enable();
                                }
                            } else if (state == BluetoothAdapter.STATE_ON) {
                                // Cleared once the adapter is on again, so a later user-initiated
                                // turn-off is not reverted.
                                disabledByApp = false;
                            }

                        }
                    }
                };
                IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public static boolean isDebugEnabled(){
        return debugEnabled;
    }

    /**
     * 当前设备是否可用
     */
    public static boolean isAvailable(){
        checkInit();
        return adapterReady&&hasBleFeature;
    }

    /**
     * 获取蓝牙适配器
     */
    public static BluetoothAdapter getAdapter(){
        checkInit();
        return adapter;
    }

    /**
     * 当前蓝牙是否处于打开状态
     */
    public static boolean isBluetoothEnabled(){
        checkInit();
        return adapter!=null&&adapter.isEnabled();
    }

    public static DeviceScanner getScanner() {
        // Returns null when LE is unavailable; callers such as AutoDeviceConnector must handle a
        // missing scanner.
        if(!isAvailable()){
            return null;
        }
        // Double-checked locking on the volatile field, so concurrent first callers still get a
        // single shared DeviceScanner.
        if(scanner==null){
            synchronized (BluetoothLeApp.class) {
                if(scanner==null){
                    scanner = DeviceScanner.create(context);
                }
            }
        }
        return scanner;
    }

    /**
     * 关闭蓝牙
     */
    public static void disableBluetooth(){
        // The flag is set before disabling, so the STATE_OFF broadcast already sees it and
        // DeviceConnector stops treating the drop as a normal disconnect.
        disabledByApp = true;
        adapter.disable();
    }

    /**
     * 是否被应用关闭了蓝牙
     */
    public static boolean isDisabledByApp() {
        return disabledByApp;
    }
}

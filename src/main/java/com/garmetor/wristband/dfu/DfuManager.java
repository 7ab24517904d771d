/*
 * Runs a firmware update as a chain of steps. After checkFile checks setup, the file checker, the
 * mode checker and the device finder each report through a listener that posts a message to a
 * main-looper Handler, which starts the next step and records it in state (1 to 4). A worker
 * thread then waits for the RealsilDfu proxy and starts the transfer, whose progress, success and
 * errors come back as messages too. State 0 means idle, so an error or cancelScan stops any later
 * steps. initialize must come before checkFile, and release tears everything down.
 */
package com.garmetor.wristband.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseBooleanArray;

import com.garmetor.wristband.DfuUpdateChecker;
import com.garmetor.wristband.bean.UpdateVersionInfo;
import com.realsil.android.blehub.dfu.GlobalGatt;
import com.realsil.android.blehub.dfu.RealsilDfu;
import com.realsil.android.blehub.dfu.RealsilDfuCallback;

public class DfuManager {

    /**
     * Per-step result flag passed to onStateChanged: true for states 0 and 3, false for 1, 2 and
     * 4; any other state reads the default false.
     */
    private static final SparseBooleanArray stepFlags = new SparseBooleanArray(5);
    static {
        stepFlags.put(0, true);
        stepFlags.put(1, false);
        stepFlags.put(2, false);
        stepFlags.put(3, true);
        stepFlags.put(4, false);
    }

    /**
     * True when none of the bits the other checks test (4, 5 and 8 to 11) is set: the
     * initialization errors 1 and 2.
     */
    public static boolean isStatusNone(int status) {
        return (status & 0xF30) == 0;
    }

    /**
     * Error codes 275 (0x113) and 276 (0x114) both pass this check and isStatusHighBits, but
     * neither passes isStatusBit5.
     */
    public static boolean isStatusBit4(int status) {
        return (status & 0x10) == 0x10;
    }

    public static boolean isStatusBit5(int status) {
        return (status & 0x20) == 0x20;
    }

    public static boolean isStatusBits4And5(int status) {
        return isStatusBit4(status) && isStatusBit5(status);
    }

    /**
     * Equivalent to testing status & 0xF00 for any of bits 8 to 11.
     */
    public static boolean isStatusHighBits(int status) {
        return ((status & 0x100) == 0x100 ||
                (status & 0x200) == 0x200 ||
                (status & 0x400) == 0x400 ||
                (status & 0x800) == 0x800);
    }

    public static UpdateVersionInfo getLatestVersionInfo() {
        return DfuUpdateChecker.checkForUpdate();
    }

    private Context context;

    /**
     * Volatile because the worker thread in startDfu reads it while dfuCallback sets it.
     */
    private volatile RealsilDfu dfu = null;

    /**
     * Filled in as the chain advances, filePath at message 102 and deviceAddress at 104, then
     * copied by startDfu.
     */
    private String deviceAddress;
    private String filePath;

    /**
     * Stays false if GlobalGatt fails to initialize, and checkFile then fails with error 1.
     */
    private boolean initialized = false;
    /**
     * Current step: 0 idle, 1 set by checkFile, 2 after message 102, 3 after 103, 4 after 104. It
     * is set from the handler and from cancelScan, and messages 102 to 104 are dropped while it is
     * 0.
     */
    private volatile int state = 0;

    private IDfuFileChecker fileChecker;
    private IDfuModeChecker modeChecker;
    private IDfuDeviceFinder deviceFinder;

    private GlobalGatt gatt;

    public DfuManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The three checker listeners only turn results into handler messages, so each step runs on
     * the main thread whichever thread reports it.
     */
    private IDfuFileChecker.Listener fileCheckerListener = new IDfuFileChecker.Listener() {
        @Override
        public void onFileChecked(@NonNull String filePath) {
            Message message = handler.obtainMessage(102);
            message.obj = filePath;
            message.sendToTarget();
        }

        @Override
        public void onError(int errorCode) {
            postError(errorCode);
        }
    };

    private IDfuModeChecker.Listener modeCheckerListener = new IDfuModeChecker.Listener() {
        @Override
        public void onModeInfo(@Nullable String deviceName, @Nullable String deviceAddress, @NonNull String hardwareInfo) {
            Message message = handler.obtainMessage(103);
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", deviceName);
            bundle.putString("deviceAddress", deviceAddress);
            bundle.putString("hardwareInfo", hardwareInfo);
            message.obj = bundle;
            message.sendToTarget();
        }

        @Override
        public void onError(int errorCode) {
            postError(errorCode);
        }
    };

    private IDfuDeviceFinder.Listener deviceFinderListener = new IDfuDeviceFinder.Listener() {
        @Override
        public void onDeviceFound(@NonNull BluetoothDevice device) {
            Message message = handler.obtainMessage(104);
            message.obj = device;
            message.sendToTarget();
        }

        @Override
        public void onError(int errorCode) {
            postError(errorCode);
        }
    };

    private RealsilDfuCallback dfuCallback = new RealsilDfuCallback() {
        @Override
        public void onServiceConnectionStateChange(boolean connected, RealsilDfu realsilDfu) {
            // A disconnect clears the proxy; in either case any thread waiting in startDfu is
            // woken.
            dfu = connected ? realsilDfu : null;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onProcessStateChanged(int state) {
            handler.obtainMessage(201, state, 0).sendToTarget();
        }

        @Override
        public void onProgressChanged(int progress) {
            handler.obtainMessage(202, progress, 0).sendToTarget();
        }

        @Override
        public void onSucess(int result) {
            handler.obtainMessage(203).sendToTarget();
        }

        @Override
        public void onError(int error) {
            postError(error);
        }
    };

    /**
     * Runs on the main looper, so every callback call and every message-driven state change
     * happens there in order; each case checks callback for null because release clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // state changed
                case 100:
                    // State is recorded only when this message is handled, not when postState is
                    // called.
                    state = msg.arg1;
                    boolean result = stepFlags.get(state);
                    if (callback != null) {
                        callback.onStateChanged(state, result);
                    }
                    break;
                // error
                case 101: {
                    // Resetting to 0 turns any pending 102 to 104 messages into no-ops, which ends
                    // the chain.
                    state = 0;
                    if (callback != null) {
                        callback.onError(msg.arg1);
                    }
                    break;
                }
                // file checked, check the device mode next
                case 102:
                    // postState(1) was queued before the checker could post this message, so FIFO
                    // order has already set state to 1 unless an error reset it.
                    if (state != 0) {
                        postState(2);
                        // Saved for startDfu, which reads it at the last step.
                        filePath = (String) msg.obj;
                        modeChecker.startCheck();
                    }
                    break;
                // mode checked, find the device next
                case 103: {
                    if (state != 0) {
                        postState(3);
                        Bundle bundle = (Bundle) msg.obj;
                        String deviceName = bundle.getString("deviceName");
                        String deviceAddress = bundle.getString("deviceAddress");
                        String hardwareInfo = bundle.getString("hardwareInfo");
                        deviceFinder.findDevice(deviceName, deviceAddress, hardwareInfo);
                    }
                    break;
                }
                // device found, start the update
                case 104:
                    if (state != 0) {
                        postState(4);
                        BluetoothDevice device = (BluetoothDevice) msg.obj;
                        // The transfer uses the address of the device actually found, not the
                        // address from the mode check.
                        deviceAddress = device.getAddress();
                        startDfu();
                    }
                    break;
                // The finished transfer goes back to idle before notifying.
                case 203: {
                    state = 0;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    break;
                }
                case 201:
                    switch (msg.arg1) {
                        // Process state 262 is reported as 100 percent and 261 as 0; all other
                        // process states are ignored.
                        case 262: {
                            if (callback != null) {
                                callback.onProgress(100);
                            }
                            break;
                        }
                        case 261: {
                            if (callback != null) {
                                callback.onProgress(0);
                            }
                            break;
                        }
                    }
                    break;
                // progress
                case 202: {
                    if (callback != null) {
                        callback.onProgress(msg.arg1);
                    }
                    break;
                }
            }
        }
    };

    private DfuCallback callback;

    /**
     * Must run before checkFile. The checkers are created only when null, so a second call reuses
     * them and just rebinds their listeners; the DFU proxy arrives later through
     * dfuCallback.onServiceConnectionStateChange.
     */
    public void initialize() {
        gatt = GlobalGatt.getInstance();
        initialized = gatt.initialize();
        if (!initialized) {
            return;
        }

        if (fileChecker == null) {
            fileChecker = new DfuFileCheckerImpl(context);
        }
        fileChecker.setListener(fileCheckerListener);

        if (modeChecker == null) {
            modeChecker = new DfuModeCheckerImpl();
        }
        modeChecker.setListener(modeCheckerListener);

        if (deviceFinder == null) {
            deviceFinder = new DfuDeviceFinderImpl(context);
        }
        deviceFinder.setListener(deviceFinderListener);

        RealsilDfu.getDfuProxy(context, dfuCallback);
    }

    public void setCallback(DfuCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the chain; failures before any step are reported as error 1 (not initialized) or
     * error 2 (adapter disabled) through the same error message path.
     */
    public void checkFile(String ota) {
        if (!initialized) {
            postError(1);
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        boolean isAdapterEnabled = adapter.isEnabled();
        if (!isAdapterEnabled) {
            postError(2);
            return;
        }

        postState(1);
        fileChecker.checkFile(ota);
    }

    /**
     * Can be called from any thread because it only posts to the main-looper handler, which then
     * resets state to 0.
     */
    private void postError(int errorCode) {
        int what = 101;
        Message message = handler.obtainMessage(what);
        message.arg1 = errorCode;
        message.sendToTarget();
    }

    private void startDfu() {
        // Copies are taken on the main thread, so the worker uses this run's values even if the
        // fields change later.
        final String filePath = this.filePath;
        final String deviceAddress = this.deviceAddress;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait up to a minute for the DFU proxy
                synchronized (lock) {
                    // The check and the wait share the lock with the notifyAll in dfuCallback, so
                    // a proxy that arrives between them is not missed; there is only one wait, so
                    // an early wake-up or an interrupt falls through to the null check.
                    if (dfu == null) {
                        try {
                            lock.wait(60 * 1000);
                        } catch (InterruptedException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }

                // If the proxy is still missing after a timeout, a disconnect or an interrupt,
                // error 275 is posted.
                if (dfu == null) {
                    postError(275);
                    return;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    dfu.setSpeedControl(true, 1000);
                }

                // The work mode must be set before start; either call returning false gives error
                // 276. Progress and success then arrive through dfuCallback.
                boolean result = dfu.setWorkMode(1);
                if (!result) {
                    postError(276);
                    return;
                }

                result = dfu.start(deviceAddress, filePath);
                if (!result) {
                    postError(276);
                    return;
                }
            }
        }).start();
    }

    /**
     * Frees the checkers, closes the proxy and all GATT connections, and drops the callback so
     * queued messages no longer notify anyone; state is left as it is.
     */
    public void release() {
        if (fileChecker != null) {
            fileChecker.release();
        }
        if (modeChecker != null) {
            modeChecker.release();
        }
        if (deviceFinder != null) {
            deviceFinder.release();
        }

        if (dfu != null) {
            dfu.close();
        }
        gatt.closeAll();
        callback = null;
    }

    private void postState(int state) {
        int what = 100;
        Message message = handler.obtainMessage(what);
        message.arg1 = state;
        message.sendToTarget();
    }

    /**
     * Monitor for handing the proxy from dfuCallback to the startDfu thread.
     */
    private final Object lock = new Object();

    /**
     * Acts only during the device search (state 3): it stops the scan and goes idle, so a late
     * device-found message is dropped; no callback is made.
     */
    public void cancelScan() {
        if (state == 3) {
            deviceFinder.stopScan();
            state = 0;
        }
    }
}

/*
 * A lazily created singleton that registers itself as DeviceService's state listener once bound,
 * so the service's reports reach screens through onStateChange. While no service is bound, each
 * query returns a fallback: a null device and mac, NOT_START sync state, and not connected. Stored
 * rope info comes from RopeinfoDao, not the service, so it is readable before binding. AutoConnect
 * calls the package-private connectBoundRope, which passes (true, false) to connectDevice where
 * connectDeviceOnce passes (false, true).
 */
package com.mivoto.readsport.device.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.ble.BleManager;
import com.mivoto.readsport.device.ble.callback.BleScanCallback;
import com.mivoto.readsport.device.ble.data.BleDevice;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.model.BleCommand;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.rope.RopeSyncState;
import com.mivoto.readsport.service.DeviceService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens' way to the rope: binds DeviceService (ensureServiceBound), passes its connection
 * states to every listener added here and forwards commands, scans and connects to it. Until the
 * service is bound nothing is connected and commands are dropped.
 */
public class DeviceManager implements DeviceStateListener {
    private static DeviceManager instance;
    /**
     * Copy-on-write, so onStateChange can iterate while a listener adds or removes itself inside
     * its callback without a ConcurrentModificationException.
     */
    private final List<DeviceStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private DeviceService service;
    /**
     * Holds bindService's result, so repeated ensureServiceBound calls don't start a second bind
     * while one is pending; it stays true after connecting and is reset only when the service
     * disconnects.
     */
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must be a DeviceService.DeviceBinder, or this cast throws
            // ClassCastException.
            service = ((DeviceService.DeviceBinder) binder).getService();
            service.setStateChangeListener(DeviceManager.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With service null every forwarding method becomes a no-op, and clearing binding lets
            // the next ensureServiceBound bind again.
            service = null;
            binding = false;
        }
    };

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void ensureServiceBound() {
        // Skips when already bound or a bind is pending; if bindService returns false, binding
        // stays false so a later call tries again.
        if (service == null && !binding) {
            Context context = MyApplication.getAppContext();
            binding = context.bindService(new Intent(context, DeviceService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStateChange(DeviceState state) {
        for (DeviceStateListener listener : stateListeners) {
            listener.onStateChange(state);
        }
    }

    public void addStateListener(DeviceStateListener listener) {
        // A listener added twice is kept once, so it hears each change only once.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(DeviceStateListener listener) {
        stateListeners.remove(listener);
    }

    public void sendCommand(BleCommand command) {
        if (service != null) {
            service.sendData(command);
        }
    }

    public List<RopeInfo> getRopeInList() {
        return RopeinfoDao.getInstance().getAllRopeInfo();
    }

    public boolean hasRopeInfo() {
        return !getRopeInList().isEmpty();
    }

    public void saveDevices() {
        RopeinfoDao.getInstance().saveRopeInfos();
    }

    public BleDevice getCurrentDevice() {
        return service == null ? null : service.getConnectedDevice();
    }

    public boolean isDeviceConnected() {
        return getCurrentDevice() != null;
    }

    public String getMac() {
        BleDevice device = getCurrentDevice();
        return device == null ? null : device.getMac();
    }

    /**
     * When unbound this is NOT_START, which isRopeIdle counts as idle.
     */
    public RopeSyncState getRopeSyncState() {
        return service == null ? RopeSyncState.NOT_START : service.getRopeSyncState();
    }

    public void setRopeSyncState(RopeSyncState state) {
        if (service != null) {
            service.setRopeSyncState(state);
        }
    }

    /** Neither syncing nor upgrading. */
    public boolean isRopeIdle() {
        RopeSyncState state = getRopeSyncState();
        // Any state other than these two counts as busy.
        return state == RopeSyncState.NOT_START || state == RopeSyncState.SYNC_FINISH;
    }

    public void unbindDevice(String mac) {
        if (service != null) {
            service.unBindDev(mac);
        }
    }

    /** Scans for the mac first, then connects. */
    public void connectDeviceOnce(String mac) {
        if (service != null) {
            service.connectDevice(mac, false, true);
        }
    }

    public void scanDevice(BleScanCallback callback, int time) {
        if (service != null) {
            service.scanDevice(callback, time);
        }
    }

    public void cancelScan() {
        if (service != null) {
            service.cancelScan();
        }
    }

    /** AutoConnect's attempt: the first bound rope, when none is connected and Bluetooth is on. */
    void connectBoundRope() {
        // Short-circuit order means RopeinfoDao is not read when unbound or already connected, and
        // Bluetooth is checked last.
        if (service != null && !isDeviceConnected() && hasRopeInfo() && BleManager.getInstance().isBlueEnable()) {
            // Only the first stored rope is tried; hasRopeInfo has just confirmed the list is
            // non-empty, though it is read again here.
            service.connectDevice(getRopeInList().get(0).getMac(), true, false);
        }
    }
}

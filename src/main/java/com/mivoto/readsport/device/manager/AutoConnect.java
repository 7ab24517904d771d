package com.mivoto.readsport.device.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Reconnects the bound rope a little later. "Paused" is the flag DeviceService sets in
 * startAutoConnect and clears in pauseAutoConnect: while it is set, a delayed connect goes ahead.
 */
public class AutoConnect {
    private static final long DELAY = 3000L;
    private static AutoConnect instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connectTask = this::connect;
    private boolean paused;

    public static synchronized AutoConnect getInstance() {
        if (instance == null) {
            instance = new AutoConnect();
        }
        return instance;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getPaused() {
        return paused;
    }

    public void startDelayedConnect() {
        handler.removeCallbacks(connectTask);
        handler.postDelayed(connectTask, DELAY);
    }

    private void connect() {
        if (paused) {
            DeviceManager.getInstance().connectBoundRope();
        }
    }
}

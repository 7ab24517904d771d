package com.garmetor.wristband.dfu;

import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.WristbandDevice;

/**
 * Reads the linked wristband's address and hardware info for the device search; without a
 * linked wristband it reports error 36 (device not connected).
 */
public class DfuModeCheckerImpl implements IDfuModeChecker {

    private Listener listener;

    @Override
    public void startCheck() {
        if (listener == null) {
            return;
        }
        WristbandDevice device = WristbandApplication.getWristbandDevice();
        if (!device.isConnected()) {
            listener.onError(36);
            return;
        }
        String hardwareInfo = device.getLastHardwareVersion();
        listener.onModeInfo(null, device.getDeviceAddress(), hardwareInfo == null ? "" : hardwareInfo);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        listener = null;
    }
}

package com.garmetor.wristband;

/**
 * The wristband this library talks to. No wristband of this library is ever linked in the app,
 * so the one instance stays unconnected and holds no address or versions.
 */
public class WristbandDevice {

    private String deviceAddress;
    private String firmwareVersion;
    private String lastHardwareVersion;
    private boolean connected;

    WristbandDevice() {
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getLastHardwareVersion() {
        return lastHardwareVersion;
    }

    public boolean isConnected() {
        return connected;
    }
}

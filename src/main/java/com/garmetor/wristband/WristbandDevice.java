package com.garmetor.wristband;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.utils.AppArgs;

/**
 * The wristband this library talks to: the RTK band that the app links (HardSdk), with the
 * address, band type and firmware version that the app keeps for it (AppArgs).
 */
public class WristbandDevice {

    WristbandDevice() {
    }

    private static AppArgs appArgs() {
        return AppArgs.getInstance(HardSdk.getInstance().getContext());
    }

    public String getDeviceAddress() {
        return appArgs().getDeviceMacAddress();
    }

    public String getFirmwareVersion() {
        return appArgs().getBraceletVersion();
    }

    public String getLastHardwareVersion() {
        return appArgs().getBraceletType();
    }

    public boolean isConnected() {
        return HardSdk.getInstance().isDevConnected() && "RTK".equals(appArgs().getDeviceFactory());
    }
}

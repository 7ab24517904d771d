// Stand-in for Realsil's DFU SDK (com.realsil.android.blehub.dfu): the Realsil firmware transfer is not available,
// so no DFU proxy is ever handed out (getDfuProxy answers false and the callback is not called) and every transfer
// call fails.
package com.realsil.android.blehub.dfu;

import android.content.Context;

public class RealsilDfu {
    private RealsilDfu() {
    }

    public static boolean getDfuProxy(Context context, RealsilDfuCallback callback) {
        return false;
    }

    public boolean setSpeedControl(boolean enable, int speed) {
        return false;
    }

    public boolean setWorkMode(int mode) {
        return false;
    }

    public boolean start(String address, String filePath) {
        return false;
    }

    public void close() {
    }
}

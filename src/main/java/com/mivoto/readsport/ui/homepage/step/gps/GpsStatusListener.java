/*
 * Callbacks through which GpsStatusProxy reports GPS start, stop, first fix, satellite counts and
 * non-GPS locations.
 */
package com.mivoto.readsport.ui.homepage.step.gps;

/**
 * gps状态监听器接口
 */

public interface GpsStatusListener {
    void onFirstFix();

    void onNonGpsLocation();

    void onSatelliteStatusChanged(int fixSize, int satelliteSize);

    void onStart();

    void onStop();
}

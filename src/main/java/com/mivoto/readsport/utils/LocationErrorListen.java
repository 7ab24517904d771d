package com.mivoto.readsport.utils;

import com.amap.api.location.AMapLocation;

/**
 * Drops bad GPS fixes during a sport: failed or coarse fixes, and jumps faster than a person
 * moves since the last accepted fix. A new instance starts without a last fix.
 */
public class LocationErrorListen {
    private static final float MAX_ACCURACY_METRES = 100;
    private static final float MAX_SPEED_METRES_PER_SECOND = 15;
    private AMapLocation last;

    public boolean checkLocationNoError(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0 || location.getAccuracy() > MAX_ACCURACY_METRES) {
            return false;
        }
        if (last != null) {
            float seconds = (location.getTime() - last.getTime()) / 1000f;
            if (seconds <= 0 || location.distanceTo(last) / seconds > MAX_SPEED_METRES_PER_SECOND) {
                return false;
            }
        }
        last = location;
        return true;
    }
}

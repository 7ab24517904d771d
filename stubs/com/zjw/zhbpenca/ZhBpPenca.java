// Stand-in for zhbpenca (com.zjw.zhbpenca): a small blood-pressure estimate from heart rate. a() (the
// callers' name) starts from the user's calibration values and moves them with the change of the
// heart rate since the last reading; without a heart rate it answers null, the "no result" that
// callers handle. Not the library's model.
package com.zjw.zhbpenca;

import android.content.Context;

public class ZhBpPenca {
    public BpInfo a(Context context, UserInfo userInfo) {
        if (userInfo.heartRate <= 0) {
            return null;
        }
        int change = userInfo.lastHeartRate > 0 ? userInfo.heartRate - userInfo.lastHeartRate : 0;
        // systolic follows the heart rate by half its change, diastolic by a third
        return new BpInfo(userInfo.calibrationSystolic + change / 2, userInfo.calibrationDiastolic + change / 3);
    }
}

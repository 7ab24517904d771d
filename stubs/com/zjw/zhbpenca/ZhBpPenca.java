// Stand-in for zhbpenca (com.zjw.zhbpenca): a small blood-pressure estimate. a() (the callers' name)
// starts from the user's calibration values, taken as those of a 30-year-old with a body-mass index of
// 22 at a heart rate of 70, and moves them with the heart rate, age, height and weight given; without
// a heart rate it answers null, the "no result" that callers handle. Not the library's model.
package com.zjw.zhbpenca;

import android.content.Context;

public class ZhBpPenca {
    public BpInfo a(Context context, UserInfo userInfo) {
        if (userInfo.heartRate <= 0) {
            return null;
        }
        int heart = userInfo.heartRate - 70;
        int age = userInfo.age - 30;
        float bmi = userInfo.weight * 10000f / (userInfo.height * userInfo.height) - 22;
        // systolic follows half the heart-rate difference, a third of the years and the BMI; diastolic less
        return new BpInfo(userInfo.calibrationSystolic + heart / 2 + age / 3 + Math.round(bmi),
                userInfo.calibrationDiastolic + heart / 3 + age / 5 + Math.round(bmi / 2));
    }
}

// Stand-in for zhbpenca (com.zjw.zhbpenca): UserInfo, the inputs of a blood-pressure estimate.
package com.zjw.zhbpenca;

public class UserInfo {
    public final int heartRate, lastHeartRate, calibrationSystolic, calibrationDiastolic, height, weight, age, gender;

    public UserInfo(int heartRate, int lastHeartRate, int calibrationSystolic, int calibrationDiastolic,
                    int height, int weight, int age, int gender) {
        this.heartRate = heartRate;
        this.lastHeartRate = lastHeartRate;
        this.calibrationSystolic = calibrationSystolic;
        this.calibrationDiastolic = calibrationDiastolic;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.gender = gender;
    }
}

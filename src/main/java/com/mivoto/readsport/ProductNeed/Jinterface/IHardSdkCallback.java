/*
 * Callback set through which flag-coded results, heart rate, sleep, blood pressure and step
 * updates arrive as plain values. SimpleIHardSdkCallback gives empty bodies for all six methods.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IHardSdkCallback {
    void onCallbackResult(int flag, boolean state, Object obj);

    void onHeartRateChanged(int current, int max);

    void onSleepChanged(int sleepTime, int soberHour, int soberMinute, int[] lightSleep, int[] deepSleep, int[] soberSleep);

    void onBloodPressure(int pressure, int type);

    void onBloodPressureChanged(int systolic, int diastolic, int type);

    void onStepChanged(int steps, float distance, int calories, boolean isChange);
}

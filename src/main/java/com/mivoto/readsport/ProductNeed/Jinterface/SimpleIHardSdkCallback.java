/*
 * Abstract adapter for IHardSdkCallback in which all six methods have empty bodies. A subclass can
 * override just the one it needs, and any event it does not override has no effect.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

/** An IHardSdkCallback whose callbacks do nothing until a listener overrides the ones it wants. */
public abstract class SimpleIHardSdkCallback implements IHardSdkCallback {
    /**
     * Does nothing. A subclass that wants results must override this and read flag itself.
     */
    @Override
    public void onCallbackResult(int flag, boolean state, Object obj) {
    }

    @Override
    public void onHeartRateChanged(int current, int max) {
    }

    @Override
    public void onSleepChanged(int sleepTime, int soberHour, int soberMinute, int[] lightSleep, int[] deepSleep, int[] soberSleep) {
    }

    @Override
    public void onBloodPressure(int pressure, int type) {
    }

    @Override
    public void onBloodPressureChanged(int systolic, int diastolic, int type) {
    }

    @Override
    public void onStepChanged(int steps, float distance, int calories, boolean isChange) {
    }
}

package com.mivoto.readsport.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Counts the steps of a sport session with the step-counter sensor. The sensor gives steps since
 * boot, so each counting stretch is measured from its first reading and added to the count so
 * far; stopping and starting again goes on from the same count.
 */
public class StepService extends Service implements SensorEventListener {

    public class StepServiceBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public interface StepCountInterface {
        void onStepCountChanged(int stepCount);
    }

    private SensorManager sensorManager;
    private StepCountInterface stepCountInterface;
    private boolean counting;
    private int stepCount;
    private int countAtStart;
    private float firstReading = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return new StepServiceBinder();
    }

    public void setStepCountInterface(StepCountInterface stepCountInterface) {
        this.stepCountInterface = stepCountInterface;
    }

    /**
     * Sets the count to go on from (a restored session).
     */
    public void restoreCounter(int steps) {
        stepCount = steps;
    }

    public void startStepCounter() {
        if (counting) {
            return;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return;
        }
        countAtStart = stepCount;
        firstReading = -1;
        counting = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopStepCount() {
        if (counting) {
            sensorManager.unregisterListener(this);
            counting = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (firstReading < 0) {
            firstReading = event.values[0];
        }
        stepCount = countAtStart + (int) (event.values[0] - firstReading);
        if (stepCountInterface != null) {
            stepCountInterface.onStepCountChanged(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        stopStepCount();
        super.onDestroy();
    }
}

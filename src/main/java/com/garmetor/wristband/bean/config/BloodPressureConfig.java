/*
 * Two-byte config: setMode writes data[0], setInterval writes data[1].
 */
package com.garmetor.wristband.bean.config;

public class BloodPressureConfig extends BaseConfig {

    public BloodPressureConfig() {
    }

    public BloodPressureConfig(byte[] data) {
        super(data);
    }

    @Override
    int getLength() {
        return 2;
    }

    public void setMode(int bloodPressureMode) {
        // The cast keeps only the low 8 bits, so a mode of 300 is stored as 44.
        data[0] = (byte) bloodPressureMode;
    }

    public void setInterval(int interval) {
        data[1] = (byte) interval;
    }
}

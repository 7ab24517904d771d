/*
 * Five-byte config: data[0] is the enable byte, and bytes 1-2 and 3-4 hold big-endian start and
 * end values limited to 0..1439, falling back to 0 and 1439. Both constructors run normalize,
 * which also keeps start no later than end.
 */
package com.garmetor.wristband.bean.config;

import androidx.annotation.Nullable;

public class HealthyConfig extends BaseConfig {

    public HealthyConfig() {
        normalize();
    }

    public HealthyConfig(byte[] data) {
        super(data);
        normalize();
    }

    @Override
    int getLength() {
        return 5;
    }

    private void normalize() {
        int startTime = getStartTime();
        int endTime = getEndTime();

        if (startTime < 0 || startTime > 24 * 60 - 1) {
            startTime = 0;
        }
        if (endTime < 0 || endTime > 24 * 60 - 1) {
            endTime = 24 * 60 - 1;
        }

        // Orders the window by moving start, not end: start 900 with end 600 stores 600 for both.
        if (startTime > endTime) {
            startTime = endTime;
        }

        setStartTime(startTime);
        setEndTime(endTime);
    }

    public void setStartTime(int startTime) {
        data[1] = (byte) (startTime >> 8 & 0xFF);
        data[2] = (byte) (startTime & 0xFF);
    }

    /**
     * The setters do not check range; the getters apply it on read instead.
     */
    public int getStartTime() {
        int time = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        if (time < 0 || time > 24 * 60 - 1) {
            return 0;
        }

        return time;
    }

    public void setEndTime(int endTime) {
        data[3] = (byte) (endTime >> 8 & 0xFF);
        data[4] = (byte) (endTime & 0XFF);
    }

    public int getEndTime() {
        int time = ((data[3] & 0xFF) << 8) | (data[4] & 0XFF);
        if (time < 0 || time > 24 * 60 - 1) {
            return 24 * 60 - 1;
        }

        return time;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 1 : 0);
    }

    @Override
    protected void setDefaults(@Nullable byte[] data) {
        // Leaves the enable byte alone and resets the window to the full 0..1439 range.
        setStartTime(0);
        setEndTime(24 * 60 - 1);
    }
}

/*
 * Nine-byte config: data[0] is the enable byte, and bytes 1-2 and 3-4 hold big-endian start and
 * end values; the getters fall back to 0 and 1439 outside 0..1439. Both constructors run
 * normalize, so start never exceeds end.
 */
package com.garmetor.wristband.bean.config;

import androidx.annotation.Nullable;

public class TurnWristLightingConfig extends BaseConfig {

    public TurnWristLightingConfig() {
        normalize();
    }

    public TurnWristLightingConfig(byte[] data) {
        super(data);
        normalize();
    }

    /**
     * Unlike the sibling configs, this override is protected.
     */
    @Override
    protected int getLength() {
        return 9;
    }

    /**
     * The getters already enforce range, so only order is fixed: start 1000 with end 800 stores
     * 800 for both.
     */
    private void normalize() {
        int startTime = getStartTime();
        int endTime = getEndTime();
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
        // The enable byte is not touched; only the full-day window is set.
        setStartTime(0);
        setEndTime(24 * 60 - 1);
    }
}

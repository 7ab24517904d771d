/*
 * Nine-byte config: data[0] is the enable byte, and bytes 1-2, 3-4 and 5-6 hold big-endian
 * interval, start and end values. Both constructors run normalize, so the stored bytes equal what
 * the getters return.
 */
package com.garmetor.wristband.bean.config;

import androidx.annotation.Nullable;

public class DrinkWaterConfig extends BaseConfig {

    public DrinkWaterConfig() {
        normalize();
    }

    public DrinkWaterConfig(byte[] data) {
        super(data);
        normalize();
    }

    @Override
    int getLength() {
        return 9;
    }

    /**
     * Writes back each getter's result, so a stored interval of 200 becomes 30.
     */
    private void normalize() {
        int interval = getInterval();
        setInterval(interval);

        setStartTime(getStartTime());
        setEndTime(getEndTime());
    }

    public void setInterval(int interval) {
        data[1] = (byte) (interval >> 8 & 0xFF);
        data[2] = (byte) (interval & 0xFF);
    }

    public int getInterval() {
        int interval = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        if (interval < 30 || interval > 180) {
            interval = 30;
        }

        // Rounds down to a step of 30: 100 gives 3 * 30 = 90.
        return interval / 30 * 30;
    }

    public void setStartTime(int startTime) {
        data[3] = (byte) (startTime >> 8 & 0xFF);
        data[4] = (byte) (startTime & 0xFF);
    }

    public int getStartTime() {
        int time = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        if (time < 4 * 60 || time > 12 * 60) {
            return 8 * 60;
        }

        return time;
    }

    public void setEndTime(int endTime) {
        data[5] = (byte) (endTime >> 8 & 0xFF);
        data[6] = (byte) (endTime & 0XFF);
    }

    public int getEndTime() {
        int time = ((data[5] & 0xFF) << 8) | (data[6] & 0XFF);
        // Start is capped at 720 and end begins at 720, so the getters never give an end before
        // the start.
        if (time < 12 * 60 || time > 24 * 60 - 1) {
            return 21 * 60;
        }

        return time;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 1 : 0);
    }

    @Override
    protected void setDefaults(@Nullable byte[] data) {
        // Reads the parameter, which shadows the data field; only the enable byte is carried over.
        if (data != null && data.length >= 1) {
            setEnabled(data[0] == 1);
        }
        setInterval(30);
        setStartTime(480);
        setEndTime(1260);
    }
}

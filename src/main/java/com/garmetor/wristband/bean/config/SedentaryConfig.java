/*
 * Five-byte config: data[0] holds flag bits 1 and 2, and bytes 1-2 and 3-4 hold big-endian start
 * and end values within 0..1439, falling back to 480 and 1260. Both constructors run normalize,
 * which writes the checked values back and moves start down to end if it is later.
 */
package com.garmetor.wristband.bean.config;

import androidx.annotation.Nullable;

import com.garmetor.wristband.utils.BitUtils;

public class SedentaryConfig extends BaseConfig {

    public SedentaryConfig() {
        normalize();
    }

    public SedentaryConfig(byte[] data) {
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
            startTime = 8 * 60;
        }
        if (endTime < 0 || endTime > 24 * 60 - 1) {
            endTime = 21 * 60;
        }

        // For example, start 1300 with end 1260 stores 1260 for both.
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
            return 8 * 60;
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
            return 21 * 60;
        }

        return time;
    }

    public void setRemindEnabled(boolean enabled) {
        // The byte is widened as unsigned so BitUtils sees 0..255; only bit 1 is targeted, and the
        // result replaces the whole byte.
        int flags = data[0] & 0xFF;
        if (enabled) {
            data[0] = (byte) BitUtils.setBit(flags, 1);
        } else {
            data[0] = (byte) BitUtils.clearBit(flags, 1);
        }
    }

    public void setSecondRemindEnabled(boolean enabled) {
        // Same pattern as setRemindEnabled, but it targets bit 2.
        int flags = data[0] & 0xFF;
        if (enabled) {
            data[0] = (byte) BitUtils.setBit(flags, 2);
        } else {
            data[0] = (byte) BitUtils.clearBit(flags, 2);
        }
    }

    @Override
    protected void setDefaults(@Nullable byte[] data) {
        // Leaves data[0] and its flag bits alone and resets only the window, to 480..1260.
        setStartTime(8 * 60);
        setEndTime(21 * 60);
    }
}

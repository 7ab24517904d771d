package com.garmetor.wristband.bean.config;

import androidx.annotation.Nullable;

import com.garmetor.wristband.utils.BitUtils;

/**
 * A fixed-length config record of getLength() bytes. Data of another length is not taken as it
 * is: the bytes that fit are copied and setDefaults is given the original.
 */
public abstract class BaseConfig {

    protected final byte[] data;

    public BaseConfig() {
        data = new byte[getLength()];
        setDefaults(null);
    }

    public BaseConfig(byte[] data) {
        this.data = new byte[getLength()];
        if (data == null) {
            setDefaults(null);
            return;
        }
        System.arraycopy(data, 0, this.data, 0, Math.min(data.length, this.data.length));
        if (data.length != this.data.length) {
            setDefaults(data);
        }
    }

    abstract int getLength();

    protected void setDefaults(@Nullable byte[] data) {
    }

    /**
     * Flag index i is bit i % 8 of byte i / 8.
     */
    protected void setFlag(int index, boolean enabled) {
        int flags = data[index / 8] & 0xFF;
        data[index / 8] = (byte) (enabled ? BitUtils.setBit(flags, index % 8) : BitUtils.clearBit(flags, index % 8));
    }
}

/*
 * Bit helpers where bit counts from 0: setBit(4, 0) gives 5, and clearBit(5, 2) gives 1.
 */
package com.garmetor.wristband.utils;

public final class BitUtils {

    private BitUtils() {
    }

    public static int setBit(int value, int bit) {
        return value | (1 << bit);
    }

    public static int clearBit(int value, int bit) {
        return value & ~(1 << bit);
    }
}

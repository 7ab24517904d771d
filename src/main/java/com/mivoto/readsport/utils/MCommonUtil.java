/*
 * Converts weights between kg and the display units and formats floats to a fixed number of
 * decimals, going through a BigDecimal built from Float.toString.
 */
package com.mivoto.readsport.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weights and decimals for the scale screens. Weight units: 0 kg, 1 lb, 2 jin, 3 st.
 */
public class MCommonUtil {
    private static final float KG_PER_LB = 0.4535924f;
    private static final float ST_PER_KG = 0.157473f;

    /** A weight in kg in the given unit, to one decimal. */
    public static float getAfterTransfWeight(int unitType, float kg) {
        float value;
        switch (unitType) {
            case 1:
                value = kg / KG_PER_LB;
                break;
            case 2:
                value = kg * 2;
                break;
            case 3:
                value = kg * ST_PER_KG;
                break;
            default:
                value = kg;
        }
        // Building from the float's decimal string rounds the digits as shown, not the binary
        // expansion: 70 kg gives 154.3 lb, 140.0 jin and 11.0 st.
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /** A weight given in the unit back to kg. */
    public static float formatWeightKg(int unitType, float weight) {
        // Not rounded, so a rounded value does not come back exactly: 154.3 lb gives about 69.99
        // kg.
        switch (unitType) {
            case 1:
                return weight * KG_PER_LB;
            case 2:
                return weight / 2;
            case 3:
                return weight / ST_PER_KG;
            default:
                return weight;
        }
    }

    public static String keepOneDecimalStringNoRound(float value) {
        return decimals(value, 1, RoundingMode.DOWN);
    }

    public static String keepTwoDecimalStringNoRound(float value) {
        return decimals(value, 2, RoundingMode.DOWN);
    }

    public static String keepOneDecimalWithRound(float value) {
        return decimals(value, 1, RoundingMode.HALF_UP);
    }

    private static String decimals(float value, int scale, RoundingMode mode) {
        // DOWN cuts toward zero (1.29 gives "1.2" and −1.29 gives "−1.2"), while HALF_UP rounds
        // 1.25 to "1.3"; NaN or infinity makes BigDecimal throw NumberFormatException.
        return new BigDecimal(Float.toString(value)).setScale(scale, mode).toPlainString();
    }
}

/*
 * Turns scale readings into a LOW, STANDARD or HIGH rating and then into a localized label through
 * text or a colour through color. Each measure's label getter and colour getter rate it the same
 * way, mostly through a shared private rating method. rate counts both bounds as standard, and the
 * thresholds depend on gender and, for some measures, on age or weight. The class also holds plain
 * formulas for BMI, standard weight, water weight, fat control and fat level, and getPerWeight
 * converts its result through MCommonUtil.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.graphics.Color;

import com.mivoto.readsport.R;

/**
 * Body composition from the scale rated against general reference ranges: each value is low,
 * standard or high, with a colour for each. Gender 1 is male; weights are kg, rates percent.
 */
public class HealthUtil {
    private static final int LOW = -1;
    private static final int STANDARD = 0;
    private static final int HIGH = 1;
    /**
     * Indexed by rating + 1: LOW (−1) takes the first colour, STANDARD the second and HIGH the
     * third.
     */
    private static final int[] COLORS = {Color.parseColor("#3D9BE9"), Color.parseColor("#4CAF50"), Color.parseColor("#F5A623")};

    private static int rate(float value, float low, float high) {
        // Both bounds count as standard, so rate(16, 16, 20) is STANDARD; only values strictly
        // outside the range are low or high.
        return value < low ? LOW : value > high ? HIGH : STANDARD;
    }

    private static String text(Context context, int rating) {
        return context.getString(rating == LOW ? R.string.health_low
                : rating == HIGH ? R.string.health_high : R.string.health_standard);
    }

    private static int color(int rating) {
        return COLORS[rating + 1];
    }

    private static boolean male(int gender) {
        return gender == 1;
    }

    /** Label of the weight unit: 0 kg, 1 lb, 2 jin, 3 st:lb. */
    public static String getUnitState(int unitType) {
        switch (unitType) {
            case 1:
                return "lb";
            case 2:
                return "斤";
            case 3:
                return "st:lb";
            default:
                return "kg";
        }
    }

    public static float getUserBmi(float heightCm, float weightKg) {
        float metres = heightCm / 100f;
        // A zero or negative height gives 0 instead of dividing by zero; 175 cm and 70 kg give 70
        // / 1.75² ≈ 22.9.
        return metres <= 0 ? 0 : weightKg / (metres * metres);
    }

    /** Muscle as a share of the weight, in percent. */
    public static float getuMuscleLvWeight(float muscle, float weight) {
        // A zero weight gives 0; 30 kg of muscle in 75 kg gives 40.
        return weight <= 0 ? 0 : muscle * 100f / weight;
    }

    /** Weight of the body water, to one decimal, in the unit the weight is given in. */
    public static float getWaterWeight(float weight, float waterRate) {
        // Computes weight × waterRate / 100 rounded to tenths: 70 and 55.3 give round(387.1) / 10
        // = 38.7.
        return Math.round(weight * waterRate / 10f) / 10f;
    }

    /** Standard weight for the height, in the display unit. */
    public static float getPerWeight(float heightCm, int gender, int unitType) {
        // Men use (height − 80) × 0.7 and any gender other than 1 uses (height − 70) × 0.6; a 170
        // cm man gets 63 kg, which is then converted and rounded by MCommonUtil.
        float kg = male(gender) ? (heightCm - 80) * 0.7f : (heightCm - 70) * 0.6f;
        return MCommonUtil.getAfterTransfWeight(unitType, kg);
    }

    /** Fat to gain (positive) or lose (negative) to reach the standard fat rate, keeping the lean mass. */
    public static float getFatControl(float weight, int gender, float fatRate) {
        float standard = male(gender) ? 15 : 22;
        float lean = weight * (1 - fatRate / 100f);
        // Dividing the lean mass by the lean share at the standard rate gives the target weight:
        // an 80 kg man at 25% has 60 kg lean, 60 / 0.85 ≈ 70.6, so the result is about −9.4 kg.
        return lean / (1 - standard / 100f) - weight;
    }

    /** Fat level 1 (thin) to 5 (obese) from the BMI. */
    public static int getFatLevel(float bmi) {
        // Each band's upper bound belongs to the next level, so BMI 24 is level 3 and BMI 28 is
        // level 4.
        return bmi < 18.5f ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : bmi < 32 ? 4 : 5;
    }

    private static int fatRating(int gender, int age, float fat) {
        // The low bound rises over the age bands under 40, 40 to 59, and 60 and up, and the
        // standard range is always 10 points wide; a man of 45 rates standard from 12 to 22.
        float low = male(gender) ? (age < 40 ? 11 : age < 60 ? 12 : 14) : (age < 40 ? 21 : age < 60 ? 22 : 23);
        return rate(fat, low, low + 10);
    }

    public static String getFatsState(Context context, int gender, int age, float fat) {
        return text(context, fatRating(gender, age, fat));
    }

    public static int getFatsStateColor(Context context, int gender, int age, float fat) {
        return color(fatRating(gender, age, fat));
    }

    /** Body type from the fat rate. */
    public static String getBodyTypeLevelSex(Context context, int gender, int age, float fat) {
        // Gives the same rating and label as getFatsState.
        return getFatsState(context, gender, age, fat);
    }

    private static int waterRating(int gender, float water) {
        return male(gender) ? rate(water, 55, 65) : rate(water, 45, 60);
    }

    public static String getWaterState(Context context, int gender, int age, float water) {
        return text(context, waterRating(gender, water));
    }

    public static int getWaterStateColor(Context context, int gender, int age, float water) {
        return color(waterRating(gender, water));
    }

    private static int muscleRating(int gender, float muscle) {
        return male(gender) ? rate(muscle, 38.5f, 60) : rate(muscle, 28, 45);
    }

    public static String getMuscleState(Context context, int gender, int age, float muscle) {
        return text(context, muscleRating(gender, muscle));
    }

    public static int getMuscleStateColor(Context context, int gender, int age, float muscle) {
        return color(muscleRating(gender, muscle));
    }

    private static int subFatRating(int gender, float subFat) {
        return male(gender) ? rate(subFat, 8.6f, 16.7f) : rate(subFat, 18.5f, 26.7f);
    }

    public static String getSubFatState(Context context, int gender, float subFat) {
        return text(context, subFatRating(gender, subFat));
    }

    public static int getSubFatStateColor(Context context, int gender, float subFat) {
        return color(subFatRating(gender, subFat));
    }

    public static String getVisFatState(Context context, float visFat) {
        // Visceral fat rates standard from 1 to 9 inclusive.
        return text(context, rate(visFat, 1, 9));
    }

    public static int getVisFatStateColor(Context context, float visFat) {
        return color(rate(visFat, 1, 9));
    }

    private static int bmrRating(int gender, int age, float bmr) {
        float standard = male(gender) ? (age < 30 ? 1550 : age < 50 ? 1500 : 1350) : (age < 30 ? 1210 : age < 50 ? 1170 : 1110);
        // Returns only LOW or STANDARD: a BMR at or above the age band's standard, such as 1500
        // for a man of 35, rates standard.
        return bmr < standard ? LOW : STANDARD;
    }

    public static String getBmrState(Context context, int gender, int age, float bmr) {
        return text(context, bmrRating(gender, age, bmr));
    }

    public static int getBmrStateColor(Context context, int gender, int age, float bmr) {
        return color(bmrRating(gender, age, bmr));
    }

    private static int boneRating(int gender, float weight, float bone) {
        // Reference bone mass by weight band, where the middle band includes both of its ends: a
        // 75 kg man uses 2.9 and a 75.1 kg man uses 3.2.
        float standard = male(gender) ? (weight < 60 ? 2.5f : weight <= 75 ? 2.9f : 3.2f)
                : (weight < 45 ? 1.8f : weight <= 60 ? 2.2f : 2.5f);
        // A narrow band of ±0.1 kg: with 2.9 as reference, the standard range is 2.8 to 3.0.
        return rate(bone, standard - 0.1f, standard + 0.1f);
    }

    public static String getBoneState(Context context, int gender, float weight, float bone) {
        return text(context, boneRating(gender, weight, bone));
    }

    public static int getBoneStateColor(Context context, int gender, float weight, float bone) {
        return color(boneRating(gender, weight, bone));
    }

    /** A body age above the real age rates high. */
    public static String getBodayAgeState(Context context, int bodyAge, int age) {
        // A body age equal to or below the real age rates standard; this measure never rates low.
        return text(context, bodyAge > age ? HIGH : STANDARD);
    }

    public static int getBodayAgeStateColor(Context context, int bodyAge, int age) {
        return color(bodyAge > age ? HIGH : STANDARD);
    }

    public static String getProteinState(Context context, float weight, float protein) {
        // Protein rates standard from 16 to 20 percent.
        return text(context, rate(protein, 16, 20));
    }

    public static int getProteinStateColor(Context context, float weight, float protein) {
        return color(rate(protein, 16, 20));
    }

    /** Lean mass rated through the BMI. */
    public static String getFatLossState(Context context, int type, float bmi) {
        // Uses the 18.5 to 24 BMI range of getFatLevel's level 2, except that exactly 24 still
        // rates standard here.
        return text(context, rate(bmi, 18.5f, 24));
    }

    public static int getFatLossStateColor(Context context, int type, float bmi) {
        return color(rate(bmi, 18.5f, 24));
    }

    /** A control amount is standard at 0; a gain to make rates low, a loss high. */
    private static int controlRating(float control) {
        // The sign decides the rating: getFatControl's −9.4 rates HIGH, +3 rates LOW, and exactly
        // 0 rates STANDARD.
        return control > 0 ? LOW : control < 0 ? HIGH : STANDARD;
    }

    public static String getFatControlState(Context context, float control) {
        return text(context, controlRating(control));
    }

    public static int getFatControlStateColor(Context context, float control) {
        return color(controlRating(control));
    }

    public static String getMuscleControlState(Context context, float control) {
        return text(context, controlRating(control));
    }

    public static int getMuscleControlStateColor(Context context, float control) {
        return color(controlRating(control));
    }

    public static String getWeightControlState(Context context, float control) {
        return text(context, controlRating(control));
    }

    public static int getWeightControlStateColor(Context context, float control) {
        return color(controlRating(control));
    }
}

/*
 * Every public check first fetches the model's FunctionChild through function, then either tests a
 * flag with on or compares a firmware version with since. A null context, an empty device type or
 * a missing function entry gives null there, so every check answers false, or 0 for the message
 * length. The stride-setting and bufu checks return the stride answer.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.readsport.entity.FunctionEntity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.LanguageFileUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a device model can do, read from the function list the server sent for it
 * (LanguageFileUtils). A flag is on when it is "1"; a "...Version" entry names the first band
 * firmware with the feature. Without a function list nothing is supported.
 */
public class FunctionUiUtils {

    private static FunctionEntity.FunctionChild function(Context context, String deviceType) {
        if (context == null || TextUtils.isEmpty(deviceType)) return null;
        FunctionEntity entity = LanguageFileUtils.getInstance(context).getFunction(deviceType);
        return entity == null ? null : entity.function;
    }

    private static boolean on(String flag) {
        // Only the exact string "1" counts; "true", " 1" and null are all off.
        return "1".equals(flag);
    }

    /**
     * Takes the last run of digits, ignoring trailing non-digits: "V1.0.23" gives 23, "R72_V105b"
     * gives 105, and null or a string without digits gives -1. A run too long for an int makes
     * parseInt throw.
     */
    private static int lastNumber(String text) {
        Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(text == null ? "" : text);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    /** The band firmware is at least the given version. */
    private static boolean since(Context context, String version) {
        if (TextUtils.isEmpty(version)) return false;
        AppArgs appArgs = AppArgs.getInstance(context);
        // The ODM firmware version is used when one is stored, otherwise the general one.
        String current = TextUtils.isEmpty(appArgs.getOdmBraceletVersion()) ? appArgs.getBraceletVersion() : appArgs.getOdmBraceletVersion();
        int need = lastNumber(version);
        // Only the last number of each string is compared: needing "V1.0.20" with "V1.0.23" on the
        // band gives 23 >= 20, true. A needed version without digits, or a band version without
        // digits, gives false.
        return need >= 0 && lastNumber(current) >= need;
    }

    public static boolean supportsBloodPressure(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        // Either of the two field names switches the feature on.
        return f != null && (on(f.supportbloodpressure) || on(f.bloodpressure));
    }

    public static boolean supportsBloodOxygen(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && (on(f.supportbloodoxygen) || on(f.bloodoxygen));
    }

    /** Ten-minute records with true blood pressure. */
    public static boolean supportsPressure(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        // Support depends only on the band firmware reaching supportTrueBpVersion, not on an
        // on/off flag.
        return f != null && since(context, f.supportTrueBpVersion);
    }

    public static boolean supportsTemperature(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.supportTemp);
    }

    public static boolean isSupportWristTemp(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.supportWristTemp);
    }

    public static boolean isSupportMetronome(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.metronomevisible);
    }

    public static boolean isSupportMenstrual(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && since(context, f.supportMenstrualVersion);
    }

    public static boolean isSupportStride(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && since(context, f.supportStrideVersion);
    }

    public static boolean supportsStrideSetting(Context context, String deviceType) {
        // Gives the same answer as isSupportStride.
        return isSupportStride(context, deviceType);
    }

    public static boolean supportsBufu(Context context, String deviceType) {
        // Also gives the stride answer.
        return isSupportStride(context, deviceType);
    }

    /** The phone records the route of a workout started on the band. */
    public static boolean supportsExerciseGps(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.usephonegps);
    }

    public static boolean supportsSeaLevelPressure(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.usephonepressure);
    }

    /** The device has an online guide. */
    public static boolean hasNetIntroduce(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        return f != null && on(f.playband);
    }

    /** The longest message, in bytes, the band takes; 0 when it gives none. */
    public static int getMaxMessageLength(Context context, String deviceType) {
        FunctionEntity.FunctionChild f = function(context, deviceType);
        // A missing entry or an empty count gives 0.
        if (f == null || TextUtils.isEmpty(f.supportSmsCount)) return 0;
        try {
            // Surrounding spaces are trimmed, so " 120 " gives 120; text that is no integer gives
            // 0 below, and a negative number is returned as it is.
            return Integer.parseInt(f.supportSmsCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

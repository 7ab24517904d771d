/*
 * Ends the current call through TelecomManager on Android 9 and later, and before that by calling
 * endCall on the hidden ITelephony object reached by reflection.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Ends the ringing call when the user rejects it on the band.
 */
public class HangUpTelephonyUtil {

    public static void killCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                telecom.endCall();
            } else {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
                getITelephony.setAccessible(true);
                Object iTelephony = getITelephony.invoke(telephony);
                iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission, an absent hidden method or a null
            // service, is only printed, and the call is left as it is.
            e.printStackTrace();
        }
    }
}

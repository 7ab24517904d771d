/*
 * Checks whether the system location providers are enabled and opens the location settings screen.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationServiceUtils {

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether satellite positioning is on. */
    public static boolean isOpenGPSLocService(Context context) {
        LocationManager manager = manager(context);
        // A null LocationManager counts as off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Whether any positioning (satellite or network) is on. */
    public static boolean isOpenLocService(Context context) {
        LocationManager manager = manager(context);
        // True when either the GPS or the network provider is on, whereas isOpenGPSLocService asks
        // only about GPS.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void gotoLocServiceSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start from a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Wraps an AMapLocationClient set up for a single fix. init creates the client, getLocation uses
 * it and destroy releases it, after which init must run again before another getLocation.
 */
package com.mivoto.readsport.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location fix: init, then getLocation, then destroy when the screen closes.
 */
public class LocationUtils {
    private AMapLocationClient client;

    public void init(Context context) {
        // Using the application context keeps the client from holding on to a screen.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
    }

    public void getLocation(AMapLocationListener listener) {
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}

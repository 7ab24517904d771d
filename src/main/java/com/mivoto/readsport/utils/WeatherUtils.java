package com.mivoto.readsport.utils;

import android.content.Context;

import com.mivoto.readsport.ProductList.utils.LogUtil;

import java.util.List;

/**
 * Forecast for the band. The app reads it from an outside weather service, which this build has
 * none of: loadWeather reports that and never calls back.
 */
public class WeatherUtils {

    public interface OnWeatherLoaded {
        void onLoaded(List list);
    }

    private final OnWeatherLoaded listener;

    public WeatherUtils(Context context, OnWeatherLoaded listener) {
        this.listener = listener;
    }

    public void loadWeather(String latitude, String longitude) {
        LogUtil.log("WeatherUtils", "no weather service available for " + latitude + "," + longitude);
    }
}

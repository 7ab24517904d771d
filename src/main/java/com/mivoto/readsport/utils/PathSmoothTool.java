package com.mivoto.readsport.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a GPS track: each point becomes the mean of itself and its neighbours, then points
 * less than a metre from the last kept one are dropped.
 */
public class PathSmoothTool {
    private static final double MIN_STEP_DEGREES = 0.00001;

    public List<LatLng> pathOptimize(List<LatLng> points) {
        if (points.size() < 3) {
            return new ArrayList<>(points);
        }
        List<LatLng> smoothed = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            int from = Math.max(0, i - 1);
            int to = Math.min(points.size() - 1, i + 1);
            double lat = 0;
            double lng = 0;
            for (int j = from; j <= to; j++) {
                lat += points.get(j).latitude;
                lng += points.get(j).longitude;
            }
            int n = to - from + 1;
            smoothed.add(new LatLng(lat / n, lng / n));
        }
        List<LatLng> result = new ArrayList<>();
        for (LatLng point : smoothed) {
            LatLng last = result.isEmpty() ? null : result.get(result.size() - 1);
            if (last == null || Math.abs(point.latitude - last.latitude) > MIN_STEP_DEGREES
                    || Math.abs(point.longitude - last.longitude) > MIN_STEP_DEGREES) {
                result.add(point);
            }
        }
        return result;
    }
}

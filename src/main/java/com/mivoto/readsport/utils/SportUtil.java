/*
 * Straight-line distance between two locations in metres or kilometres via Location.distanceTo,
 * and the mean of a list of speeds.
 */
package com.mivoto.readsport.utils;

import android.location.Location;

import java.util.List;

public class SportUtil {

    public static double getMetreDistance(Location from, Location to) {
        return from.distanceTo(to);
    }

    public static double getKmDistance(Location from, Location to) {
        return from.distanceTo(to) / 1000.0;
    }

    /** Mean of the recent speeds; 0 for none. */
    public static float calcAvgSpeed(List<Float> speeds) {
        if (speeds.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Float speed : speeds) {
            sum += speed;
        }
        // Sums as float and divides by the count, so 2, 3 and 4 give 3.0.
        return sum / speeds.size();
    }
}

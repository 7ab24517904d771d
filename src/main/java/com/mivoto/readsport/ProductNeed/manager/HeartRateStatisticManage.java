package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;

import com.mivoto.readsport.ProductNeed.entity.HeartRateModel;

import java.util.ArrayList;
import java.util.List;

/** A day's heart readings reduced to one average per hour, for the day chart. */
public class HeartRateStatisticManage {
    private static HeartRateStatisticManage instance;
    private final List<Integer> keys = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();

    public static synchronized HeartRateStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRateStatisticManage();
        }
        return instance;
    }

    /** Readings carry "yyyy-MM-dd HH:mm:ss"; hours without readings are left out. */
    public void calcCenterHeartRate(List<HeartRateModel> models) {
        int[] sums = new int[24];
        int[] counts = new int[24];
        for (HeartRateModel model : models) {
            if (model.currentRate > 0 && model.testMomentTime != null && model.testMomentTime.length() >= 13) {
                int hour = Integer.parseInt(model.testMomentTime.substring(11, 13));
                sums[hour] += model.currentRate;
                counts[hour]++;
            }
        }
        keys.clear();
        values.clear();
        for (int hour = 0; hour < 24; hour++) {
            if (counts[hour] > 0) {
                keys.add(hour);
                values.add(sums[hour] / counts[hour]);
            }
        }
    }

    /** The hours of the day that have readings. */
    public List<Integer> getOneDayHeartRateKeyDetails() {
        return new ArrayList<>(keys);
    }

    /** The average reading of each of those hours. */
    public List<Integer> getOneDayHeartRateValueDetails() {
        return new ArrayList<>(values);
    }
}

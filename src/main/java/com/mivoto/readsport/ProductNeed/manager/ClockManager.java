package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.Clock;

import java.util.ArrayList;
import java.util.List;

/** The band's alarms, stored on the phone per band family; the SDKs write them to the band. */
public class ClockManager {
    private static ClockManager instance;
    private final SharedPreferences prefs;
    private String factory = "";
    private List<Clock> clockList = new ArrayList<>();

    private ClockManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("band_alarms", Context.MODE_PRIVATE);
    }

    public static synchronized ClockManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClockManager(context);
        }
        return instance;
    }

    /** Loads and returns the stored alarms of the family; none gives an empty list. */
    public List<Clock> getLocalAlarmInfo(String factory) {
        this.factory = factory;
        List<Clock> stored = new Gson().fromJson(prefs.getString(factory, null), new TypeToken<List<Clock>>() {
        }.getType());
        clockList = stored != null ? stored : new ArrayList<>();
        return clockList;
    }

    public void setClockList(List<Clock> clockList) {
        this.clockList = clockList;
    }

    public void saveAlarmInfo() {
        prefs.edit().putString(factory, new Gson().toJson(clockList)).apply();
    }
}

/*
 * Lazily created singleton over the list of bound ropes. The constructor parses the JSON stored
 * under "ropes" once, falling back to an empty array. Every lookup and edit after that works on
 * the in-memory list, and add or remove change only memory until saveRopeInfos runs.
 */
package com.mivoto.readsport.device.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.RopeInfo;

import java.util.Iterator;
import java.util.List;

/**
 * The bound ropes, kept in memory and written to shared preferences (as JSON) by saveRopeInfos.
 */
public class RopeinfoDao {
    private static final String KEY_ROPES = "ropes";
    private static RopeinfoDao instance;
    private final SharedPreferences preferences;
    private final List<RopeInfo> ropeInfos;

    private RopeinfoDao(Context context) {
        preferences = context.getSharedPreferences("rope_info", Context.MODE_PRIVATE);
        // Gson builds an ArrayList for a List type, so the result accepts the add and remove calls
        // below.
        ropeInfos = new Gson().fromJson(preferences.getString(KEY_ROPES, "[]"),
                new TypeToken<List<RopeInfo>>() {
                }.getType());
    }

    public static synchronized RopeinfoDao getInstance() {
        if (instance == null) {
            instance = new RopeinfoDao(MyApplication.getAppContext());
        }
        return instance;
    }

    public List<RopeInfo> getAllRopeInfo() {
        // Returns the live list, so any change a caller makes alters the DAO's own state.
        return ropeInfos;
    }

    public RopeInfo getFirstRopeInfo() {
        return ropeInfos.isEmpty() ? null : ropeInfos.get(0);
    }

    public RopeInfo getRopeInfoByMac(String mac) {
        for (RopeInfo ropeInfo : ropeInfos) {
            if (ropeInfo.getMac().equals(mac)) {
                return ropeInfo;
            }
        }
        return null;
    }

    public void addRopeInfo(RopeInfo ropeInfo) {
        // There is no duplicate check. If the same mac is added twice, both entries stay,
        // getRopeInfoByMac finds the first, and removeRopeInfoByMac drops both.
        ropeInfos.add(ropeInfo);
    }

    public void removeRopeInfoByMac(String mac) {
        // Removing through the iterator avoids a ConcurrentModificationException and removes every
        // matching entry, not just the first.
        for (Iterator<RopeInfo> it = ropeInfos.iterator(); it.hasNext(); ) {
            if (it.next().getMac().equals(mac)) {
                it.remove();
            }
        }
    }

    public void saveRopeInfos() {
        preferences.edit().putString(KEY_ROPES, new Gson().toJson(ropeInfos)).apply();
    }
}

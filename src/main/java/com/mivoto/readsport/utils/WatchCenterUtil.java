package com.mivoto.readsport.utils;

import android.content.Context;

import com.mivoto.readsport.entity.WatchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch faces known to the dial screens: the ones built into the watch (reported by the
 * watch), all the server's faces, the store's and the user's.
 */
public class WatchCenterUtil {
    /** Id of the face being sent to the watch, "-1" when none. */
    public static String transterM5WatchId = "-1";
    private static List<WatchResponse> internalWatchList = new ArrayList<>();
    private static WatchCenterUtil instance;

    private List<WatchResponse> allWatchList = new ArrayList<>();
    private List<WatchResponse> watchStoreList = new ArrayList<>();
    private List<WatchResponse> myWatchList = new ArrayList<>();

    public static synchronized WatchCenterUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WatchCenterUtil();
        }
        return instance;
    }

    public static void setInternalWatchList(List<WatchResponse> list) {
        internalWatchList = list == null ? new ArrayList<>() : list;
    }

    /** Whether the watch holds the face with this id. */
    public static boolean watchHaveFace(int watchId) {
        for (WatchResponse watch : internalWatchList) {
            if (watch.getWatchId() == watchId) {
                return true;
            }
        }
        return false;
    }

    public List<WatchResponse> getAllWatchList() {
        return allWatchList;
    }

    public void setAllWatchList(List<WatchResponse> list) {
        allWatchList = list;
    }

    public void setWatchStoreList(List<WatchResponse> list) {
        watchStoreList = list;
    }

    public void setMyWatchList(List<WatchResponse> list) {
        myWatchList = list;
    }
}

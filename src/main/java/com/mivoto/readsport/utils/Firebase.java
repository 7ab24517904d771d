package com.mivoto.readsport.utils;

import android.content.Context;
import android.os.Bundle;

import com.mivoto.readsport.ProductList.utils.LogUtil;

/**
 * Usage events of the Firebase flavours. No analytics service is linked into this build, so
 * events are written to the log.
 */
public class Firebase {
    private static Firebase instance;

    public static synchronized Firebase getInstance(Context context) {
        if (instance == null) {
            instance = new Firebase();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        LogUtil.log("Firebase", name + " " + params);
    }
}

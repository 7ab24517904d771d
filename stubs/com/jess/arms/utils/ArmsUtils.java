// Stand-in for MVPArms' ArmsUtils: the app-wide AppComponent and starting an activity from anywhere.
package com.jess.arms.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {
    private static AppComponent appComponent;

    private ArmsUtils() {
    }

    /** Made once for the application, the first time it is asked for. */
    public static synchronized AppComponent obtainAppComponentFromContext(Context context) {
        if (appComponent == null || appComponent.application() != context.getApplicationContext()) {
            appComponent = new AppDelegate((Application) context.getApplicationContext());
        }
        return appComponent;
    }

    public static void startActivity(Intent intent) {
        appComponent.appManager().startActivity(intent);
    }
}

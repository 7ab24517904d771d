// Stand-in for MVPArms' AppLifecycles: code a ConfigModule runs when the framework starts.
package com.jess.arms.base.delegate;

import android.app.Application;

public interface AppLifecycles {
    void onCreate(Application application);
}

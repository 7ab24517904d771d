// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): the analytics service is not available, so
// events are only written to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.d("Answers", "content view (not sent): " + event.contentName);
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "custom event (not sent): " + event.name);
    }
}

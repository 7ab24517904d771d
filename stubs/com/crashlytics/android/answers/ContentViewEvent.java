// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): ContentViewEvent, a screen view for Answers.
package com.crashlytics.android.answers;

public class ContentViewEvent {
    String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }
}

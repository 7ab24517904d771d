/*
 * Builds an auto-cancelling notification from the icon, title and text fixed at construction, and
 * posts it on the "reminder" channel. Both public methods go through builder() and then show().
 * The static counter gives each posted notification a new id, so notifications stack instead of
 * replacing one another.
 */
package com.mivoto.readsport.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * A reminder notification with a title and text.
 */
public class NotificationUtils {
    private static final String CHANNEL = "reminder";
    /**
     * All instances share this counter. notify uses the current value as the PendingIntent request
     * code, and show then posts under that same value and increments it, so each notification
     * keeps its own intent.
     */
    private static int nextId = 2000;
    private final Context context;
    private final int icon;
    private final String title;
    private final String content;

    public NotificationUtils(Context context, int icon, String title, String content) {
        this.context = context.getApplicationContext();
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    /** Shows it; tapping it starts the given activity. */
    public void notify(Intent intent) {
        PendingIntent pending = PendingIntent.getActivity(context, nextId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        show(builder().setContentIntent(pending));
    }

    /** Shows it without an action. */
    public void notifyed() {
        show(builder());
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
    }

    private void show(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(nextId++, builder.build());
    }
}

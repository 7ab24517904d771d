/*
 * Runs as a foreground service that starts a screen recording from a MediaProjection grant passed
 * in its start intent. onStartCommand shows the notification and reads the result code, result
 * data, display size and output path from the extras. It then obtains the projection and starts a
 * ScreenRecordService writing to that path. onDestroy removes the notification and releases the
 * recorder.
 */
package com.mivoto.readsport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.homepage.sport.ExciseDynamicAdMapDetailActivity;
import com.mivoto.readsport.ui.homepage.sport.ScreenRecordService;

import java.io.File;
import java.util.Objects;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CaptureScreenService extends Service {
    private int resultCode;
    private Intent resultData;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tapping the notification opens ExciseDynamicAdMapDetailActivity. On Android O and later the
     * builder is tied to channel notification_id, and that channel is created before
     * startForeground with id 110.
     */
    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Intent notificationIntent = new Intent(this, ExciseDynamicAdMapDetailActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setContentIntent(intent)
                .setSmallIcon(R.mipmap.read)
                .setContentText("Capture ......")
                .setWhen(System.currentTimeMillis());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        startForeground(110, builder.build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("CaptureScreenService onDestroy....");
        // Removes notification 110, then releases the recorder and clears the field so it is not
        // released twice.
        stopForeground(true);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    String filePath;
    ScreenRecordService recorder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is shown first, so the service is already in the foreground even if
        // reading extras or starting the recording fails.
        showForegroundNotification();
        int displayWidth = 0;
        // Any failure here, such as a missing data extra rejected by Objects.requireNonNull or a
        // null intent, is caught and printed, leaving the service running with no recorder.
        try {
            resultCode = intent.getIntExtra("code", -1);
            resultData = intent.getParcelableExtra("data");
            // Without size extras the recording falls back to 1080 by 1920.
            displayWidth = intent.getIntExtra("displayWidth", 1080);
            int displayHeight = intent.getIntExtra("displayHeight", 1920);
            filePath = intent.getStringExtra("filepath");
            File compatibleV = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            }

            mediaProjection = projectionManager.getMediaProjection(resultCode, Objects.requireNonNull(resultData));
            compatibleV = new File(filePath);
            recorder = new ScreenRecordService(displayWidth, displayHeight, 6000000, 1, mediaProjection, compatibleV.getAbsolutePath());
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log(" onStartCommand  ....." + resultData + " code: " + resultCode + " displayWidth:" + displayWidth);
        return super.onStartCommand(intent, flags, startId);
    }
}

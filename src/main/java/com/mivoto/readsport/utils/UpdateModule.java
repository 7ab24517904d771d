package com.mivoto.readsport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.mivoto.readsport.R;

/**
 * Updating the app itself: offers a newer version and downloads its APK with the system download
 * manager, which notifies when it can be installed.
 */
public class UpdateModule {
    private static UpdateModule instance;

    public static synchronized UpdateModule getInstance() {
        if (instance == null) {
            instance = new UpdateModule();
        }
        return instance;
    }

    /** Does nothing when the app is not older than versionCode. A forced update cannot be declined. */
    public void startSoftDownload(Activity activity, int versionCode, String versionName, String url,
                                  String description, boolean forced) {
        if (versionCode <= AppUtils.getLocalVersion(activity) || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.DoUpgrade))
                .setMessage(versionName + "\n" + description)
                .setCancelable(!forced)
                .setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> download(activity, url, versionName));
        if (!forced) {
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
        }
        builder.show();
    }

    private void download(Context context, String url, String versionName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive")
                .setTitle(versionName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "readsport-" + versionName + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

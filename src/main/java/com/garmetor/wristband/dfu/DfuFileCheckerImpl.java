/*
 * Validates an update file off the main thread. checkFile starts a new thread that first downloads
 * an http(s) path into the app cache and then checks the local file. report calls the listener
 * from that worker thread. The listener field is volatile and report reads it only once, so a
 * release from another thread cannot cause a null call in the middle of a report.
 */
package com.garmetor.wristband.dfu;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the update file: an http(s) address is first downloaded into the cache (error 21 when
 * that fails), a missing file gives 18 and an empty one 17 (wrong format).
 */
public class DfuFileCheckerImpl implements IDfuFileChecker {

    private final Context context;
    private volatile Listener listener;

    public DfuFileCheckerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void checkFile(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = filePath;
                if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
                    path = download(path);
                    if (path == null) {
                        report(21, null);
                        return;
                    }
                }
                File file = path == null ? null : new File(path);
                // The order of checks is fixed: null, missing or not a regular file (for example a
                // directory) gives 18 before the empty check can give 17. Success is reported as
                // code 0 with the local path.
                if (file == null || !file.isFile()) {
                    report(18, null);
                } else if (file.length() == 0) {
                    report(17, null);
                } else {
                    report(0, path);
                }
            }
        }).start();
    }

    private String download(String url) {
        // The cache file is named after the URL's last path segment, so .../fw/band.bin becomes
        // band.bin. With no segment, the fixed name is used. A later download with the same name
        // overwrites the earlier file.
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(context.getCacheDir(), name == null ? "dfu_firmware" : name);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any final status other than 200 returns null, which checkFile reports as error 21.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // try-with-resources closes both streams even when a read or write fails; the
            // IOException then reaches the outer catch and the method returns null.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs on every path, including the early return for a status other than
            // 200.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void report(int errorCode, String path) {
        Listener l = listener;
        if (l == null) {
            return;
        }
        // Code 0 carries the path to onFileChecked; any other code goes to onError without a path.
        if (errorCode == 0) {
            l.onFileChecked(path);
        } else {
            l.onError(errorCode);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        listener = null;
    }
}

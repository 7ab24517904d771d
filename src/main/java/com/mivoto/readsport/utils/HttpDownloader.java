/*
 * Downloads a URL into a file with HttpURLConnection, streaming the body to disk in 8 KB chunks,
 * and reports the outcome as 0 or −1 instead of throwing.
 */
package com.mivoto.readsport.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking file download; call it off the main thread.
 */
public class HttpDownloader {

    /** Saves the URL's body as dir + fileName: 0 when done, -1 when it failed. */
    public static int downloadFile(String url, String dir, String fileName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Only 200 counts as success; any other code, including 204 or a redirect the
            // connection did not follow, returns −1 before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File file = new File(dir, fileName);
            // Creates the target folder if needed; with a plain file name, the parent is dir
            // itself.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Runs on every exit, including the early −1 and the caught exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

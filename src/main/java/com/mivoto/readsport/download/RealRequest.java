/*
 * Performs one blocking HTTP GET or POST with HttpURLConnection and packs the outcome into a
 * RealResponse: status, length and streams on a reply, or the exception when the request threw.
 * The connection stays open on a reply, because callbacks read the streams afterwards.
 */
package com.mivoto.readsport.download;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

class RealRequest {
    static {
        UUID.randomUUID().toString();
    }

    private HttpURLConnection openConnection2(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and fifteen to wait for data. A timeout throws and ends in
        // handleError.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(15 * 1000);
        conn.setRequestMethod(method);
        return conn;
    }
    private RealResponse readResponse(HttpURLConnection conn) throws IOException {
        RealResponse r = new RealResponse();
        r.statusCode = conn.getResponseCode();
        // -1 when the server sends no length, which makes CallBackFile skip progress.
        r.contentLength = conn.getContentLength();
        // For error statuses getInputStream throws, so only the error stream is read for those.
        if (r.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            r.inputStream = conn.getInputStream();
        }
        // Normally null when there is no error, so failure delivery tries inputStream first.
        r.errorStream = conn.getErrorStream();
        return r;
    }
    /**
     * Disconnects and returns a response with only the exception set, so statusCode is 0 and the
     * request counts as failed.
     */
    private RealResponse handleError(HttpURLConnection conn, Exception e) {
        if (conn != null) {
            conn.disconnect();
        }
        e.printStackTrace();
        RealResponse r = new RealResponse();
        r.exception = e;
        return r;
    }

    /**
     * setRequestProperty replaces any earlier value for the same key, including a Content-Type set
     * by post.
     */
    private void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null) {
            for (String key: headers.keySet()) {
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }

    RealResponse get(String url, Map<String, String> headers){
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url, "GET");
            conn.setDoInput(true);
            if (headers != null) {
                applyHeaders(conn, headers);
            }
            conn.connect();
            return readResponse(conn);
        } catch (Exception e) {
            return handleError(conn, e);
        }
    }

    RealResponse post(String url, String body, String contentType, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url, "POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                applyHeaders(conn, headers);
            }
            conn.connect();
            // The body is written after connect, only when non-empty, and in UTF-8 whatever
            // contentType says.
            if (!TextUtils.isEmpty(body)) {
                OutputStream os = conn.getOutputStream();
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                bw.write(body);
                bw.close();
            }
            return readResponse(conn);
        } catch (Exception e) {
            return handleError(conn, e);
        }
    }
}

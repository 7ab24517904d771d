/*
 * Prepares one HTTP call on a new thread when constructed and runs it when start is called. The
 * thread sends through RealRequest and hands the response to the callback: status 200 goes to
 * deliverSuccess, and anything else, including 0 after an exception, goes to deliverFailure.
 * Methods other than POST and GET leave no thread, so start does nothing.
 */
package com.mivoto.readsport.download;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
class RequestUtil {

    private Thread thread;

    /**
     * The thread is only created here; nothing runs until start.
     */
    RequestUtil(String method, String url, Map<String, String> params, Map<String, String> headers,
                final CallBackUtil callBack) {
        switch (method) {
            case "POST":
                // No raw body is passed, so a POST body can come only from params.
                executePost(url, params, null, headers, callBack);
                break;
            case "GET"://使用GET方式获取文件内容
                executeGet(url, params, headers, callBack);
                break;
        }
    }

    /**
     * params win over body. When both are empty the result is null, and post then sends no body.
     */
    private String buildBody(Map<String, String> params, String body) {
        if (params != null) {
            return encodeParams(params);
        } else if (!TextUtils.isEmpty(body)) {
            return body;
        }
        return null;
    }

    /**
     * Form encoding: key "a b" with value "c&d" gives a+b=c%26d. Pairs follow the map's iteration
     * order.
     */
    private String encodeParams(Map<String, String> paramsMap) {
        StringBuilder encodeParams = new StringBuilder();
        try {
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    encodeParams.append("&");
                }
                encodeParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodeParams.append("=");
                encodeParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return encodeParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    /**
     * Form params get no Content-Type here; only a non-empty raw body is marked as JSON.
     */
    private String contentType(Map<String, String> params, String body) {
        if (params != null) {
        } else if (!TextUtils.isEmpty(body)) {
            return "application/json;charset=utf-8";
        }
        return null;
    }

    /**
     * Keys and values go in unencoded: "file" with a=1 and b=2 gives "file?a=1&b=2". An empty map
     * leaves the URL unchanged, because the trim drops the lone "?".
     */
    private String appendQuery(String url, Map<String, String> params) {
        if (params != null) {
            String encodedParams = url + "?";
            Set<String> keys = params.keySet();
            for (String key : keys) {
                encodedParams += key + "=" + params.get(key) + "&";
            }
            encodedParams = encodedParams.substring(0, encodedParams.length() - 1);
            url = encodedParams;
        }
        return url;
    }

    private void executeGet(final String url, final Map<String, String> params, final Map<String, String> headers, final CallBackUtil callback) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                RealRequest realRequest = new RealRequest();
                String realUrl = appendQuery(url, params);
                RealResponse response = realRequest.get(realUrl, headers);
                // Both delivery calls run on this worker thread and post to the main thread
                // themselves.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                }
            }
        });
    }

    private void executePost(final String url, final Map<String, String> params, final String tjson, final Map<String, String> headers,
                             final CallBackUtil callback){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                RealRequest realRequest = new RealRequest();
                String body = buildBody(params, tjson);
                String contentType = contentType(params, tjson);
                RealResponse response = realRequest.post(url, body, contentType, headers);
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                }

            }
        });
    }

    /**
     * No-op when the constructor got an unknown method.
     */
    void start() {
        if (thread != null) {
            thread.start();
        }
    }
}

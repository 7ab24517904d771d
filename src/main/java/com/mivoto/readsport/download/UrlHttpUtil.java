/*
 * Static entry points for GET downloads. The overloads fill in null params and headers and end in
 * execute, which builds a RequestUtil and starts its thread at once, so each call returns before
 * the request finishes.
 */
package com.mivoto.readsport.download;

import java.util.Map;

public class UrlHttpUtil {

    public static void get(String url, final CallBackUtil.CallBackFile callback) {
        get(url, null, callback);
    }

    public static void get(String url, final Map<String, String> params, final CallBackUtil.CallBackFile callback) {
        getWithHeaders(url, params, null, callback);
    }

    public static void getWithHeaders(String url, final Map<String, String> params, final
                                      Map<String, String> headers, final CallBackUtil.CallBackFile callback) {
        execute(url, params, headers, callback);
    }

    public static void execute(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        new RequestUtil("GET", url, params, headers, callBack).start();
    }

}

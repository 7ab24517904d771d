// Stand-in for MVPArms' RequestInterceptor: passes each request and each JSON answer's text through
// the GlobalHttpHandler. isJson(type) tells whether a body is JSON.
package com.jess.arms.http.log;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike MVPArms' RequestInterceptor, this stub prints no request or response log; it only passes
 * requests, and the text of JSON answers, through the handler.
 */
public class RequestInterceptor implements Interceptor {
    private final GlobalHttpHandler handler;

    public RequestInterceptor(GlobalHttpHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = handler != null ? handler.onHttpRequestBefore(chain, chain.request()) : chain.request();
        Response response = chain.proceed(request);
        if (handler == null || response.body() == null) {
            return response;
        }
        String text = isJson(response.body().contentType()) ? response.peekBody(Long.MAX_VALUE).string() : null;
        return handler.onHttpResultResponse(text, chain, response);
    }

    public static boolean isJson(MediaType type) {
        return type != null && type.subtype() != null && type.subtype().toLowerCase().contains("json");
    }
}

/*
 * Turns a Retrofit response body into the requested type with Gson, first reading it as an
 * ErrorResponse to check its code. Code "1" returns the parsed body. Any other code throws
 * ResultException, and code "10003" may also trigger a throttled re-login through autoLogin.
 */
package com.mivoto.readsport.http;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.ErrorResponse;
import com.mivoto.readsport.entity.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    /**
     * Milliseconds of the last autoLogin; starting at 0 lets the first "10003" re-login at once.
     */
    long lastRetryTime = 0; //上一次retry的时间
    /**
     * Counts re-logins and is reset only by a code "1" response, so at most six happen between
     * successes.
     */
    int retryCount;//retry的次数
    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String json = value.string();
        if ("1".equals(gson.fromJson(json, ErrorResponse.class).getCode())) {
            retryCount = 0;
            return gson.fromJson(json, type);
        }

        ErrorResponse errorResponse = gson.fromJson(json, ErrorResponse.class);
        LogUtil.d("convert: errorResponse.getCode():" + (new Gson()).toJson(errorResponse));
        if ("10003".equals(errorResponse.getCode()) && retryCount < 6) {
            LogUtil.d("GsonResponseBodyConverter 数据解析错误。。。。。。");
            // Both times are truncated to whole seconds before subtracting, e.g. 12,900 ms and
            // 22,100 ms give 22 − 12 = 10, which allows a retry after only 9.2 seconds.
            if (System.currentTimeMillis() / 1000l - lastRetryTime / 1000l >= 10l) {//10秒登录一次
                MyApplication.getInstance().autoLogin();
                lastRetryTime = System.currentTimeMillis();
                retryCount++;
            }
        }
        throw new ResultException(errorResponse.getCode(), errorResponse.getMsg());
    }


}

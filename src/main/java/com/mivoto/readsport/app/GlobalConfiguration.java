/*
 * Configures the app's networking and activity tracking for the framework's ConfigModule contract.
 * applyOptions sets the base URL, a response handler, an error listener, and the Gson, Retrofit,
 * OkHttp and RxCache builders. injectActivityLifecycle registers a callback that tracks whether
 * the app is in the foreground. The response handler keeps its count of consecutive "10003"
 * replies in the instance field retryCount, so the count carries across every request this object
 * handles. Foreground tracking counts started activities and flips MyApplication.isInBackground
 * when that count moves between 0 and 1.
 */
package com.mivoto.readsport.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.mivoto.readsport.eventbus.BackgroundChangeStatus;
import com.mivoto.readsport.mvp.model.entity.BaseJson;
import com.mivoto.readsport.utils.AppArgs;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rx_cache2.internal.RxCache;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;

import timber.log.Timber;

/**
 * ================================================
 * Application 中的配置信息都可以在这里找到实现
 * 可以用来配置 {@link OkHttpClient}, {@link Retrofit} 的配置信息
 * <p>
 * ================================================
 */
public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // 使用builder可以为框架配置一些配置信息
        builder
                .baseurl(System.getProperty("readsport.baseUrl", "http://api.sample.example:9000/")) //域名
                .globalHttpHandler(new GlobalHttpHandler() {
                    // Checks each non-empty JSON response body before it reaches callers. Code "1"
                    // is success, "10003" is tolerated up to four times in a row, and any other
                    // code aborts by throwing a RuntimeException that carries the code. Empty or
                    // non-JSON bodies pass through without parsing.
                    @Override
                    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                        /*这里可以先客户端一步拿到每一次http请求的结果,可以解析成json,做一些操作*/
                        if(!TextUtils.isEmpty(httpResult)&& RequestInterceptor.isJson(response.body().contentType())) {
                            // A fresh default Gson is used here, not the one adjusted in
                            // configureGson, so those options do not affect this parse.
                            Gson gson = new Gson();
                            BaseJson baseJson = gson.fromJson(httpResult, BaseJson.class);
                            if ("1".equals(baseJson.getCode()))
                            {
                                // A success reply resets the shared streak of "10003" replies to
                                // zero.
                                retryCount = 0L;
                                // Even with code "1", the body must carry a non-empty msg, or the
                                // response is treated as a failure.
                                if (TextUtils.isEmpty(baseJson.msg.toString()))
                                {
                                    throw new RuntimeException("获取结果为空");
                                }

                            } else if ("10003".equals(baseJson.getCode())) {
                                // Example: after four consecutive "10003" replies retryCount is 4.
                                // The fifth makes it 5, which meets the limit and throws with code
                                // "10003". A "1" reply in between restarts the count.
                                retryCount++;
                                if (retryCount >= 5){
                                    throw new RuntimeException(baseJson.code);
                                }


                                LogUtils.debugInfo("onHttpResultResponse 数据解析错误。。。。。。");

                            } else {
                                // Any code other than "1" or "10003", including a null code, lands
                                // here and is thrown so the error listener receives it.
                                throw new RuntimeException(baseJson.code);
                            }
                        }

                        // The response is returned unchanged; this handler only validates and
                        // never rewrites the body.
                        return response;
                    }

                    // Requests are passed on as given; this is where headers would be attached
                    // before sending.
                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {

                        /*这里可以在请求服务器之前拿到request,做一些操作比如给request添加header,如果不做操作则返回参数中的request*/
                        return request;
                    }
                })
                .responseErrorListener((context1, t) ->{

                    // Every error reported to the framework's listener is routed to handleError,
                    // along with the context the listener supplies.
                    handleError(context1,t);

                    })
                .gsonConfiguration(GlobalConfiguration::configureGson)//gson,
                .retrofitConfiguration(GlobalConfiguration::configureRetrofit)//retrofit,
                .okhttpConfiguration(GlobalConfiguration::configureOkHttp)//okhttp,
                .rxCacheConfiguration(GlobalConfiguration::configureRxCache);//rxcache,
    }



    private static RxCache configureRxCache(Context context, RxCache.Builder builder) {
        // Lets RxCache fall back to expired cached data when the loader for fresh data is not
        // available.
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    /**
     * Adjusts the framework's shared Gson: null fields are written out, and maps with object keys
     * are serialized as arrays of key/value entries.
     */
    private static void configureGson(Context context, GsonBuilder builder) {
        builder.serializeNulls()//支持序列化值为 null 的参数
                .enableComplexMapKeySerialization();//支持将序列化 key 为 Object 的 Map
    }

    /**
     * Leaves the Retrofit builder at the framework's defaults.
     */
    private static void configureRetrofit(Context context, Retrofit.Builder builder) {
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder builder) {
        // Write, read and connect timeouts are each 6 seconds. A stalled call therefore fails with
        // SocketTimeoutException, which handleError groups with having no network.
        builder.writeTimeout(6, TimeUnit.SECONDS);
        builder.readTimeout(6, TimeUnit.SECONDS);
        builder.connectTimeout(6, TimeUnit.SECONDS);
    }

    long lastTimestamp = 0L;
    /**
     * Count of consecutive "10003" replies seen by the response handler; a "1" reply resets it to
     * zero.
     */
    long retryCount= 0;
    /**
     * Logs the message under the "Catch-Error" tag, then sorts the error into three cases: no
     * network or timeout, HTTP status, or JSON parsing. Only the HTTP case does further work.
     */
    private void handleError(Context context, Throwable t) {
        LogUtils.debugInfo("dataError  zenmeshuishi ");
        //这里不光是只能打印错误,还可以根据不同的错误作出不同的逻辑处理
        Timber.tag("Catch-Error").w(t.getMessage());
        t.getMessage();
        if (t instanceof UnknownHostException
                || t instanceof SocketTimeoutException) {  //没有网络

        }else if (t instanceof HttpException) {
             // HTTP failures are turned into readable text according to their status code.
             getHttpErrorMessage((HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) { // JSON解析错误
        }
    }

    /**
     * Maps 500, 404, 403 and 307 to fixed messages. Any other status, such as 502, falls through
     * to the exception's own message, which is also logged.
     */
    private String getHttpErrorMessage(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
            LogUtils.debugInfo("cuowu....."+msg);
        }
        return msg;

    }



    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // 向 Application 的生命周期中注入一些自定义逻辑
    }

    // 当前处于前台的 Activity 数量
   int activeActivityCount;
    /**
     * Registers one callback that counts started and stopped activities to detect app-level
     * switches between foreground and background. The counter starts at zero; the other callbacks
     * only log or do nothing.
     */
    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // 向 Activity 的生命周期中注入一些自定义逻辑
        lifecycles.add(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                activeActivityCount++;

                // Only the 0 to 1 transition means the app has returned to the foreground.
                // Starting a second activity over the first makes the count 2 and skips this
                // block.
                if (activeActivityCount == 1){
                    MyApplication.isInBackground = false;
                    LogUtils.debugInfo("onActivityStopped mFinalCount 切换到 前台");
                    // The event is posted only when a non-empty token is stored, and only after a
                    // 2 second delay, on the main thread.
                    if (!TextUtils.isEmpty(AppArgs.getInstance(MyApplication.getContext()).getToken())) {
                        Flowable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    postBackgroundChangeEvent(aLong);
                                });
                    }
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {

            }



            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;

                // A count of zero means no started activity remains, so the app is marked as being
                // in the background.
                if (activeActivityCount == 0 ) {

                    LogUtils.debugInfo("onActivityStopped mFinalCount 切换到 后台");
                    MyApplication.isInBackground  = true;
                }
            }

            // The timer value is ignored; each call posts a BackgroundChangeStatus built with
            // true.
            private void postBackgroundChangeEvent(Long aLong) throws Exception {
                EventBus.getDefault().post(new BackgroundChangeStatus(true));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                Timber.i(activity + " - onActivitySaveInstanceState", new Object[0]);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                Timber.i(activity + " - onActivityDestroyed", new Object[0]);
            }
        });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // 向 Fragment 的生命周期中注入一些自定义逻辑
    }
}

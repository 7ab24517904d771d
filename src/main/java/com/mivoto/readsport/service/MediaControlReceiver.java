/*
 * Relays hardware button broadcasts to the rest of the app. A system media-button intent is
 * rebroadcast under the app's own ACTION_MEDIA_BUTTON action with the same extras, so the key
 * event travels along. A camera-button intent is rebroadcast under the same system action but
 * marked with EXTRA_RESENT; when that copy reaches this receiver again the marker makes it skip,
 * so it is relayed only once.
 */
package com.mivoto.readsport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivoto.readsport.ProductList.utils.LogUtil;

public class MediaControlReceiver extends BroadcastReceiver {
    /**
     * Action定义，详细参考{@link Intent#getAction()}
     */
    public static final String ACTION_MEDIA_BUTTON = "com.lp.app.ACTION_MEDIA_BUTTON";
    private static final String EXTRA_RESENT = "com.mivoto.readsport.service.extra.RESENT";
    static long lastReceiveTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            LogUtil.log("Media eTim", System.currentTimeMillis() + "  lastReceive: " + lastReceiveTime);

            Intent intent2 = new Intent(ACTION_MEDIA_BUTTON);
            // All extras of the incoming intent, including its KeyEvent, are copied so internal
            // receivers see the original key.
            intent2.putExtras(intent.getExtras());

            //发送容器内部的广播等程序中各个模块接收到处理
            context.sendBroadcast(intent2);
            Log.v("媒体按键广播接收器","接收到外接媒体按键" + intent2.getAction() + "发送内部广播给本app");
        }
        else  if (Intent.ACTION_CAMERA_BUTTON.equals(intent.getAction())
                && !intent.getBooleanExtra(EXTRA_RESENT, false)) {
            LogUtil.log("camera Time", System.currentTimeMillis() + "  lastReceive: " + lastReceiveTime);

            Intent intent2 = new Intent(Intent.ACTION_CAMERA_BUTTON);
            intent2.putExtras(intent.getExtras());
            intent2.putExtra(EXTRA_RESENT, true);
            //发送容器内部的广播等程序中各个模块接收到处理
            context.sendBroadcast(intent2);
            Log.v("媒体camera 按键广播接收器","接收到外接媒体按键" + intent2.getAction() + "发送内部广播给本app");
        }
    }
}

/*
 * Builds one picture out of a map snapshot and the views laid over it, and can save that picture
 * as a PNG on a background thread. The snapshot is drawn at the map view's position, and each
 * child view's drawing cache is drawn at its own position on a bitmap the size of the container.
 * The save path does the drawing off the UI thread, writes the file and then posts message 1 to
 * the given Handler.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * googleMap 截图工具：将地图快照与覆盖在地图上的子 view 合成为一张图片
 */
public class GoogleScreenShotHelper {

    /**
     *将mapview和子view 以屏幕快照的方式绘制到空的Bitmap中
     * @param mapPicture mapview的屏幕快照
     * @param mapContainer mapview的父容器
     * @param mapView mapView
     * @param childViews mapView的子view
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapPicture,ViewGroup mapContainer,MapView mapView, View... childViews){
        // Offsets come from getLeft/getTop, which are relative to each view's own parent, so the
        // layers line up only when the map and the child views sit directly in mapContainer.
        Bitmap outBitmap = Bitmap.createBitmap(mapContainer.getWidth(), mapContainer.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(mapPicture,mapView.getLeft(),mapView.getTop(),null);
        for (View childView : childViews) {
            // The cache is turned on so that getDrawingCache returns a bitmap of the view as it
            // looks now; it is left on afterwards.
            childView.setDrawingCacheEnabled(true);
            canvas.drawBitmap(childView.getDrawingCache(),childView.getLeft(),childView.getTop(),null);
        }
        return outBitmap;
    }

    /**
     * 在后台线程中合成截图并以 PNG 保存到应用的图片目录，成功后向 action 发送消息 1
     */
    public static void saveScreenShot(final Context  context, final Bitmap mapPicture, final ViewGroup mapContainer, final MapView mapView, final String fileName, final Handler action, final View... childViews){
        new Thread(){
            @Override
            public void run() {
                final Bitmap outBitmap =getMapAndViewScreenShot(mapPicture,mapContainer,mapView,childViews);
                // When storage is not mounted, nothing is written and the Handler gets no message.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    File appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"ruilisport");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // For example, "run1" becomes run1.png, and an existing file with that name is
                    // overwritten.
                    File file = new File(appDir, fileName+".png");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        outBitmap.compress(Bitmap.CompressFormat.PNG,100, fileOutputStream);
                        // Both bitmaps are recycled here, so the caller must not use mapPicture
                        // after a successful save.
                        outBitmap.recycle();
                        mapPicture.recycle();
                        action.sendEmptyMessage(1);
                    } catch (IOException e) {
                        // A failed write is only logged, and no message is sent.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}

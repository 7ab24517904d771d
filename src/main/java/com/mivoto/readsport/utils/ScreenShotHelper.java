/*
 * Composes a container-sized ARGB bitmap from a map snapshot and the visible overlay views. It
 * writes the result as a JPEG at quality 90 to the given path, creating parent folders first.
 * Callers learn the outcome only through the handler's empty messages.
 */
package com.mivoto.readsport.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a map screenshot with the views drawn over the map. Tells the handler 1 when the picture
 * is saved and 3 when it could not be.
 */
public class ScreenShotHelper {

    public static void saveScreenShot(Bitmap mapBitmap, ViewGroup container, View mapView, String fileName,
                                      Handler handler, ViewGroup overlay) {
        Bitmap result = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (mapBitmap != null) {
            // The snapshot is drawn at the map view's offset inside its parent. A null snapshot
            // leaves that area transparent.
            canvas.drawBitmap(mapBitmap, mapView.getLeft(), mapView.getTop(), null);
        }
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child != mapView && child.getVisibility() == View.VISIBLE) {
                canvas.save();
                // Each child draws from its own origin, so the canvas moves to the child's
                // position and is restored afterwards, which keeps the offsets from adding up.
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
    }
}

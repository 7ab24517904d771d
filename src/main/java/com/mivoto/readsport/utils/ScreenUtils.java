/*
 * Renders views into white-backed bitmaps and stacks two bitmaps vertically, for share images.
 * Both view methods go through draw, which makes each side at least 1 pixel because createBitmap
 * rejects zero sizes, as happens with a view not yet laid out.
 */
package com.mivoto.readsport.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Pictures of views, for sharing.
 */
public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The first picture above the second, on white. */
    public static Bitmap add2Bitmap(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // Height is the sum of both and width is the wider input. For example, 720x400 above
        // 600x300 gives 720x700, with the narrower picture left-aligned on white.
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    public static Bitmap getRelativeLayoutBitmap(RelativeLayout layout) {
        return draw(layout, layout.getWidth(), layout.getHeight());
    }

    /** The whole content of a scrolling view, including the part scrolled out of sight. */
    public static Bitmap getScrollViewBitmap(ViewGroup scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing the children's heights measures the whole content rather than the visible
            // viewport, which would cut off the scrolled part.
            height += scrollView.getChildAt(i).getHeight();
        }
        return draw(scrollView, scrollView.getWidth(), Math.max(height, 1));
    }

    private static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}

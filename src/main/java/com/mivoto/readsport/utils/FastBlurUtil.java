/*
 * Blurs a bitmap with three box-blur passes, each along rows and then along columns, over one ARGB
 * int array that is read from the bitmap and written back at the end. boxBlur keeps a running sum
 * for each channel, and clamp and index let it walk either rows or columns of the same row-major
 * array.
 */
package com.mivoto.readsport.utils;

import android.graphics.Bitmap;

/**
 * Blurs a picture with three passes of a box blur in each direction (close to a Gaussian blur).
 */
public class FastBlurUtil {

    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The source is blurred in place only when reuse is allowed and the source is mutable;
        // otherwise a mutable ARGB_8888 copy is made, so a radius below 1 still returns that
        // unblurred copy.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three passes of width 2r+1 stand in for the requested radius: radius 10 gives r 3, a
        // 7-pixel window, and radii 1 to 5 all give r 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Mean of each pixel's 2r+1 neighbours along rows (horizontal) or columns. */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / size) << 24 | (int) (red / size) << 16
                        | (int) (g / size) << 8 | (int) (b / size);
                // Moves the window from i−r..i+r to i−r+1..i+r+1; clamped indices repeat the edge
                // pixel, so near a border that pixel is counted several times.
                int add = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                int drop = in[index(line, clamp(i - r, length), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
        return out;
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}

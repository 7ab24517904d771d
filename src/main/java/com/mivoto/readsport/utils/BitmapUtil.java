package com.mivoto.readsport.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures (URLs, files or resources) into image views with Glide.
 */
public class BitmapUtil {

    public static void loadBitmap(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadBitmap(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /** Shows the placeholder while loading and when the URL is empty or fails. */
    public static void loadBitmap(Context context, String url, int placeholder, ImageView view) {
        loadBitmap(context, url, placeholder, placeholder, view);
    }

    public static void loadBitmap(Context context, String url, int placeholder, int error, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).fallback(error).into(view);
    }
}

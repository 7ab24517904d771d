/*
 * Configures the custom watch-face screen of BaseCustom6621WatchActivity for one model by
 * overriding its hooks: watch size 356 by 400, a wallpaper scaled to 237 by 267, the matching
 * image size, cache and image file names, and a foreground drawable. onCreate adds the status bar
 * setup after the base class has run.
 */
package com.mivoto.readsport.ui.configpage;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.ImageUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

public class CustomR73WatchActivity extends BaseCustom6621WatchActivity {


    int watchWidth = 356;
    int watchHeight = 400;

    @Override
    Bitmap scaleWallpaper(Bitmap watchResource) {
        // Fixed size equal to getImageWidth and getImageHeight; it is about two thirds of the
        // watch width and height, 356 * 2 / 3 ≈ 237 and 400 * 2 / 3 ≈ 267.
        return ImageUtil.scaleBitmap(watchResource, 237, 267);
    }

    @Override
    int getWatchHeight() {
        return watchHeight;
    }

    @Override
    int getWatchWidth() {
        return watchWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentStatus(this);
        // If a dark status bar theme cannot be set, a plain status bar color is used instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
    }

    @Override
    String getWallpaperCachePath() {
        return ImageUtil.getAssetsCacheFile(getApplicationContext(), "wallpaper_base_r73.bin");
    }

    @Override
    String getCustomImageName() {
        return "customOneWatchr73.jpg";
    }

    @Override
    int getImageHeight() {
        return 267;
    }

    @Override
    int getImageWidth() {
        return 237;
    }

    @Override
    int getForegroundRes() {
        return R.drawable.watchr73_forgound;
    }

    @Override
    String getWallpaperFileName() {
        return "wallpaper.bin";
    }



}

/*
 * Configures the custom watch-face screen of BaseCustom6621WatchActivity for one model by
 * overriding its hooks: watch size 135 by 240, a wallpaper scaled to 90 by 160, the matching image
 * size, cache and image file names, and a foreground drawable. onCreate adds the status bar setup
 * after the base class has run.
 */
package com.mivoto.readsport.ui.configpage;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.ImageUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

public class CustomM7WatchActivity extends BaseCustom6621WatchActivity {


    int watchWidth = 135;
    int watchHeight = 240;

    @Override
    Bitmap scaleWallpaper(Bitmap watchResource) {
        // Fixed target size, the same 90 by 160 that getImageWidth and getImageHeight report,
        // which is two thirds of the 135 by 240 watch width and height.
        return ImageUtil.scaleBitmap(watchResource, 90, 160);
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
        return ImageUtil.getAssetsCacheFile(getApplicationContext(), "wallpaper_m7.bin");
    }

    @Override
    String getCustomImageName() {
        return "customOneWatchm7.jpg";
    }

    @Override
    int getImageHeight() {
        return 160;
    }

    @Override
    int getImageWidth() {
        return 90;
    }

    @Override
    int getForegroundRes() {
        return R.drawable.m7_forgound;
    }

    @Override
    String getWallpaperFileName() {
        return "wallpaper.bin";
    }


}

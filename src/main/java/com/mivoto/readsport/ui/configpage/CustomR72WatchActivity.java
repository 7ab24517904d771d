/*
 * Configures the custom watch-face screen of BaseCustom6621WatchActivity for one model by
 * overriding its hooks: watch size 320 by 380, a wallpaper scaled by a fixed factor, an image size
 * of 200 by 237, cache and image file names, and a foreground drawable. onCreate adds the status
 * bar setup after the base class has run.
 */
package com.mivoto.readsport.ui.configpage;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.ImageUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

public class CustomR72WatchActivity extends BaseCustom6621WatchActivity {


    int watchWidth = 320;
    int watchHeight = 380;

    @Override
    Bitmap scaleWallpaper(Bitmap watchResource) {
        // Scales proportionally by 0.625 and truncates; a 320 by 380 source gives 200 by 237 (380
        // * 0.625 = 237.5), which matches getImageWidth and getImageHeight.
        return ImageUtil.scaleBitmap(watchResource, (int) (watchResource.getWidth() * 0.625f), (int) (watchResource.getHeight() * 0.625f));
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
        return ImageUtil.getAssetsCacheFile(getApplicationContext(), "wallpaper_6621.bin");
    }

    @Override
    String getCustomImageName() {
        return "customOneWatch1.jpg";
    }

    @Override
    int getImageHeight() {
        return 237;
    }

    @Override
    int getImageWidth() {
        return 200;
    }

    @Override
    int getForegroundRes() {
        return R.drawable.watch_foreground;
    }

    @Override
    String getWallpaperFileName() {
        return "wallpaper.bin";
    }


}

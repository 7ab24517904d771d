/*
 * Lets the user pick a picture, crops it to the watch screen and shows it behind the face's
 * foreground. The crop is kept as a JPEG in the app's files, so it comes back when the page
 * reopens. Sending writes the crop, rescaled by the subclass, as raw RGB565 bytes, then hands the
 * base face file and that wallpaper file to HardSdk in that order. Progress and the end of the
 * transfer arrive through the SDK callback, which is registered in onCreate, removed in onDestroy
 * and moved onto the UI thread. The transferring flag blocks a second send and makes the code
 * ignore callbacks that come after the end.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.configpage.main.view.WatchTransFinishDialog;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A watch face with the user's own picture: the picture is cropped to the watch screen and shown
 * under the face's foreground, then sent with the model's base face file (an asset) as
 * 16-bit RGB565 pixels, row by row, high byte first.
 */
public abstract class BaseCustom6621WatchActivity extends BaseActivity {
    private static final int REQUEST_PICTURE = 1;

    ImageView ivWallpaper;
    ProgressBar progressTrans;
    Bitmap watchBitmap;
    /**
     * True from the start of a send until an end callback arrives; onDestroy ends a transfer that
     * is still running.
     */
    boolean transferring;

    /** The picked picture, already watch-sized, brought to the wallpaper size. */
    abstract Bitmap scaleWallpaper(Bitmap watchResource);

    /**
     * The pixel size of the preview and of the cropped picture; getImageWidth and getImageHeight
     * give the size of the wallpaper file instead.
     */
    abstract int getWatchHeight();

    abstract int getWatchWidth();

    abstract String getWallpaperCachePath();

    abstract String getCustomImageName();

    abstract int getImageHeight();

    abstract int getImageWidth();

    abstract int getForegroundRes();

    abstract String getWallpaperFileName();

    private final SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean state, Object obj) {
            // onTransResult changes views, so each SDK result is run on the UI thread.
            runOnUiThread(() -> onTransResult(flag, state, obj));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_watch);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.custom_watch));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        View preview = findViewById(R.id.flWatch);
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = getWatchWidth();
        params.height = getWatchHeight();
        preview.setLayoutParams(params);
        ((ImageView) findViewById(R.id.ivForeground)).setImageResource(getForegroundRes());
        ivWallpaper = findViewById(R.id.ivWallpaper);
        progressTrans = findViewById(R.id.progressTrans);
        File custom = customImageFile();
        // A crop saved by an earlier visit is shown and can be sent again without picking a new
        // picture.
        if (custom.exists()) {
            watchBitmap = BitmapFactory.decodeFile(custom.getPath());
            ivWallpaper.setImageBitmap(watchBitmap);
        }
        findViewById(R.id.btnSelect).setOnClickListener(v -> startActivityForResult(Intent.createChooser(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), getString(R.string.selectFromAlbum)), REQUEST_PICTURE));
        findViewById(R.id.btnSet).setOnClickListener(v -> sendToWatch());
        HardSdk.getInstance().addCallback(sdkCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HardSdk.getInstance().removeCallback(sdkCallback);
        if (transferring) {
            HardSdk.getInstance().endTransWatch();
        }
    }

    private File customImageFile() {
        return new File(getFilesDir(), getCustomImageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or an empty result leaves the current picture
        // unchanged.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picked = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            picked = null;
        }
        if (picked == null) {
            Utils.showToast(getApplicationContext(), getString(R.string.picture_unreadable));
            return;
        }
        watchBitmap = cropToWatch(picked);
        // Saving the crop is what lets onCreate restore it; if the write fails, the preview and
        // the in-memory bitmap are still updated.
        try (OutputStream out = new FileOutputStream(customImageFile())) {
            watchBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ivWallpaper.setImageBitmap(watchBitmap);
    }

    /** The middle of the picture in the watch screen's proportions, at the watch's size. */
    private Bitmap cropToWatch(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Compares the aspect ratios without division: a picture wider than the screen loses
        // width, otherwise it loses height. Example: a 1000 x 1000 picture for a 240 x 280 screen
        // keeps a width of 1000 * 240 / 280 = 857, starting at x = 71.
        if (width * getWatchHeight() > height * getWatchWidth()) {
            width = height * getWatchWidth() / getWatchHeight();
        } else {
            height = width * getWatchHeight() / getWatchWidth();
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(cropped, getWatchWidth(), getWatchHeight(), true);
    }

    private void sendToWatch() {
        if (watchBitmap == null) {
            Utils.showToast(getApplicationContext(), getString(R.string.choose_picture_first));
            return;
        }
        if (!HardSdk.getInstance().isDevConnected()) {
            Utils.showToast(getApplicationContext(), getString(R.string.bracelet_notlink));
            return;
        }
        if (transferring) {
            return;
        }
        File baseFace = new File(getWallpaperCachePath());
        File wallpaper = new File(getFilesDir(), getWallpaperFileName());
        // A missing base face file or a failed wallpaper write ends at once with the failure
        // dialog, before anything is sent.
        if (!baseFace.exists() || !writeWallpaper(wallpaper)) {
            showFinish(false);
            return;
        }
        transferring = true;
        progressTrans.setProgress(0);
        progressTrans.setVisibility(View.VISIBLE);
        HardSdk.getInstance().startTransWatch(Arrays.asList(baseFace, wallpaper));
    }

    private boolean writeWallpaper(File file) {
        Bitmap scaled = scaleWallpaper(watchBitmap);
        int width = getImageWidth();
        int height = getImageHeight();
        int[] pixels = new int[width * height];
        // scaleWallpaper must return a bitmap at least getImageWidth by getImageHeight, since
        // getPixels reads that whole area with a stride of one row.
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Keeps the top 5 bits of red, 6 of green and 5 of blue, and drops alpha. Example:
            // 0xFFFF8040 gives red 0xF800, green 0x0400 and blue 0x08, so 0xFC08, which is written
            // as 0xFC and then 0x08.
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            bytes[2 * i] = (byte) (rgb565 >> 8);
            bytes[2 * i + 1] = (byte) rgb565;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 110 progress in percent, 113 a file failed, 111 all sent, 19 the watch went away. */
    private void onTransResult(int flag, boolean success, Object result) {
        if (!transferring) {
            return;
        }
        // Progress only moves the bar. The three end flags clear transferring first, so a repeated
        // end flag is ignored.
        if (flag == 110 && result instanceof Integer) {
            progressTrans.setProgress((Integer) result);
        } else if (flag == 111 || flag == 113 || flag == 19) {
            transferring = false;
            if (flag == 113) {
                HardSdk.getInstance().endTransWatch();
            }
            // Only flag 111 with a true state counts as success; 113 and 19 always show the
            // failure dialog.
            showFinish(flag == 111 && success);
        }
    }

    private void showFinish(boolean success) {
        progressTrans.setVisibility(View.GONE);
        new WatchTransFinishDialog(this, success, null).show();
    }
}

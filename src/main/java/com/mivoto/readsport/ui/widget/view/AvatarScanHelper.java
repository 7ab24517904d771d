/*
 * Builds a full-screen black dialog holding one image view, and starts loading the avatar into it
 * as soon as it is constructed. Nothing appears until show is called.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.BitmapUtil;

/** Shows an avatar full screen on black; a tap closes it. */
public class AvatarScanHelper {
    private final Dialog dialog;

    public AvatarScanHelper(Activity activity, String avatarUrl) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the whole dialog, so a tap anywhere closes it.
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The same head_male picture is passed for both drawable arguments of the loader.
        BitmapUtil.loadBitmap(activity, avatarUrl, R.mipmap.head_male, R.mipmap.head_male, image);
    }

    public void show() {
        dialog.show();
    }
}

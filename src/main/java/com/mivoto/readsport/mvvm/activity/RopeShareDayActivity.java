/*
 * Builds a shareable daily jump-rope summary card and saves it as an image. initData loads the
 * background thumbnails, wires the buttons and observes four view-model values (calories,
 * duration, count, timestamp) that fill the card's text fields. The user can pick one of three
 * bundled backgrounds, or a square-cropped gallery or camera photo, as the card background.
 * Sharing renders the background view and the capture view to bitmaps, combines them, and hands
 * the result to FileUtil.share. The returned Uri is kept so onDestroy can delete that file.
 */
package com.mivoto.readsport.mvvm.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivityShareDayRopeBinding;
import com.mivoto.readsport.impl.GlideEngine;
import com.mivoto.readsport.mvvm.viewmodel.RopeDayShareViewModel;
import com.mivoto.readsport.ui.widget.view.HeadSelectPopupWindow;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.ImageLoaderUtils;
import com.mivoto.readsport.utils.ScreenUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

@AndroidEntryPoint
public class RopeShareDayActivity extends Hilt_RopeShareDayActivity<RopeDayShareViewModel, ActivityShareDayRopeBinding> {
    ActivityShareDayRopeBinding binding;
    public String date;
    /**
     * Kept as a field so onPopupItemClick can dismiss the popup that showSelectPopup opened.
     */
    private HeadSelectPopupWindow popupWindow;
    /**
     * Set only from the gallery path, to the cropped file of the chosen image.
     */
    private File imageFile;
    /**
     * Uri of the most recently shared image, released in onDestroy.
     */
    Uri shareUri;

    /**
     * Makes the status bar translucent with dark icons; if the dark-icon call reports failure, a
     * fixed status bar color is applied instead.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.activity_share_day_rope;
    }

    /**
     * Renders a view into a new bitmap of its current size, drawing its background (or plain
     * white) first and then the view itself.
     */
    public Bitmap getViewBitmap(View view) {
        // RGB_565 has no alpha channel, so any transparent pixels come out opaque; a view that is
        // not yet measured has zero width or height, and createBitmap rejects that with an
        // exception.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // Re-applies the view's current bounds so drawing uses its laid-out position before the
        // canvas is painted.
        view.layout(view.getLeft(), view.getTop(), view.getRight(),
                view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bmp;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = getViewDataBinding();
        // Each thumbnail is fitted and given 5 dp rounded corners, converted to pixels for the
        // current screen density.
        Glide.with(this).load(R.mipmap.camera_bg).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(5)))).into(binding.cameraThumb);
        Glide.with(this).load(R.mipmap.share_run_default_background1).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(5)))).into(binding.bgThumb1);
        Glide.with(this).load(R.mipmap.share_run_default_background2).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(5)))).into(binding.bgThumb2);
        Glide.with(this).load(R.mipmap.share_run_default_background3).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(5)))).into(binding.bgThumb3);
        initListeners();
        binding.cameraButton.setOnClickListener(this::onCameraClick);
        // The observers are attached before loadData() starts the load, so each value the view
        // model posts reaches its text field.
        getViewModel().getCaloriesMut().observe(this, this::showCalories);
        getViewModel().getDuraion().observe(this, this::showDuration);
        getViewModel().getNumberMut().observe(this, this::showNumber);
        getViewModel().getTimeStampMut().observe(this, this::showTimeStamp);
        getViewModel().loadData();
        binding.nicknameText.setText(AppArgs.getInstance(getApplicationContext()).getNickname());
    }

  /**
   * Captures only the card overlay; shareImage renders the background view separately.
   */
  Bitmap getCaptureBitmap(){
        return getViewBitmap(binding.captureView);
  }
    private void initListeners() {
        // Runtime permission requests exist only from API 23; storage and camera are requested
        // together once the activity sets up its listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(RopeShareDayActivity::onPermissionResult);
        }
        binding.titleBar.setOnLeftIconClickEvent(this::onBackClick);
        binding.selectBg1Button.setOnClickListener(this::selectBackground1);
        binding.selectBg2Button.setOnClickListener(this::selectBackground2);
        binding.selectBg3Button.setOnClickListener(this::selectBackground3);
        binding.shareButton.setOnClickListener(this::shareImage);
    }

    private static void onPermissionResult(Permission permission) throws Exception {

    }

    private void showCalories(Integer calories) {
        binding.caloriesText.setText(calories + "");
    }

    private void showDuration(Integer duration) {
        // TimeUtil.formatMiss turns the duration into the display string; the appended empty
        // string only forces a String.
        binding.durationText.setText(TimeUtil.formatMiss(duration) + "");
    }

    private void showNumber(Integer number) {
        binding.numberText.setText(number + "");
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 for formatDateTime, which expects
     * milliseconds, e.g. 86,400 becomes 86,400,000; the flags show date and year with an
     * abbreviated month.
     */
    private void showTimeStamp(Long timeStamp) {
        String formatDateTime = android.text.format.DateUtils.formatDateTime(getContext(), timeStamp * 1000L,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR
                        | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
        binding.timeStampText.setText(formatDateTime);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The camera permission is checked again on each tap, because the user may have refused it at
     * startup; without it a toast is shown and no popup opens.
     */
    private void onCameraClick(View view) {
        if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
            return;
        }
        showSelectPopup();
    }

    /**
     * Renders the background view and the capture overlay, merges them with
     * ScreenUtils.add2Bitmap, and shares the result under a name built from the current time in
     * milliseconds.
     */
    private void shareImage(View view) {
        try {
            Bitmap captureBm = getCaptureBitmap();
            Bitmap map = getViewBitmap(findViewById(R.id.rlBackground));
            // The Uri is stored so onDestroy can delete the shared file; a second share replaces
            // the stored Uri.
            shareUri = FileUtil.share(this, ScreenUtils.add2Bitmap(map, captureBm), System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three buttons swaps in its matching bundled background, the same image shown in
     * its thumbnail.
     */
    private void selectBackground1(View view) {
        binding.bgImage.setImageResource(R.mipmap.share_run_default_background1);
    }

    private void selectBackground2(View view) {
        binding.bgImage.setImageResource(R.mipmap.share_run_default_background2);
    }

    private void selectBackground3(View view) {
        binding.bgImage.setImageResource(R.mipmap.share_run_default_background3);
    }


    private void showSelectPopup() {
        popupWindow = new HeadSelectPopupWindow(this, this::onPopupItemClick);
        popupWindow.show();

    }

    /**
     * Dismisses the popup first, then starts the gallery or camera flow by the clicked item's id;
     * other ids only close the popup.
     */
    private void onPopupItemClick(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        switch (view.getId()) {
            case R.id.selectfromAlbum:
                pickFromGallery();
                break;
            case R.id.takephoto:
                takePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a single-image gallery picker that returns right after the pick and sends the image
     * through CropImageFile, so the result carries a cropped path.
     */
    private void pickFromGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new CropImageFile())
                .setMaxSelectNum(1)
                .isGif(false)
                .isPreviewImage(false)
                .isMaxSelectEnabledMask(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // With single selection, the first entry holds the crop output; that path
                        // becomes the card background.
                        if (result != null) {
                            BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), binding.bgImage);
                            imageFile = new File(result.get(0).getCutPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Captures a photo, compresses it with compressImages, then crops it with CropImageFile before
     * it becomes the background.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine((CompressFileEngine) (context, source, call) -> compressImages(context, source, call))
                .setCropEngine(new CropImageFile())
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null) {
                            BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), binding.bgImage);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 用Luban压缩图片，结果按原路径回调给 listener
     *
     * @param context  上下文
     * @param list     原图
     * @param listener 压缩监听器
     */
    private void compressImages(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener listener) {
        // Each source is passed through Luban, and every outcome is reported back to
        // PictureSelector keyed by its source string.
        Luban.with(context)
                .load(list)
                .ignoreBy(100)
                .setRenameListener(RopeShareDayActivity::createCompressFileName)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (listener != null) {
                            listener.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (listener != null) {
                            // A failed compression reports a null path for that source rather than
                            // an exception.
                            listener.onCallback(source, null);
                        }
                    }
                }).launch();
    }

    /**
     * Crop engine shared by the gallery and camera flows: a fixed 1:1 crop with no grid or frame,
     * and output no larger than the background image view.
     */
    private class CropImageFile implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = new UCrop.Options();
            options.setShowCropGrid(false);
            options.setShowCropFrame(false);
            options.setFreeStyleCropEnabled(false);
            options.withAspectRatio(1, 1);
            options.isCropDragSmoothToCenter(false);
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);

            options.isDarkStatusBarBlack(true);
            options.setStatusBarColor(Color.WHITE);
            options.setCircleDimmedLayer(false);

            uCrop.withOptions(options);
            // Caps the crop output at the background view's current pixel size, so the cropped
            // image is no bigger than it is displayed.
            uCrop.withMaxResultSize(binding.bgImage.getWidth(), binding.bgImage.getHeight());
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes the image at the requested maximum size and passes the bitmap to the
                    // callback; when Glide clears the target, the callback gets null.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }

            });
            // Starting from the picker's fragment with its request code sends the crop result back
            // to PictureSelector.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 压缩后的文件名
     */
    private static String createCompressFileName(String fileName) {
        // Keeps the source extension and prefixes a generated name with "CMP_": "photo.png" gives
        // index 5 and ".png", "a.b.jpeg" gives ".jpeg", and "photo" has no dot, so ".jpg" is used.
        String compressFileName;
        int index = fileName.lastIndexOf(".");
        String postfix = ".jpg";
        if (index != -1) {
            postfix = fileName.substring(index);
        }

        compressFileName = DateUtils.getCreateFileName("CMP_") + postfix;
        return compressFileName;
    }

    /**
     * Deletes the last shared image file when the screen goes away and clears the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }
}

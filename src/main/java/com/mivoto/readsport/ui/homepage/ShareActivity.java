/*
 * Builds a shareable step-summary card and lets the user change its picture. On create, it fills
 * in the nickname, today's date and the step, calorie and distance figures from HomePersenter, and
 * requests storage and camera permission. The picture can be a preset drawable, a camera shot
 * compressed by Luban, or a gallery image. Both of the last two are cropped square by uCrop
 * through PictureSelector. onActivityResult also handles a system-crop flow keyed by request codes
 * 1, 2 and 3, which writes to cropTempFile and is read back through cropOutputUri. Sharing renders
 * two views to bitmaps, joins them and passes the result to FileUtil.share. The URI it returns is
 * deleted in onDestroy.
 */
package com.mivoto.readsport.ui.homepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.impl.GlideEngine;
import com.mivoto.readsport.ui.homepage.step.HomePersenter;
import com.mivoto.readsport.ui.widget.view.HeadSelectPopupWindow;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.FileUtil;
import com.mivoto.readsport.utils.ImageLoaderUtils;
import com.mivoto.readsport.utils.ImageUtil;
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.txtDistance)
    MyTextView txtDistance;
    @BindView(R.id.txtCal)
    TextView txtCal;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtStepValue)
    TextView txtStepValue;
    @BindView(R.id.rlLayout)
    RelativeLayout mView;
    @BindView(R.id.shareLogo)
    LinearLayout shareLogo;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.rlSelect2)
    RelativeLayout rlSelect2;
    @BindView(R.id.rlSelect3)
    RelativeLayout rlSelect3;
    @BindView(R.id.rlSelect4)
    RelativeLayout rlSelect4;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.txtPhoto)
    RelativeLayout txtPhoto;
    /**
     * Set by startCrop and read when request code 3 returns, so it must hold the URI passed to
     * that crop.
     */
    Uri cropOutputUri;

    /**
     * Cut path of the last gallery pick. The request-code-1 branch of onActivityResult crops this
     * file; the camera path does not update it.
     */
    private File photoFile;
    /**
     * Created in onCreate in the public Pictures directory under a fixed name, so each system crop
     * overwrites the previous output.
     */
    File cropTempFile;
    private HeadSelectPopupWindow headSelectPopup;
    /**
     * Unscaled bitmap last passed to setHeadFromResult. ivHead shows a scaled copy of it.
     */
    Bitmap headBitmap;

    /**
     * URI returned by the last shareBitmap call. onDestroy passes it to FileUtil.deleteImageFile
     * and then clears it.
     */
    Uri shareUri;

    private Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), "com.mivoto.readsport.fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Routes the popup's two buttons: takephoto to the camera flow and selectfromAlbum to the
     * gallery flow. Any other id is ignored.
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takephoto:
                    onCameraClick(ShareActivity.this);
                    break;
                case R.id.selectfromAlbum:
                    onAlbumClick(ShareActivity.this);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Creates a new popup on each call and keeps the latest in headSelectPopup, which the pick
     * flows and onActivityResult dismiss.
     */
    private void showHeadSelectPopup() {
        headSelectPopup = new HeadSelectPopupWindow(this, headClickListener);
        headSelectPopup.show();
    }

    /**
     * Crop engine given to PictureSelector for both pick flows. It forces a fixed 1:1 crop without
     * grid or frame, caps the output at ivHead's current pixel size, and gives uCrop a Glide-based
     * image engine for its screens.
     */
    private class CropImageFile implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                ArrayList<String> dataSource, int requestCode) {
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
            // The crop result is bounded by ivHead's laid-out width and height, so it matches the
            // view it will be shown in.
            uCrop.withMaxResultSize(ivHead.getWidth(), ivHead.getHeight());
            UCropImageEngine engine = new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips loading when ImageLoaderUtils reports the context as unusable for a
                    // Glide request.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // The bitmap is decoded within maxWidth by maxHeight. The callback gets the
                    // bitmap when it is ready and null when the load is cleared; a null callback
                    // is tolerated.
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
            };
            uCrop.setImageEngine(engine);
            uCrop.start(fragment.requireActivity(), fragment, requestCode);

        }
    }

    /**
     * 压缩文件名
     *
     * @param source
     * @return
     */
    private static String createCompressFileName(String source) {
        // Keeps the source's extension from its last dot onward and falls back to ".jpg" when
        // there is no dot. For example, "photo.png" yields a "CMP_" timestamp name ending in
        // ".png".
        String suffix = ".jpg";
        int checkPoint = source.lastIndexOf(".");
        if (checkPoint != -1) {
            suffix = source.substring(checkPoint);
        }
        return DateUtils.getCreateFileName("CMP_") + suffix;
    }

    /**
     * 自定义压缩
     *
     * @param context
     * @param selectList
     * @param callback
     */
    private void compressImage(final Context context, final ArrayList<Uri> selectList, final OnKeyValueResultCallbackListener callback) {
        // Luban compresses each URI in the list; ignoreBy(100) leaves files under 100 KB as they
        // are. Each source is reported separately: the compressed file's absolute path on success,
        // or null on error. A null callback is skipped.
        Luban.with(context).load(selectList).
                ignoreBy(100).
                setRenameListener(source -> createCompressFileName(source))
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (callback != null) {
                            callback.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (callback != null) {
                            callback.onCallback(source, null);
                        }
                    }
                }).launch();
    }

    /**
     * initData runs before the getters so the figures reflect the current data. The date's dashes
     * become slashes. With the inch flag set, distance is converted by km2yl and labelled "Mi";
     * otherwise it stays in kilometres.
     */
    private void showUserInfo() {
        txtName.setText(AppArgs.getInstance(getApplicationContext()).getNickname());
        String strTitle = TimeUtil.getCurrentDate();
        strTitle = strTitle.replace("-", "/");
        txtDate.setText(strTitle);
        HomePersenter hp = HomePersenter.getInstance(getApplicationContext());
        hp.initData();
        txtStepValue.setText("" + hp.getStep());
        txtCal.setText("" + hp.getCalories());
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtUnit.setText("Mi");
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(hp.getDistance())));
        } else {
            txtUnit.setText(getString(R.string.kilometer));
            txtDistance.setText(Utils.formatDecimal(hp.getDistance()));
        }
    }

    /**
     * Single-image gallery pick. isDirectReturnSingle returns as soon as one image is tapped,
     * after the crop engine has run. Only the first result entry is read: its crop output path is
     * loaded into ivHead and kept in photoFile.
     */
    private void pickFromAlbum() {
        if (headSelectPopup != null) {
            headSelectPopup.dismiss();
        }
        PictureSelector.create(ShareActivity.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setCropEngine(new CropImageFile()).setMaxSelectNum(1)
                .isGif(false).isPreviewImage(false).isMaxSelectEnabledMask(false).setSelectionMode(SelectModeConfig.SINGLE).isDirectReturnSingle(true).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<com.luck.picture.lib.entity.LocalMedia> result) {
                if (result != null) {
                    BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), ivHead);
                    photoFile = new File(result.get(0).getCutPath());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Static bridge called from headClickListener for the album button.
     */
    static void onAlbumClick(ShareActivity shareActivity) {
        shareActivity.pickFromAlbum();
    }

    /**
     * 设置头像
     *
     * @param head
     */
    private void setHeadFromResult(Object head) {
        // The argument must be a Bitmap. The original is kept in headBitmap, and ivHead shows a
        // copy stretched to its exact size, so the aspect ratio can change.
        headBitmap = (Bitmap) head;
        Bitmap scaledBitmap = ShareActivity.scaleBitmap(headBitmap, ivHead.getWidth(), ivHead.getHeight());
        ivHead.setImageBitmap(scaledBitmap);
    }

    /**
     * 裁剪图像
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Launches the system crop intent for a 1:1 square, 1050×1050 JPEG written to
        // cropOutputUri, with request code 3. The target directory is created first. From N the
        // intent grants URI read/write access, and from R the output URI comes from
        // ImageUtil.getUriForFile. "return-data" false means the result is read from cropOutputUri
        // rather than from the intent extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (!cropTempFile.getParentFile().exists()) {
            cropTempFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropOutputUri = ImageUtil.getUriForFile(getApplicationContext(), cropTempFile);
        } else {
            cropOutputUri = Uri.fromFile(cropTempFile);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);    // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1050);   // 输出图片大小
        intent.putExtra("outputY", 1050);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
        startActivityForResult(intent, 3);
    }

    /**
     * 拍照
     */
    private void takePhotoFromCamera() {
        if (headSelectPopup != null) {
            headSelectPopup.dismiss();
        }
        // Camera capture with two engines: compression goes through compressImage, and cropping
        // through CropImageFile. The result's crop path is loaded into ivHead; photoFile is left
        // unchanged.
        PictureSelector.create(ShareActivity.this).openCamera(SelectMimeType.ofImage())
                .setCompressEngine((CompressFileEngine) (context, source, call) -> compressImage(context, source, call))
                .setCropEngine(new CropImageFile()).forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<com.luck.picture.lib.entity.LocalMedia> result) {
                        if (result != null) {
                            BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), ivHead);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Static bridge called from headClickListener for the camera button.
     */
    static void onCameraClick(ShareActivity shareActivity) {
        shareActivity.takePhotoFromCamera();
    }


    private static void onPermissionResult(Permission result) throws Exception {
    }

    /**
     * The popup is dismissed before any branch runs. Request code 2 crops the returned URI,
     * passing it directly from N and as a file URI built from ImageUtil.getPath on older versions.
     * With no URI, it uses the "data" extra's bitmap as the picture. Code 1 crops photoFile. Code
     * 3 decodes cropOutputUri and shows it. Every branch requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (headSelectPopup != null) {
            headSelectPopup.dismiss();
        }
        if (data != null && !"".equals(data)) {
            Bitmap bitmap;
            Uri uri;
            if (requestCode == 2 && resultCode == RESULT_OK) {
                uri = data.getData();
                try {
                    if (uri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            startCrop(uri);
                        } else {
                            String cropPath = ImageUtil.getPath(getApplicationContext(), uri);
                            startCrop(Uri.fromFile(new File(cropPath)));
                        }
                    } else {
                        bitmap = (Bitmap) data.getExtras().get("data");
                        setHeadFromResult(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startCrop(getFileUri(getApplicationContext(), photoFile));
            } else {
                startCrop(Uri.fromFile(photoFile));
            }
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                Uri uri = cropOutputUri;
                Bitmap bitmap;
                // try-with-resources closes the stream even when decoding throws. A null decode
                // result would fail in setHeadFromResult's scaling step.
                try (InputStream in = ShareActivity.this.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                setHeadFromResult(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * setContentView must come before ButterKnife.bind, and bind before topTitle and showUserInfo
     * touch the bound views. cropTempFile is assigned last, but before any crop can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharestep);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色状态栏风格时，改为设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        topTitle.getTitleView().setTextColor(getResources().getColor(R.color.black_33));
        showUserInfo();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 动态申请权限
            new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(permission -> {
                onPermissionResult(permission);
            });
        }

        cropTempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PHOTO_FILE_NAME.jpg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.deleteImageFile(getApplicationContext(), shareUri);
        shareUri = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.txtPhoto)
    public void takePhoto() {
        // Camera permission is checked before the popup opens, so the album option is also
        // unavailable until it is granted.
        if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
            return;
        }
        showHeadSelectPopup();
    }

    @OnClick(R.id.rlSelect2)
    public void rlSelect2() {
        // Preset pictures replace ivHead's image directly; headBitmap is not changed.
        ivHead.setImageResource(R.mipmap.share_2);
    }

    @OnClick(R.id.rlSelect3)
    public void rlSelect3() {
        ivHead.setImageResource(R.mipmap.share_3);
    }

    @OnClick(R.id.rlSelect4)
    public void rlSelect4() {
        ivHead.setImageResource(R.mipmap.share_4);
    }

    public Bitmap getShareBitmap() {
        return this.getViewBitmap(shareLogo);
    }

    void shareBitmap(Bitmap bitmap) {
        // The current time in milliseconds serves as the file name, so successive shares get
        // distinct names. Only the latest URI is kept.
        shareUri = FileUtil.share(this, bitmap, System.currentTimeMillis() + "");
    }

    /**
     * rlBackground and shareLogo are rendered to bitmaps and joined by ScreenUtils.add2Bitmap
     * before sharing. Any exception is printed, and nothing is shared.
     */
    @OnClick(R.id.rlShare)
    public void shareSport() {
        try {
            Bitmap mShareLogoBitmap = getShareBitmap();
            Bitmap viewBitmap = getViewBitmap(findViewById(R.id.rlBackground));
            Bitmap longBitmap = ScreenUtils.add2Bitmap(viewBitmap, mShareLogoBitmap);
            shareBitmap(longBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放图片
     *
     * @param resource
     * @param iHeigh
     * @param iWeigh
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap resource, int iWeigh, int iHeigh) {
        // The second argument is the target width and the third the height. Each axis is scaled
        // independently: for example, 200×100 to 100×100 gives factors 0.5 and 1.0, squashing the
        // image. The final true enables filtering while scaling.
        int orgWidth = resource.getWidth();
        int orgHeight = resource.getHeight();


        int newWidth = iWeigh;
        int newHeight = iHeigh;

        float scaleWidth = ((float) newWidth) / orgWidth;
        float scaleHeight = ((float) newHeight) / orgHeight;

        //创建一个矩阵用于缩放
        Matrix matrix = new Matrix();
        //按照比例缩放
        matrix.postScale(scaleWidth, scaleHeight);
        //创建一个缩放后的位图
        Bitmap newResource = Bitmap.createBitmap(resource, 0, 0, orgWidth, orgHeight, matrix, true);

        return newResource;
    }

    public Bitmap getViewBitmap(View v) {
        // The bitmap takes the view's current size, so the view must be laid out; createBitmap
        // rejects a zero width or height. RGB_565 has no alpha, so the background (or white, when
        // there is none) is drawn first, then the view on top.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);//RGB_565比ARGB_8888格式的图片占用内存空间少一半
        Canvas canvas = new Canvas(bitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable background = v.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        v.draw(canvas);
        return bitmap;
    }

}

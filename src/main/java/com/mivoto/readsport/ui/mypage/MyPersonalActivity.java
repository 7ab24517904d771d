/*
 * Lets the user view and edit a profile (avatar, nickname, sex, birth date, height and weight)
 * kept in AppArgs preferences. onCreate loads the stored values into the row views, converting
 * height and weight to the current metric or imperial setting, and then wires listeners that open
 * dialogs, popups and image pickers. Each picker writes its choice into activity fields such as
 * sex, birthDate, heightValue, weightValue and headFile. Avatars come from PictureSelector's
 * camera or gallery with uCrop cropping and Luban compression, or from the system crop intent
 * handled in onActivityResult. The submit button copies those fields into AppArgs, rewrites the
 * local body-fat user row, uploads the avatar and the profile JSON when online, and posts
 * InfoChanged on EventBus.
 */
package com.mivoto.readsport.ui.mypage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.eventbus.EletricUpdate;
import com.mivoto.readsport.eventbus.EletricUserChanged;
import com.mivoto.readsport.eventbus.InfoChanged;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.impl.GlideEngine;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatUser;
import com.mivoto.readsport.ui.mypage.main.view.HeightSetDialog;
import com.mivoto.readsport.ui.mypage.main.view.MySexPopupWindow;
import com.mivoto.readsport.ui.mypage.main.view.SetLineItemView;
import com.mivoto.readsport.ui.mypage.main.view.WeightSetDialog;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.HeadSelectPopupWindow;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.Conversion;
import com.mivoto.readsport.utils.ImageLoaderUtils;
import com.mivoto.readsport.utils.ImageUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class MyPersonalActivity extends BaseActivity {
    @BindView(R.id.head)
    CircleImageView head;

    @BindView(R.id.sexItemView)
    SetLineItemView sexItemView;
    @BindView(R.id.txtUserName)
    EditText txtUserName;
    @BindView(R.id.txtUserNameItemView)
    SetLineItemView txtUserNameItemView;
    @BindView(R.id.ageItemView)
    SetLineItemView ageItemView;
    @BindView(R.id.rlLayout)
    RelativeLayout mView;
    @BindView(R.id.subit)
    Button subit;
    @BindView(R.id.hightItemView)
    SetLineItemView hightItemView;
    @BindView(R.id.weightItemView)
    SetLineItemView weightItemView;
    @BindView(R.id.walkBfItemView)
    SetLineItemView walkBfItemView;
    @BindView(R.id.runBfItemView)
    SetLineItemView runBfItemView;
    /**
     * Preference store shared by every method here; loaded once in onCreate before any listener
     * can fire.
     */
    AppArgs appArgs;
    private MySexPopupWindow sexPopup;
    /**
     * Built once in initListeners with a max date of now; showBirthDialog resets its date from the
     * stored birth string before every show.
     */
    DatePickerDialog birthPickerDialog;
    /**
     * Filled only by the nickname dialog; subit saves it only when non-empty, so an untouched
     * dialog leaves the stored nickname alone.
     */
    String nickname = "";

    private WeightSetDialog weightDialog;

    private HeightSetDialog heightDialog;
    /**
     * Value and unit pair set by the weight dialog callback; subit saves the unit under
     * "weightType" only when this value is non-empty.
     */
    String weightValue;
    /**
     * Value and unit pair set by the height dialog callback; subit saves the unit under
     * "heightType" only when this value is non-empty.
     */
    String heightValue;
    /**
     * Birth date as year-month-day text from the date picker, saved under "birth" by subit only
     * when non-empty.
     */
    String birthDate;
    private int weightUnitType;
    private int heightUnitType;
    /**
     * Holds the same literal that loadUserInfo and saveUserToDb compare against the male value,
     * not the localized label shown in the row.
     */
    String sex;
    /**
     * Avatar bitmap encoded by Conversion.convertIconToString in onHeadBitmapReady; subit stores
     * it under "headImage" when non-empty.
     */
    String headImageData = "";
    /**
     * Set by startCrop and read back in onActivityResult for PHOTO_REQUEST_CUT, so the crop result
     * depends on startCrop having run first in this instance.
     */
    Uri cropOutputUri;
    /**
     * Fixed JPEG target in the public Pictures directory, assigned in loadUserInfo and reused by
     * every startCrop call.
     */
    File cropOutputFile;
    Bitmap headBitmap;
    private HeadSelectPopupWindow headSelectPopup;
    /**
     * Last cropped or chosen avatar file; when set, subit stores its path, flags a new photo and
     * uploads it if a token exists.
     */
    private File headFile;
    /**
     * Request codes matched in onActivityResult; the crop request comes from startCrop.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    private Uri toContentUri(Context context, File file) {
        Uri contentUri = null;
        if (context == null) {
            throw null;
        }
        if (file == null) {
            throw null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    "com.mivoto.readsport.fileProvider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
    }

    private void showHeadSelectPopup() {
        headSelectPopup = new HeadSelectPopupWindow(MyPersonalActivity.this, popupClickListener);
        headSelectPopup.show();
    }

    @OnClick(R.id.head)
    public void headClick() {
        showHeadSelectPopup();
    }

    /**
     * One listener serves both the avatar popup and the sex popup, so the switch covers the views
     * of both layouts by id.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takephoto:
                    if (headSelectPopup != null) {
                        headSelectPopup.dismiss();
                    }
                    // With the camera permission missing, a toast is shown and the picker is never
                    // opened; the permission itself is requested in onCreate.
                    if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
                        Utils.showToast(getApplicationContext(), getString(R.string.cameraNoAuthor));
                        return;
                    }
                    takePhoto();
                    break;
                case R.id.selectfromAlbum:
                    if (headSelectPopup != null) {
                        headSelectPopup.dismiss();
                    }
                    openGallery2();
                    break;
                case R.id.sex_man:

                    sexItemView.setValue(getString(R.string.male));
                    // sexPopup is only assigned by the sex row's click handler in initListeners,
                    // which is the only place these two ids are shown from.
                    sexPopup.dismiss();
                    // This literal, not the localized label, is what subit stores under "sex" and
                    // what loadUserInfo and saveUserToDb test.
                    sex ="男";
                    break;
                case R.id.sex_woman:
                    sexItemView.setValue(getString(R.string.female));
                    sex = "女";
                    sexPopup.dismiss();
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar popup is dismissed on every result, whichever request came back.
        if (headSelectPopup != null) {
            headSelectPopup.dismiss();
        }
        // A gallery result carries either a Uri, which goes through the crop intent, or an inline
        // bitmap under the "data" extra, which becomes the avatar directly.
        if (data != null && !"".equals(data) && requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startCrop(uri);
                    } else {
                        File file = new File(ImageUtil.getPath(getApplicationContext(),uri));
                        startCrop(Uri.fromFile(file));
                    }
                } else {
                    Bundle bundle = data.getExtras();
                    onHeadBitmapReady(bundle.get("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果是调用相机拍照时
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            // After a camera capture, headFile is expected to hold the captured file; it is
            // wrapped in a content Uri on N and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startCrop(toContentUri(getApplicationContext(), headFile));
            } else {
                startCrop(Uri.fromFile(headFile));
            }
        }
        // 取得裁剪后的图片
        if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            // On Android R and later headFile is replaced by the file ImageUtil resolves from the
            // crop output Uri, so subit uploads that file rather than the crop target.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                headFile = ImageUtil.getCropFile(getApplicationContext(), cropOutputUri);
                LogUtil.log(" 文件路径： "+headFile);
            }
            Uri imageUri = cropOutputUri;
            // The cropped image is decoded from cropOutputUri, because startCrop asks the crop
            // activity not to return the bitmap in the intent.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                onHeadBitmapReady(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Falls back to a fixed status bar color when dark status-bar icons cannot be set.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        // Storage and camera permissions are requested up front on Android M and later; the camera
        // tap only checks the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA).subscribe(permission -> onPermissionResult(permission));
        }
        // loadUserInfo runs before initListeners so that filling txtUserName does not fire the
        // TextWatcher, and so the cursor placement in initListeners sees the loaded text length.
        loadUserInfo();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initListeners() {
        txtUserNameItemView.setOnItemClick(() -> showNicknameDialog());

        // Every edit of the inline nickname field is written to the "nickname" preference at once,
        // apart from the submit button.
        txtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                appArgs.setString("nickname", txtUserName.getText().toString());

            }
        });
        // Moves the cursor to the end of the text that loadUserInfo filled in.
        txtUserName.setSelection(txtUserName.getText()
                .length());

        ageItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showBirthDialog();
            }
        });

        sexItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                sexPopup = new MySexPopupWindow(MyPersonalActivity.this, popupClickListener);
                sexPopup.show();
            }
        });

        ((TopTitleLableView) findViewById(R.id.topTitle)).setOnBackListener(new TopTitleLableView.OnBackListener() {
            @Override
            public void onClick() {
                EventBus.getDefault().post(new InfoChanged());
                finish();
            }
        });

        hightItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showHeightDialog();
            }
        });
        weightItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                showWeightDialog();
            }
        });
        walkBfItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {

            }
        });
        runBfItemView.setOnItemClick(new SetLineItemView.OnClickItemListener() {
            @Override
            public void onClick() {

            }
        });

        // DatePickerDialog expects a zero-based month; this starting date is replaced anyway by
        // updateDate in showBirthDialog before each show.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        birthPickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The age shown here uses only the year part, through calcAge; the month
                        // passed to it is one-based after adding 1 to the picker's zero-based
                        // monthOfYear.
                        ageItemView.setValue(calcAge(year+"-"+(monthOfYear + 1 )+"-"+dayOfMonth) + getString(R.string.age_unit));
                        // Stored as year-month-day with month and day passed through
                        // TimeUtil.formatTimePart, the same dash-separated shape showBirthDialog
                        // and calcAge split on.
                        birthDate = year + "-" + TimeUtil.formatTimePart((monthOfYear + 1 ) + "") + "-" + TimeUtil.formatTimePart(dayOfMonth + "");
                    }
                }, year, month, day);
        DatePicker datePicker = birthPickerDialog.getDatePicker();

        //设置最大日期为当前日期
        datePicker.setMaxDate(new Date().getTime());

        // Giving focus to the avatar view keeps the nickname EditText from holding focus when the
        // screen opens.
        head.setFocusable(true);
        head.setFocusableInTouchMode(true);
        head.requestFocus();
    }

    /**
     * Asks for a nickname in an AlertDialog and writes it only to the row view and the nickname
     * field; subit saves it later.
     */
    public void showDialog() {
        final EditText txt_name = new EditText(this);
        txt_name.setHint(getString(R.string.inputName));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.inputNickname))
                .setView(txt_name)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    // The dialog's built-in buttons close it even when this lambda returns early,
                    // so a rejected name is simply dropped.
                    String name = txt_name.getText().toString().trim();

                    // The emoji check runs on the untrimmed text, while the length rules below use
                    // the trimmed name.
                    if (Utils.containsEmoji(txt_name.getText().toString())) {
                        Utils.showToast(getApplicationContext(), getString(R.string.inputError));
                        return;
                    }
                    // Names under 2 characters are ignored without a message; names over 14 are
                    // cut, so a 20-character name keeps its first 14 characters.
                    if (name.length() < 2) {
                        return;
                    }
                    if (name.length() > 14) {
                        name = name.substring(0, 14);
                    }
                    txtUserNameItemView.setValue(name);
                    nickname = name;
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Copies the edited fields into AppArgs, updates the local database row, then syncs with the
     * server; each optional field is saved only when it was set in this session.
     */
    @OnClick(R.id.subit)
    public void subit() {
        appArgs.setString("sex", sex);
        // A chosen avatar file replaces the stored "headimage" path and sets the new-photo flag
        // that makes loadUserInfo load it as a path next time.
        if (headFile != null) {
            appArgs.setString("headimage", headFile.getAbsolutePath());
            appArgs.setisNewTakePhoto(true);
        }
        if (!TextUtils.isEmpty(birthDate)) {
            appArgs.setString("birth", birthDate);
        }
        if (!TextUtils.isEmpty(nickname)) {
            appArgs.setNickname(nickname);
        }
        if (!TextUtils.isEmpty(headImageData)) {
            appArgs.setString("headImage", headImageData);

        }
        if (!TextUtils.isEmpty(heightValue)) {
            appArgs.setString("height", heightValue);
            appArgs.setInt("heightType", heightUnitType);
        }
        if (!TextUtils.isEmpty(weightValue)) {
            appArgs.setString("weight", weightValue);
            appArgs.setInt("weightType", weightUnitType);
        }
        // The unit setting is pushed to the SDK only when a device is bound and this is not the
        // first launch.
        if (MyApplication.isDeviceBound && !MyApplication.isFirstLaunch) {
            HardSdk.getInstance().setInch(!appArgs.getIsInch());  //公英制转换
        }
        // Runs after the preferences are written, because saveUserToDb reads height, sex, birth
        // and nickname back from AppArgs.
        saveUserToDb();
        if (NetUtils.isConnected(getApplicationContext())) {
            // With a token and an avatar file the avatar upload starts and the activity stays
            // open; otherwise it finishes here, and onUploadFinally may call finish again once the
            // profile upload ends.
            if (!TextUtils.isEmpty(MyApplication.token) && headFile != null) {
                HttpImpl.getInstance().uploadAvatar(appArgs.getToken(), headFile);
            } else {
                finish();
            }
            // The profile upload needs a user id; the map is built from AppArgs rather than from
            // the fields, so it includes values saved in earlier sessions and the "1995-02-01"
            // default when no birth is stored.
            if (!TextUtils.isEmpty(appArgs.getUserid())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("birth", appArgs.getString("birth", "1995-02-01"));
                map.put("nickname", appArgs.getNickname());
                map.put("dailyGoals", appArgs.getStepGoal());
                map.put("height", appArgs.getString("height")+"");
                map.put("heightOfUnit", appArgs.getInt("heightType") + "");
                map.put("sex", appArgs.getString("sex"));
                map.put("token", appArgs.getToken());
                map.put("weight", appArgs.getString("weight")+"");
                map.put("weightOfUnit", appArgs.getInt("weightType") + "");
                map.put("latitude", appArgs.getLatitude());
                map.put("longitude", appArgs.getLongitude());
                map.put("address", appArgs.getAddress());
                //将map转为json
                Gson gson = new Gson();
                String jsonStr = gson.toJson(map);
                // doOnSubscribe shows the progress dialog and doFinally hides it and finishes the
                // activity, so the screen closes after success and after failure alike.
                HttpImpl.getInstance().updateUser(jsonStr).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 2)).
                        doOnSubscribe(disposable -> onUploadSubscribe(disposable)).

                        subscribeOn(AndroidSchedulers.mainThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doFinally(() -> onUploadFinally()).
                        subscribe(new BaseObserver<Object>(getApplicationContext()) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.d(" 修改个人 信息完成 onError");
                                // A failed upload clears the upload-success flag in AppArgs.
                                appArgs.setUploadInfoSuccess(false);
                            }

                            @Override
                            protected void onHandleSuccess(Object object) {
                                LogUtil.d(" 修改个人onHandleSuccess");
                            }
                        });
            }
        } else {
            // Offline, the upload-success flag is cleared and the activity stays open; only the
            // local save and the EventBus post happen.
            appArgs.setUploadInfoSuccess(false);
        }

        // Posted on every submit, online or not, after the upload has only been started.
        EventBus.getDefault().post(new InfoChanged());

    }


    /**
     * Called on subscription to the profile upload; shows the shared progress dialog.
     */
    private void onUploadSubscribe(Disposable disposable) throws Exception {
        LogUtil.d(" 修改个人 信息 doOnSubscribe");
        CustomProgressDialog.show(MyPersonalActivity.this);
    }

    /**
     * Runs when the upload completes or fails; hides the progress dialog and closes the screen.
     */
    private void onUploadFinally() throws Exception {
        LogUtil.d(" 修改个人 信息完成 doFinally");
        CustomProgressDialog.dissmiss();
        finish();
    }


    private static void onPermissionResult(Permission permission) throws Exception {

    }

    private void showNicknameDialog() {
        showDialog();
    }

    private void showBirthDialog() {
        // The stored birth string is split on dashes into year, month and day, so it needs three
        // numeric parts; the month is decreased by one for the zero-based picker, so a month part
        // of 02 becomes 1.
        String birthString = appArgs.getString("birth", "1995-02-01");
        int year = Integer.valueOf(String.valueOf(birthString.split("-")[0]));
        int month = Integer.valueOf(String.valueOf(birthString.split("-")[1])) - 1;
        int day = Integer.valueOf(String.valueOf(birthString.split("-")[2]));
        birthPickerDialog.updateDate(year, month, day);
        birthPickerDialog.show();
    }

    /**
     * The chosen height is written to AppArgs right away and EletricUpdate is posted, before and
     * apart from subit; unit 0 means feet and any other value means centimeters.
     */
    private void showHeightDialog() {
        heightDialog = new HeightSetDialog(this, 0, (value, unitValue) -> {
            if (unitValue == 0) {
                hightItemView.setValue(value + getString(R.string.ft));
                heightUnitType = 0;
            } else {
                hightItemView.setValue(value + getString(R.string.cm));
                heightUnitType = 1;
            }
            heightValue = value;

            appArgs.setHeight(value);
            EventBus.getDefault().post(new EletricUpdate());
        });
        heightDialog.show();
    }

    /**
     * Same flow as the height dialog, with unit 0 for pounds and otherwise kilograms, but no
     * EventBus event is posted.
     */
    private void showWeightDialog() {
        weightDialog = new WeightSetDialog(this, 0, (value, unitValue) -> {
            if (unitValue == 0) {
                weightItemView.setValue(value + getString(R.string.pound));
                weightUnitType = 0;
            } else {
                weightItemView.setValue(value + getString(R.string.kg));
                weightUnitType = 1;
            }
            weightValue = value;
            appArgs.setWeight(value);
        });
        weightDialog.show();
    }

    /**
     * Fills every row from AppArgs, converts height and weight to the current unit system, and
     * sets the crop output file used later by startCrop.
     */
    private void loadUserInfo() {
        String headStr = AppArgs.getInstance(getApplicationContext()).getString("headimage");
        sex =AppArgs.getInstance(getApplicationContext()).getString("sex", "男");
        // A stored avatar starting with http is loaded as a URL, a path is loaded when the
        // new-photo flag is set, and anything else is decoded from an encoded string; with nothing
        // stored a default image is chosen by sex.
        if (headStr != null) {
            if (headStr.startsWith("http")) {
                BitmapUtil.loadBitmap(getApplicationContext(), headStr, R.mipmap.head_male, R.mipmap.head_male, head);
            } else {
                if(appArgs.isNewTakePhoto()){
                    BitmapUtil.loadBitmap(getApplicationContext(), headStr, head);
                }else{
                    Bitmap bitmap = Conversion.convertStringToBitmap(headStr);
                    head.setImageBitmap(bitmap);
                }

            }
        } else {
            if (sex.equals("男")){
                head.setImageResource(R.mipmap.head_male);
            } else{
                head.setImageResource(R.mipmap.head_female);
            }

        }
        txtUserNameItemView.setValue(appArgs.getString("nickname", "visitor"));
        txtUserName.setText(appArgs.getString("nickname", "visitor"));
        // Age is the current year minus the stored birth year, so with no stored birth the
        // "1995-02-01" default is used.
        String year = String.valueOf(appArgs.getString("birth", "1995-02-01").split("-")[0]);
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(year);
        ageItemView.setValue(age + getString(R.string.age_unit));

        // Unit code 1 is metric and 0 is imperial, the same codes the height and weight dialogs
        // store as their unit types.
        int unit = 1;
        if (!appArgs.getIsInch()) {
            //公制
            unit = 1;
        } else {
            //英制
            unit = 0;
        }
        // A stored value is shown as-is when its type matches the current unit system and
        // converted otherwise. A converted height is written back to AppArgs.
        int heightType = appArgs.getInt("heightType", 1);
        // With a stored height type of 1 (cm) and the app set to imperial, unit is 0, so the row
        // shows CmToFeet of the stored height and that feet value replaces the stored one.
        if (heightType == 0) {
            if (unit == heightType) {
                hightItemView.setValue(appArgs.getString("height") + getString(R.string.ft));
            } else {
                hightItemView.setValue(Utils.feetToCm(appArgs.getHeight()) + getString(R.string.cm));
                appArgs.setHeight(Utils.feetToCm(appArgs.getHeight()));
            }
        } else {
            if (unit == heightType) {
                hightItemView.setValue(appArgs.getString("height", "170") + getString(R.string.cm));
            } else {
                hightItemView.setValue(Utils.CmToFeet(appArgs.getHeight()) + getString(R.string.ft));
                appArgs.setHeight(Utils.CmToFeet(appArgs.getHeight()));
            }
        }

        // Weight follows the same rule: a kilogram value is shown in pounds and written back when
        // the app is imperial, and a pound value in kilograms when it is metric.
        int weightType = appArgs.getInt("weightType", 1);
        if (weightType == 0) {
            if (unit == weightType) {
                weightItemView.setValue(appArgs.getString("weight", "120") + getString(R.string.pound));
            } else {
                weightItemView.setValue(Utils.poundToKg(  appArgs.getWeight())+ getString(R.string.kg));
                appArgs.setWeight(Utils.poundToKg(appArgs.getWeight()));
            }
        } else {
            if (unit == weightType) {
                weightItemView.setValue(appArgs.getString("weight", "60") + getString(R.string.kg));
            } else {
                weightItemView.setValue(Utils.KgToPound(appArgs.getWeight())+ getString(R.string.pound));
                appArgs.setWeight(Utils.KgToPound(appArgs.getWeight()));
            }
        }
        // The type setters are updated to the current unit after any conversion, so the stored
        // values and their types agree from here on.
        appArgs.setWeightType(unit);
        appArgs.setHeightType(unit);

        if (sex.equals("男")){
            sexItemView.setValue(getString(R.string.male));
        } else {
            sexItemView.setValue(getString(R.string.female));
        }

        // The crop target lives in the public Pictures directory under one fixed name, so each
        // crop overwrites the last.
        cropOutputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PHOTO_FILE_NAME.jpg");
    }

    /**
     * Uses only the part before the first dash; for birth year Y and current year Y+30 it returns
     * "30" whatever the month and day.
     */
    String calcAge(String birthSrc) {
        String year = String.valueOf(birthSrc.split("-")[0]);

        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(year);

        return age + "";
    }

    /**
     * Writes the current profile into the local body-fat user record.
     */
    private void saveUserToDb() {
            // Sex maps to 1 for the male literal and 0 for anything else, with the male literal as
            // the default.
            boolean male = AppArgs.getInstance(getApplicationContext()).getString("sex", "男").equals("男")?true:false;
            int sexLocal =  male?1:0;
            String birth = appArgs.getString("birth", "1995-02-01");
            Integer.valueOf(String.valueOf(birth.split("-")[0]));
            int height = 0;
            // The database keeps height in centimeters, so a feet value is converted first; both
            // branches need a whole-number string, since Integer.parseInt throws
            // NumberFormatException on decimals.
            if (appArgs.getHeightType() == 0) {
                height = Integer.parseInt(Utils.feetToCm(appArgs.getHeight()));
            } else {
                height = Integer.parseInt(appArgs.getHeight());
            }
            // Always edits the body-fat user record with id 1L, links it to MyApplication.account
            // and saves it back, then posts EletricUserChanged.
            BodyFatUser bfUser = SqlHelper.getInstance().getBodyFatUser(1L);
            bfUser.height = height;
            bfUser.setNickName(appArgs.getString("nickname", "visitor"));
            bfUser.setSex(sexLocal);
            bfUser.setRelationUserId(MyApplication.account);
            bfUser.setBirthDay(birth);
            SqlHelper.getInstance().saveBodyFatUser(bfUser);
        EventBus.getDefault().post(new EletricUserChanged());
    }

    /**
     * Accepts an Object so it can take the "data" extra from a result bundle directly; null is
     * ignored, and anything else must be a Bitmap or the cast throws.
     */
    private void onHeadBitmapReady(Object object) {
        if (object == null)
            return;
        headBitmap = (Bitmap) object;
        head.setImageBitmap(headBitmap);
        // The encoded string goes into headImageData, which subit writes under "headImage".
        headImageData = Conversion.convertIconToString(headBitmap);
    }

    /**
     * Opens PictureSelector's camera with Luban compression and uCrop cropping; the first result's
     * cut path becomes the avatar shown and the headFile that subit uploads.
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine((CompressFileEngine) (context,  compressFileName,  listener) -> compressImages(context,compressFileName,listener))
                .setCropEngine(new CropImageFile())
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null) {
                            BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), head);
                            headFile = new File(result.get(0).getCutPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Keeps the source extension and puts a generated CMP_ name in front of it, so "a.png" keeps
     * ".png" and a name with no dot gets ".jpg".
     */
    private static String createCompressFileName(String fileName) {
        String temp = fileName.lastIndexOf(".") != -1 ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
        return DateUtils.getCreateFileName("CMP_") + temp;
    }

    /**
     * 压缩图片
     */
    private void compressImages(Context context, ArrayList list, OnKeyValueResultCallbackListener resultCallback) {
        // Luban leaves files under 100 KB uncompressed; each result goes to the PictureSelector
        // callback keyed by source path, with a null path on error.
        Luban.with(context)
                .load(list)
                .ignoreBy(100)
                .setRenameListener(s -> createCompressFileName(s)).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String source, Throwable e) {
                if (resultCallback != null) {
                    resultCallback.onCallback(source, null);
                }
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                if (resultCallback != null) {
                    resultCallback.onCallback(source, compressFile.getAbsolutePath());
                }
            }
        }).launch();
    }

    /**
     * Single-image gallery pick with cropping that returns straight after one choice; like
     * takePhoto it uses the first result's cut path for the avatar view and headFile.
     */
    private void openGallery2() {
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
                        if (result != null) {
                            BitmapUtil.loadBitmap(getApplicationContext(), result.get(0).getCutPath(), head);
                            headFile = new File(result.get(0).getCutPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Starts the system crop activity for a square 480 by 480 JPEG written to cropOutputFile; the
     * result is read back from cropOutputUri in onActivityResult.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Only the parent directory is created here; the output file is left for the crop activity
        // to write.
        if (!cropOutputFile.getParentFile().exists()) {
            cropOutputFile.getParentFile().mkdirs();
            if (cropOutputFile.exists()) {
                cropOutputFile.delete();
            }
        }
        // The read and write grant flags let the crop activity use content Uris on Android N and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropOutputUri = ImageUtil.getUriForFile(getApplicationContext(), cropOutputFile);
        } else {
            cropOutputUri = Uri.fromFile(cropOutputFile);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        //决定是否需要返回bitmap,设置为false代表不返回bitmap在本界面
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // headFile points at the crop target before the crop runs, so subit uses that path even
        // when the crop result is never read.
        headFile = cropOutputFile;
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

/**
 * Crop engine used by both PictureSelector flows; it configures uCrop and starts it from the
 * picker's fragment with the picker's request code, so the result returns to the picker.
 */
private class CropImageFile implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);//是否显示底部工具栏
        options.setShowCropGrid(false);//是否显示裁剪线条
        options.setShowCropFrame(false);//是否显示裁剪边框
        options.setFreeStyleCropEnabled(true);//自由缩放裁剪图片
        options.isCropDragSmoothToCenter(false);//拖拽至中心

        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);

        options.isDarkStatusBarBlack(true);
        options.setStatusBarColor(Color.WHITE);
        // The circular dimmed layer makes the crop preview round, while the saved image stays
        // rectangular.
        options.setCircleDimmedLayer(true);//生成圆形头像的关键步骤
        uCrop.withOptions(options);

        // Limits the cropped output to at most 600 by 600 pixels.
        uCrop.withMaxResultSize(600, 600);//设置结果尺寸，压缩尺寸最大600*600
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Skips loading when ImageLoaderUtils rejects the context, before Glide is called
                // with it.
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                // Loads the bitmap scaled to the bounds uCrop asks for and reports it through the
                // callback; when the target is cleared the callback receives null.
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
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
}

/*
 * Final setup step. A vertical ruler chooses the weight, which is stored in AppArgs in kilograms
 * or pounds, and Next either goes straight to the main screen or first uploads the collected
 * profile. The ruler listener puts each value into the weight field and calls updateWeightText,
 * which converts the value and saves it. When a user id is stored, Next calls initUserInfo. It
 * builds the profile from AppArgs, shows a loading dialog and sends it through HttpImpl. On
 * success it clears local data for a first registration, then goToMainActivity starts
 * MainActivity, stores isfirstrun as false and closes the registered setup screens.
 */
package com.mivoto.readsport.ui.personalsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.LoadDataDialog;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.lovely3x.view.HeightView;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PersonalSetting4 extends Activity implements View.OnClickListener {
    private String logTag = PersonalSetting4.class.getSimpleName();
    // 体重选择控件
    private HeightView heightRuler;
    private ImageView sexIcon;
    private TextView sexText;
    private TextView ageText;
    private Button nextButton;
    private ImageView backButton;
    private TextView ageUnitText;
    private String sex;
    /**
     * Weight in kilograms; 64 is shown and saved until the ruler reports a value.
     */
    private int weight = 64;
    /**
     * Assigned in onCreate only after setupWeightRuler, so code that runs during setup uses
     * AppArgs.getInstance directly. The click and network handlers run later and can rely on this
     * field.
     */
    AppArgs appArgs;
    /**
     * Null until the first upload; showLoadingDialog replaces it whenever no dialog is showing.
     */
    LoadDataDialog loadingDialog;
    int unitType = 0;//默认公制 0  英制1

    private void setupWeightRuler() {
        // Must run before the sex check below, because it sets the sex field that selects the
        // starting line.
        updateSexDisplay();
        heightRuler.setOrientation(HeightView.VERTICAL);
        heightRuler.setBackgroundColor(Color.TRANSPARENT);
        heightRuler.setMarkerWidth(20);
        heightRuler.setMarkerColor(getResources().getColor(R.color.stepcolor));
        heightRuler.setLineColor(Color.BLACK);
        heightRuler.setTextColor(Color.BLACK);
        heightRuler.setTextSize(41f);
        heightRuler.setRatio(0.5f);
        heightRuler.setSpace(30);
        heightRuler.setLongLineLength(100);
        heightRuler.setShortLineLength(80);
        heightRuler.setStartLineValue(10);
        heightRuler.setLines(180);
        heightRuler.setSetupValue(1);
        if ("男".equals(sex)) {
            heightRuler.setCurrentLineIndex(36);
        } else {
            heightRuler.setCurrentLineIndex(26);
        }
        heightRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int lineIndex, int value) {
                // Each reported value is saved at once through updateWeightText, so the later
                // upload sends the last weight shown.
                weight = value;
                updateWeightText();
                LogUtil.debug(logTag, "onItemChanged: value:" + value);
            }
        });
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        updateWeightText();
    }

    private void bindViews() {
        heightRuler = (HeightView) findViewById(R.id.age_ruler);
        sexIcon = (ImageView) findViewById(R.id.guide4_sex_iv);
        sexText = (TextView) findViewById(R.id.guide4_sex_text);
        ageText = (TextView) findViewById(R.id.guide4_age_text);
        ageUnitText = (TextView) findViewById(R.id.guide4_age_unit);
        nextButton = (Button) findViewById(R.id.guide4_nextbutton);
        backButton = (ImageView) findViewById(R.id.back);
    }

    private void updateSexDisplay() {
        sex = AppArgs.getInstance(this).getString("sex", "男");
        if ("男".equals(sex)) {
            sexText.setText(R.string.male);
            sexIcon.setImageResource(R.mipmap.zhuyenan);
        } else {
            sexText.setText(R.string.female);
            sexIcon.setImageResource(R.mipmap.zhuyenv);
        }
    }

    // 初始化用户信息并把用户信息上传服务器
    private void initUserInfo() {
        // 这里上传数据到服务器
        HashMap<String, Object> param = new HashMap<>();
        // Every value comes from AppArgs as saved by the earlier screens; birth uses a fixed
        // fallback date when none is stored.
        param.put("birth", appArgs.getString("birth", "1995-02-01"));
        param.put("nickname", appArgs.getNickname());
        param.put("dailyGoals", appArgs.getStepGoal());
        // Height and weight are the strings saved in the user's unit and are sent together with
        // the unit codes read from the heightType and weightType ints.
        param.put("height", "" + appArgs.getString("height"));
        param.put("heightOfUnit", "" + appArgs.getInt("heightType"));
        param.put("sex", appArgs.getString("sex"));
        param.put("token", appArgs.getToken());
        param.put("weight", "" + appArgs.getString("weight"));
        param.put("weightOfUnit", "" + appArgs.getInt("weightType"));
        // Cleared before sending and set again only in onHandleSuccess, so a failed or unfinished
        // upload leaves it false.
        appArgs.setUploadInfoSuccess(false);

        String json = new Gson().toJson(param);
        // 日志中不输出 token
        HashMap<String, Object> logParam = new HashMap<>(param);
        logParam.remove("token");
        LogUtil.debug(logTag, " 注册信息：" + new Gson().toJson(logParam));
        showLoadingDialog();
        // The request is subscribed on the io scheduler, and the outcome arrives in one of the two
        // handlers below.
        HttpImpl.getInstance().updateUser(json).subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.applySchedulers()).
                subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // On error the user stays on this screen with a toast, and the dialog is
                        // dismissed so Next can be pressed again.
                        Utils.showToast(PersonalSetting4.this.getApplicationContext(), msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onHandleSuccess(Object response) {
                        appArgs.setUploadInfoSuccess(true);
                        try {
                            // Local database data for the user is cleared only on a first
                            // registration, and the flag is reset so later uploads keep that data.
                            if (appArgs.getsetIsFirtRegister()) {
                                SqlHelper.getInstance().clearUserData(appArgs.getUserid());
                                appArgs.setIsFirtRegister(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally, so a failure while clearing local data, which is
                            // only printed, still leads to the main screen.
                            goToMainActivity();
                        }
                    }
                });
    }

    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Stores isfirstrun as false before the setup screens are closed.
        AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun", false);
        // This screen is added just before finishAllActivities, so it closes along with the
        // earlier setup screens registered on the same list.
        MyApplication.getInstance().addActivity(this);
        MyApplication.getInstance().finishAllActivities();//取消全部Activity
        // Runs last. On the path without an upload no dialog exists, and the null check in
        // dismissLoadingDialog makes this a no-op.
        dismissLoadingDialog();
    }

    private void updateWeightText() {
        // The unit follows the isInch flag from the unit screen. Imperial converts the kilograms
        // with Utils.KgToPound and stores the pound string as the weight.
        unitType = AppArgs.getInstance(getApplicationContext()).getIsInch() ? 1 : 0;
        if (unitType == 0) {
            ageText.setText(String.valueOf(weight));
            AppArgs.getInstance(this).setWeight(String.valueOf(weight));
            ageUnitText.setText("kg");
        } else {
            ageText.setText(Utils.KgToPound(String.valueOf(weight)));
            AppArgs.getInstance(this).setWeight(Utils.KgToPound(String.valueOf(weight)));
            ageUnitText.setText("lb");
        }
    }

    void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回应用默认配置后的资源
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();// 设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    void showLoadingDialog() {
        // A new dialog is created only when none is showing. Because it can be cancelled, the user
        // can hide it while the request keeps running and still reaches its handlers.
        if (null == loadingDialog || !loadingDialog.isShowing()) {
            loadingDialog = new LoadDataDialog(this, "saveData");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide4_nextbutton:
                // With no stored user id the upload is skipped and the main screen opens directly.
                if (TextUtils.isEmpty(appArgs.getUserid())) {
                    goToMainActivity();
                } else {
                    initUserInfo();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.guide4_age_unit:
                updateWeightText();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Views must be bound before setupWeightRuler, which writes into them.
        setContentView(R.layout.activity_personalsetting4);
        bindViews();
        setupWeightRuler();
        appArgs = AppArgs.getInstance(getApplicationContext());
        // Paired with removeActivity in onDestroy.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }
}

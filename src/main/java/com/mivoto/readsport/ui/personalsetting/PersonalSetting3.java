/*
 * Shows a vertical ruler for choosing height, with a starting position that depends on sex, and
 * stores the chosen height in AppArgs as the user scrolls. onCreate binds the views first.
 * setupHeightRuler then reads the stored sex, configures the ruler, and registers a listener that
 * puts each reported value into the height field and calls updateHeightText. updateHeightText
 * picks centimetres or feet from the isInch flag set on the unit screen and saves the value it
 * displays, so the stored height is in the user's unit. Next opens the weight screen.
 */
package com.mivoto.readsport.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.lovely3x.view.HeightView;

public class PersonalSetting3 extends Activity implements View.OnClickListener {
    private String logTag = PersonalSetting3.class.getSimpleName();
    // 身高选择控件
    private HeightView heightRuler;
    private ImageView sexIcon;
    private TextView sexText;
    private TextView ageText;
    private Button nextButton;
    private ImageView backButton;
    private TextView ageUnitText;
    RelativeLayout tipLayout;
    private String sex;
    /**
     * Height in centimetres; 174 is shown and saved until the ruler first reports a value through
     * its listener.
     */
    private int height = 174;
    /**
     * updateHeightText recomputes this from isInch on every call, so the initial 0 is only seen by
     * the log line there.
     */
    int unitType = 0;//默认公制 0  英制1

    private void setupHeightRuler() {
        // Must run before the sex check below, because it loads the sex field that picks the
        // ruler's starting line.
        updateSexDisplay();
        heightRuler.setOrientation(HeightView.VERTICAL);
        heightRuler.setBackgroundColor(Color.TRANSPARENT);
        heightRuler.setMarkerWidth(20);
        heightRuler.setMarkerColor(getResources().getColor(R.color.stepcolor));
        heightRuler.setLineColor(Color.BLACK);
        heightRuler.setTextColor(Color.BLACK);
        heightRuler.setTextSize(41);
        heightRuler.setRatio(0.5f);
        heightRuler.setSpace(30);
        heightRuler.setLongLineLength(100);
        heightRuler.setShortLineLength(80);
        heightRuler.setStartLineValue(60);
        heightRuler.setLines(180);
        if ("男".equals(sex)) {
            heightRuler.setCurrentLineIndex(98);
        } else {
            heightRuler.setCurrentLineIndex(86);
        }
        // Registered after the starting index is set, so the first text comes from the
        // updateHeightText call below, which uses the height field's current value.
        heightRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int lineIndex, int value) {
                // Each change saves the new value right away through updateHeightText, so AppArgs
                // holds the last value shown.
                height = value;
                LogUtil.debug(logTag, "onItemChanged: Personal value:" + value);
                updateHeightText();
            }
        });
        heightRuler.setSetupValue(1);
        updateHeightText();
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        AppArgs.getInstance(getApplicationContext()).getUnitTiped();
        tipLayout.setOnClickListener(view -> {
        });
    }

    private void bindViews() {
        heightRuler = (HeightView) findViewById(R.id.age_ruler);
        sexIcon = (ImageView) findViewById(R.id.guide3_sex_iv);
        sexText = (TextView) findViewById(R.id.guide3_sex_text);
        ageText = (TextView) findViewById(R.id.guide3_age_text);
        ageUnitText = (TextView) findViewById(R.id.guide3_age_unit);
        nextButton = (Button) findViewById(R.id.guide3_nextbutton);
        backButton = (ImageView) findViewById(R.id.back);
        tipLayout = findViewById(R.id.rlTip);

    }

    private void updateSexDisplay() {
        // Falls back to "男" when no sex is stored, which makes the male text and icon the default.
        sex = AppArgs.getInstance(this).getString("sex", "男");
        if ("男".equals(sex)) {
            sexText.setText(R.string.male);
            sexIcon.setImageResource(R.mipmap.zhuyenan);
        } else {
            sexText.setText(R.string.female);
            sexIcon.setImageResource(R.mipmap.zhuyenv);
        }
    }

    private void updateHeightText() {
        LogUtil.debug(logTag, "onItemChanged: Personal type:" + unitType + " mHeight:" + height);
        // Read from the stored isInch flag each time, so the display follows the choice made on
        // the unit screen.
        unitType = AppArgs.getInstance(getApplicationContext()).getIsInch() ? 1 : 0;
        if (unitType == 0) {
            ageText.setText(height + "");
            AppArgs.getInstance(this).setHeight(String.valueOf(height));
            ageUnitText.setText("cm");
        } else {
            // Imperial mode converts the centimetre value with Utils.CmToFeet and saves the
            // converted string as the height, not the centimetres.
            String feet = Utils.CmToFeet(height + "");
            LogUtil.debug(logTag, " height: " + feet);
            ageText.setText(feet);
            AppArgs.getInstance(this).setHeight(Utils.CmToFeet(String.valueOf(height)));
            ageUnitText.setText("ft");
        }
    }


    /**
     * 返回应用默认配置后的资源
     */
    @Override
    public Resources getResources() {
        // Same default-configuration reset as the other setup screens, so the ruler and text sizes
        // stay fixed whatever the system font scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide3_nextbutton:
                Intent intent = new Intent();
                intent.setClass(this, PersonalSetting4.class);
                startActivity(intent);
                // Adds this screen to MyApplication's list after starting the weight screen;
                // PersonalSetting4 calls finishAllActivities on that list when setup ends.
                MyApplication.getInstance().addActivity(this);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.guide3_age_unit:
                if (unitType == 0) {
                    ageUnitText.setText("ft");
                    unitType = 1;
                } else {
                    unitType = 0;
                    ageUnitText.setText("cm");
                }
                updateHeightText();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // The layout must be set before bindViews, and bindViews must run before setupHeightRuler,
        // because setup writes into the views that were found.
        setContentView(R.layout.activity_personalsetting3);
        bindViews();
        setupHeightRuler();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call from onCreate.
        ActivityUtils.removeActivity(this);
    }
}

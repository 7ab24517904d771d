/*
 * First onboarding screen. It fills in the nickname, sex and birthday from AppArgs, lets the user
 * toggle sex and pick a date, and on next writes all three back before opening PersonalSetting2_5.
 * The sex field holds the current choice, and selectSex keeps it in step with the two toggle
 * backgrounds. The activity is registered with ActivityUtils for as long as it lives; on next it
 * is also handed to MyApplication.
 */
package com.mivoto.readsport.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.Locale;

/**
 * First onboarding step after a first login: nickname, sex and birthday, stored in AppArgs for
 * PersonalSetting3 and 4 ("sex" is "男" or "女", "birth" is yyyy-MM-dd).
 */
public class PersonalSetting1 extends Activity implements View.OnClickListener {
    private AppArgs appArgs;
    private EditText nicknameEdit;
    private TextView maleView;
    private TextView femaleView;
    private DatePicker birthPicker;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_personalsetting1);
        appArgs = AppArgs.getInstance(getApplicationContext());
        nicknameEdit = findViewById(R.id.guide1_nickname);
        maleView = findViewById(R.id.guide1_male);
        femaleView = findViewById(R.id.guide1_female);
        birthPicker = findViewById(R.id.guide1_birth);

        String nickname = appArgs.getNickname();
        // The "visitor" nickname is never put into the field, so a visitor starts with an empty
        // box.
        if (!"visitor".equals(nickname)) nicknameEdit.setText(nickname);
        String birth = appArgs.getString("birth", "1995-01-01");
        // Only a value that starts with a full yyyy-MM-dd pattern is parsed, which keeps the
        // substring and parseInt calls from failing. A time after the date is allowed by ".*". Any
        // other value leaves the picker at its own default date.
        if (birth.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            // DatePicker months run from 0, hence the -1: "1995-01-01" becomes updateDate(1995, 0,
            // 1).
            birthPicker.updateDate(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(5, 7)) - 1,
                    Integer.parseInt(birth.substring(8, 10)));
        }
        selectSex(appArgs.getString("sex", "男"));

        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        findViewById(R.id.guide1_nextbutton).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ActivityUtils.addActivity(this);
    }

    private void selectSex(String value) {
        // Any value other than "男", including null or empty, becomes "女", so sex always holds one
        // of the two.
        sex = "男".equals(value) ? "男" : "女";
        maleView.setBackgroundResource("男".equals(sex) ? R.drawable.unit_selected : R.drawable.unit_unselected);
        femaleView.setBackgroundResource("男".equals(sex) ? R.drawable.unit_unselected : R.drawable.unit_selected);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guide1_male) {
            selectSex("男");
        } else if (id == R.id.guide1_female) {
            selectSex("女");
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.guide1_nextbutton) {
            String nickname = nicknameEdit.getText().toString().trim();
            // A blank entry leaves the stored nickname unchanged instead of clearing it.
            if (!TextUtils.isEmpty(nickname)) appArgs.setNickname(nickname);
            appArgs.setSex(sex);
            // The +1 undoes the 0-based month, and zero padding gives, for example, 1995, month
            // index 0 and day 1 as "1995-01-01". That is the shape the check in onCreate accepts
            // next time.
            appArgs.setBirth(String.format(Locale.US, "%04d-%02d-%02d",
                    birthPicker.getYear(), birthPicker.getMonth() + 1, birthPicker.getDayOfMonth()));
            startActivity(new Intent(this, PersonalSetting2_5.class));
            // Closed with the other onboarding screens by PersonalSetting4's finishAllActivities.
            MyApplication.getInstance().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityUtils.removeActivity(this);
    }
}

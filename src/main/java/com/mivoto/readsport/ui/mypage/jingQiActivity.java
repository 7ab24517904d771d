package com.mivoto.readsport.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;

import java.util.Calendar;
import java.util.Locale;

/**
 * The menstrual cycle settings: first day of the last period, period and cycle length, and whether
 * the band reminds. They go to the server and the band at the next sync; then the calendar opens.
 */
public class jingQiActivity extends BaseActivity {
    DatePicker datePicker;
    NumberPicker pickerDuration;
    NumberPicker pickerGap;
    Switch switchNotice;
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqi_setting);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_period_setting));
        appArgs = AppArgs.getInstance(getApplicationContext());
        datePicker = findViewById(R.id.datePicker);
        pickerDuration = findViewById(R.id.pickerDuration);
        pickerGap = findViewById(R.id.pickerGap);
        switchNotice = findViewById(R.id.switchNotice);
        datePicker.setMaxDate(System.currentTimeMillis());
        String start = appArgs.getJingqiStartDay();
        if (!TextUtils.isEmpty(start)) {
            String[] ymd = start.split("-");
            datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }
        pickerDuration.setMinValue(2);
        pickerDuration.setMaxValue(15);
        pickerDuration.setValue(appArgs.getJingqiDuration() == -1 ? 5 : appArgs.getJingqiDuration());
        pickerGap.setMinValue(15);
        pickerGap.setMaxValue(60);
        pickerGap.setValue(appArgs.getJingqiGap() == -1 ? 28 : appArgs.getJingqiGap());
        switchNotice.setChecked(appArgs.allowJingqiShow());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        appArgs.setJingqiStartDay(String.format(Locale.ENGLISH, "%tF", day));
        appArgs.setJingqiDuration(pickerDuration.getValue());
        appArgs.setJingqiGap(pickerGap.getValue());
        appArgs.setJingqiShow(switchNotice.isChecked());
        appArgs.setNeedSyncMentrate(true);
        startActivity(new Intent(this, JingqiCalViewActivity.class));
        finish();
    }
}

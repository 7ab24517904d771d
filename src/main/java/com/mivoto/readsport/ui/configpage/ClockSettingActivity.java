/*
 * Lets the user edit one alarm passed in under the "clock" extra: a start time, shown as text and
 * picked through a TimeSetDialog, and a set of weekdays toggled by seven text views. onCreate
 * reads the clock, unpacks its repeat value into seven day flags, and refreshDayViews turns the
 * flags back into the repeat bitmask and the selected or unselected styling. Day clicks go through
 * checkAtLeastOneDay before a flag is flipped. The save button writes time, repeat and enabled
 * state back into the same Clock and returns it as the activity result.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.ui.widget.view.TimeSetDialog;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.ProductList.utils.WeekUtils;

import java.util.Calendar;

public class ClockSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used when saving.
     */
    private final String tag = ClockSettingActivity.class.getSimpleName();
    @BindView(R.id.sun)
    TextView sun;
    @BindView(R.id.mon)
    TextView mon;
    @BindView(R.id.tue)
    TextView tue;
    @BindView(R.id.Wed)
    TextView Wed;
    @BindView(R.id.Thu)
    TextView Thu;
    @BindView(R.id.Fri)
    TextView Fri;
    @BindView(R.id.Sat)
    TextView Sat;
    @BindView(R.id.set_btn)
    Button setBtn;

    /**
     * Found by hand in initViews rather than bound by ButterKnife; shows the current time string.
     */
    private TextView dateTv;
    // 保存
    private Button saveButton;
    /**
     * Time in "hours:minutes" form; every parse splits on the colon and reads parts 0 and 1, so a
     * value without a colon throws.
     */
    private String time;
    /**
     * Repeat bitmask with Monday as 1, Tuesday 2, Wednesday 4 and so on up to Sunday 64;
     * refreshDayViews rebuilds it from the day flags after every change.
     */
    private int repeatCycle;
    /**
     * The alarm received from the caller; saveClock updates this same object and sends it back.
     */
    Clock clock;

    /**
     * One flag per weekday; while the screen is open these are the source of truth, and
     * repeatCycle is derived from them.
     */
    boolean monChecked;
    boolean tueChecked;
    boolean wedChecked;
    boolean thuChecked;
    boolean friChecked;
    boolean satChecked;
    boolean sunChecked;

    private void initListeners() {
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at minutes since midnight, so for "07:30" it gets 7 * 60 + 30
                // = 450.
                TimeSetDialog dialog = new TimeSetDialog(ClockSettingActivity.this, Integer.parseInt(time.split(":")[0]) * 60
                        + (Integer.parseInt(time.split(":")[1]))
                        , getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
                    @Override
                    public void onOk(String firstVlaue, String secondValue) {
                        // Each picked value goes through TimeUtil.formatData before the two are
                        // joined with a colon and shown; nothing reaches the clock until the save
                        // button is pressed.
                        time = TimeUtil.formatData(firstVlaue) + ":" + TimeUtil.formatData(secondValue);
                        dateTv.setText(time);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
        // All seven day views share this activity's onClick, which tells them apart by view id.
        mon.setOnClickListener(this);
        tue.setOnClickListener(this);
        Wed.setOnClickListener(this);
        Thu.setOnClickListener(this);
        Fri.setOnClickListener(this);
        Sat.setOnClickListener(this);
        sun.setOnClickListener(this);
    }

    private void initViews() {
        // Same view as the ButterKnife-bound setBtn; its clicks are routed to the set_btn case of
        // onClick.
        saveButton = findViewById(R.id.set_btn);
        saveButton.setOnClickListener(this);
        dateTv = findViewById(R.id.date_tv);

        //时间赋值
        Calendar calendar = Calendar.getInstance();
        // Reads time, so onCreate must assign it from the clock before calling this method.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        dateTv.setText(time);
    }


    /**
     * Turns repeatCycle into day flags by asking WeekUtils for a comma-separated list of day
     * numbers, where 1 is Monday through 7 for Sunday. Any exception, such as a non-numeric entry,
     * ends the loop silently and keeps the flags set so far; numbers outside 1 to 7 are ignored.
     */
    private void parseRepeatDays() {
        try {
            String weekPeroid = WeekUtils.formatWeekDays(repeatCycle, 1, 401);

            String[] split = weekPeroid.split(",");
            for (int i = 0; i < split.length; i++) {
                switch (Integer.parseInt(split[i])) {
                    case 1:
                        monChecked = true;
                        break;
                    case 2:
                        tueChecked = true;
                        break;
                    case 3:
                        wedChecked = true;
                        break;
                    case 4:
                        thuChecked = true;
                        break;
                    case 5:
                        friChecked = true;
                        break;
                    case 6:
                        satChecked = true;
                        break;
                    case 7:
                        sunChecked = true;
                        break;
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Validates and returns the edited alarm. A null or empty time stops with a toast; unless
     * Utils.isMtuFirmware is true, so does a clock with no day selected. On success the clock gets
     * the current repeatCycle and time, is enabled, and goes back as result code 1 under the
     * "clock" extra before the activity finishes.
     */
    private void saveClock() {

        if (time == null || time.length() <= 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.notSetComplete));

            return;
        }

        if (!Utils.isMtuFirmware(getApplicationContext())) {
            if (!monChecked && !tueChecked && !wedChecked && !thuChecked && !friChecked && !satChecked && !sunChecked) {

                Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
                return;
            }
        }

        String[] split = time.split(":");

        // Parsing throws if either part is not a number, so a malformed time never reaches the
        // clock.
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        LogUtil.log(tag, "闹钟 setClock: cycle:" + repeatCycle + " weekPeroid:");
        clock.setRepeat(repeatCycle);
        clock.setTime(time);
        clock.setEnable(true);
        Intent intent = new Intent(this, ClockActivity.class);
        intent.putExtra("clock", clock);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmsetting);

        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Binding must happen before initListeners and refreshDayViews, which use the bound day
        // views.
        ButterKnife.bind(this);

        // The caller must supply a Clock under "clock"; a missing extra makes the next line throw.
        clock = (Clock) getIntent().getSerializableExtra("clock");
        int serial = clock.serial;
        time = clock.getTime();

        // The stored repeat value is only the input to parseRepeatDays; refreshDayViews then
        // overwrites it from the parsed flags.
        repeatCycle = clock.repeat;
        initViews();

        initListeners();
        // Parsing must come before refreshDayViews, otherwise the all-false flags would reset
        // repeatCycle to 0 and show no day selected.
        parseRepeatDays();

        refreshDayViews();


    }

    /**
     * Recomputes repeatCycle from the flags, for example Monday and Wednesday give 1 + 4 = 5. Then
     * each selected day gets the rect background with white text, and each other day the bgColor
     * background with fontColor text.
     */
    private void refreshDayViews() {
        repeatCycle = (monChecked ? 1 : 0) * 1
                + (tueChecked ? 1 : 0) * 2
                + (wedChecked ? 1 : 0) * 4
                + (thuChecked ? 1 : 0) * 8
                + (friChecked ? 1 : 0) * 16
                + (satChecked ? 1 : 0) * 32
                + (sunChecked ? 1 : 0) * 64;

        if (!monChecked) {
            mon.setBackgroundColor(getResources().getColor(R.color.bgColor));
            mon.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            mon.setBackgroundResource(R.mipmap.rect);
            mon.setTextColor(Color.WHITE);
        }

        if (!thuChecked) {
            Thu.setBackgroundColor(getResources().getColor(R.color.bgColor));

            Thu.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Thu.setBackgroundResource(R.mipmap.rect);

            Thu.setTextColor(Color.WHITE);
        }

        if (!wedChecked) {
            Wed.setBackgroundColor(getResources().getColor(R.color.bgColor));

            Wed.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Wed.setBackgroundResource(R.mipmap.rect);

            Wed.setTextColor(Color.WHITE);
        }

        if (!tueChecked) {
            tue.setBackgroundColor(getResources().getColor(R.color.bgColor));

            tue.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            tue.setBackgroundResource(R.mipmap.rect);

            tue.setTextColor(Color.WHITE);
        }

        if (!friChecked) {
            Fri.setBackgroundColor(getResources().getColor(R.color.bgColor));

            Fri.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Fri.setBackgroundResource(R.mipmap.rect);

            Fri.setTextColor(Color.WHITE);
        }

        if (!satChecked) {
            Sat.setBackgroundColor(getResources().getColor(R.color.bgColor));

            Sat.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Sat.setBackgroundResource(R.mipmap.rect);

            Sat.setTextColor(Color.WHITE);
        }

        if (!sunChecked) {
            sun.setBackgroundColor(getResources().getColor(R.color.bgColor));

            sun.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            sun.setBackgroundResource(R.mipmap.rect);

            sun.setTextColor(Color.WHITE);
        }


    }


    /**
     * Returns whether the tapped day may be toggled, given its current state. Switching a day on
     * is always allowed. Switching one off is refused with a toast when it is the only selected
     * day, since days then counts just that one, unless Utils.isMtuFirmware is true, in which case
     * zero days is allowed.
     */
    boolean checkAtLeastOneDay(boolean cur) {
        if (!cur) {
            return true;
        }
        int days = 0;
        if (monChecked) days++;
        if (tueChecked) days++;
        if (wedChecked) days++;
        if (thuChecked) days++;
        if (friChecked) days++;
        if (satChecked) days++;
        if (sunChecked) days++;

        if (days <= 1 && !Utils.isMtuFirmware(getApplicationContext())) {
            Utils.showToast(getApplicationContext(), getString(R.string.reminOne));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Each day case checks, flips its flag, then refreshes so repeatCycle and styling stay in
        // step; a refused toggle returns without refreshing.
        switch (v.getId()) {
            case R.id.sun:
                if (!checkAtLeastOneDay(sunChecked)) {
                    return;
                }
                sunChecked = !sunChecked;

                refreshDayViews();
                break;

            case R.id.mon:
                if (!checkAtLeastOneDay(monChecked)) {
                    return;
                }
                monChecked = !monChecked;
                refreshDayViews();

                break;
            case R.id.tue:
                if (!checkAtLeastOneDay(tueChecked)) {
                    return;
                }
                tueChecked = !tueChecked;
                refreshDayViews();

                break;
            case R.id.Wed:
                if (!checkAtLeastOneDay(wedChecked)) {
                    return;
                }
                wedChecked = !wedChecked;
                refreshDayViews();

                break;
            case R.id.Thu:
                if (!checkAtLeastOneDay(thuChecked)) {
                    return;
                }
                thuChecked = !thuChecked;
                refreshDayViews();

                break;
            case R.id.Sat:
                if (!checkAtLeastOneDay(satChecked)) {
                    return;
                }
                satChecked = !satChecked;
                refreshDayViews();

                break;
            case R.id.Fri:
                if (!checkAtLeastOneDay(friChecked)) {
                    return;
                }
                friChecked = !friChecked;
                refreshDayViews();

                break;

            case R.id.set_btn:
                saveClock();
                break;

        }
    }


}

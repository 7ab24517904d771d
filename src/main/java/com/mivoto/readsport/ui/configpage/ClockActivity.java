/*
 * Lists the alarms loaded from ClockManager for the device's factory and keeps that same list as
 * the adapter's data. Adding and editing both go through ClockSettingActivity. The edited alarm
 * comes back with its serial and either replaces the alarm with that serial or is appended. Every
 * change, including a switch toggle, goes through save(), which stores the whole list locally and
 * then sends it to the band.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.manager.ClockManager;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.Clock;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * The band's alarms: each one is edited in ClockSettingActivity, switched on or off here, stored
 * by ClockManager and written to the band.
 */
public class ClockActivity extends BaseActivity {
    /** The band keeps five alarms (OdmSdk reads slots 0 to 4). */
    private static final int MAX_CLOCKS = 5;
    private static final int REQUEST_EDIT = 1;

    ClockManager clockManager;
    List<Clock> clocks;
    BaseQuickAdapter<Clock, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.alarm_clock));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        clockManager = ClockManager.getInstance(getApplicationContext());
        clocks = clockManager.getLocalAlarmInfo(AppArgs.getInstance(getApplicationContext()).getDeviceFactory());
        adapter = new BaseQuickAdapter<Clock, BaseViewHolder>(R.layout.item_clock, clocks) {
            @Override
            protected void convert(BaseViewHolder helper, Clock item) {
                helper.setText(R.id.txtTime, item.getTime());
                helper.setText(R.id.txtRepeat, repeatText(item.repeat));
                CompoundButton switchClock = helper.getView(R.id.switchClock);
                // The listener is cleared before setChecked; otherwise a recycled row would fire
                // the previous alarm's listener and save a wrong state.
                switchClock.setOnCheckedChangeListener(null);
                switchClock.setChecked(item.isEnable);
                switchClock.setOnCheckedChangeListener((button, on) -> {
                    // The switch changes the Clock object inside the list, so save() sends the
                    // change without any list update.
                    item.setEnable(on);
                    save();
                });
                helper.itemView.setOnClickListener(v -> edit(item));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnAdd).setOnClickListener(v -> addClock());
    }

    private void addClock() {
        // The limit is checked only when adding; edits of existing alarms are always allowed.
        if (clocks.size() >= MAX_CLOCKS) {
            Utils.showToast(getApplicationContext(), getString(R.string.alarm_full));
            return;
        }
        Clock clock = new Clock();
        // A new alarm is not in the list until the editor returns it with result 1, so a cancelled
        // edit leaves nothing behind.
        clock.serial = freeSerial();
        clock.time = "08:00";
        edit(clock);
    }

    private int freeSerial() {
        // Returns the smallest serial that no alarm uses; with serials 0, 1 and 3 it returns 2.
        for (int serial = 0; ; serial++) {
            boolean used = false;
            for (Clock clock : clocks) {
                used |= clock.serial == serial;
            }
            if (!used) {
                return serial;
            }
        }
    }

    private void edit(Clock clock) {
        startActivityForResult(new Intent(this, ClockSettingActivity.class).putExtra("clock", clock), REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor must answer with result code 1 and the clock extra; any other result is taken
        // as cancelled.
        if (requestCode != REQUEST_EDIT || resultCode != 1 || data == null) {
            return;
        }
        Clock edited = (Clock) data.getSerializableExtra("clock");
        int index = clocks.size();
        // Matching is by serial, so a new alarm, whose serial is free, falls through to the
        // append.
        for (int i = 0; i < clocks.size(); i++) {
            if (clocks.get(i).serial == edited.serial) {
                index = i;
            }
        }
        if (index < clocks.size()) {
            clocks.set(index, edited);
        } else {
            clocks.add(edited);
        }
        adapter.notifyDataSetChanged();
        save();
    }

    private void save() {
        // The local store is written first and the band second, each with the whole list.
        clockManager.setClockList(clocks);
        clockManager.saveAlarmInfo();
        HardSdk.getInstance().setAlarmList(clocks);
    }

    /** The days of the weekday bits (bit 0 Monday to bit 6 Sunday) by their short names. */
    private static String repeatText(int repeat) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int bit = 0; bit < 7; bit++) {
            if ((repeat & (1 << bit)) != 0) {
                // getShortWeekdays is indexed by the Calendar constants, with Sunday at 1 and
                // Monday at 2, hence the shift. Example: repeat 65 sets bits 0 and 6 and reads as
                // Monday's short name, then Sunday's.
                text.append(names[bit == 6 ? 1 : bit + 2]).append(' ');
            }
        }
        return text.toString().trim();
    }
}

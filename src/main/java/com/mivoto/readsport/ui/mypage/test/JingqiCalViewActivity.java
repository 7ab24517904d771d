/*
 * Shows one month as a grid of day cells, each coloured by the cycle state that
 * JqDataUtils.stateOf works out from the start day, cycle gap and period length stored in AppArgs.
 * moveMonth shifts the shared month calendar, rebuilds the days list from it and tells DayAdapter
 * to redraw. DayAdapter only reads that list, and it reads the settings again for every cell. The
 * first fill happens in onResume rather than onCreate, so coming back from the edit screen redraws
 * the grid with the new settings.
 */
package com.mivoto.readsport.ui.mypage.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.mypage.jingQiActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** A month calendar of the menstrual cycle states worked out from the stored settings; the button below edits them. */
public class JingqiCalViewActivity extends BaseActivity {
    /**
     * Indexed by the value stateOf returns, so the order must follow JqDataUtils: 0 period, 1
     * predicted, 2 safe, 3 ovulation window, 4 ovulation day. Each return in stateOf is one of
     * those five constants, so the index stays in range.
     */
    private static final int[] STATE_COLORS = {0xFFF96986, 0xFFE89AAA, 0xFF51AFF6, 0xFFC060D0, 0xFFE817FB};
    TextView txtMonth;
    GridView gridDays;
    /**
     * Always kept on day 1 of the shown month. The padding count in moveMonth depends on this, and
     * so does month arithmetic: adding a month to day 1 never clamps to a shorter month or skips
     * one.
     */
    final Calendar month = Calendar.getInstance(Locale.ENGLISH);
    /**
     * One entry per grid cell: an empty string for each blank before day 1, then one "yyyy-MM-dd"
     * string per day of the month.
     */
    final List<String> days = new ArrayList<>();
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqi_calendar);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.shengliZhouqi));
        findViewById(R.id.btnEdit).setOnClickListener(v -> startActivity(new Intent(this, jingQiActivity.class)));
        appArgs = AppArgs.getInstance(getApplicationContext());
        txtMonth = findViewById(R.id.txtMonth);
        gridDays = findViewById(R.id.gridDays);
        gridDays.setAdapter(new DayAdapter());
        // Pins the calendar to day 1 before any moveMonth call; see the month field.
        month.set(Calendar.DAY_OF_MONTH, 1);
        findViewById(R.id.btnPrev).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.btnNext).setOnClickListener(v -> moveMonth(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 rebuilds the current month without moving it, which also picks up changes made
        // in jingQiActivity.
        moveMonth(0);
    }

    private void moveMonth(int by) {
        month.add(Calendar.MONTH, by);
        // Renders as a four-digit year, a dash and a two-digit month.
        txtMonth.setText(String.format(Locale.ENGLISH, "%tY-%tm", month, month));
        days.clear();
        // Works on a copy so that stepping through the days leaves month on day 1.
        Calendar day = (Calendar) month.clone();
        // Calendar.SUNDAY is 1, so a month whose first day is a Wednesday (4) gets three blanks (i
        // = 1, 2, 3) and its first date falls in the fourth cell of the row.
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        // The real length of this month, from 28 to 31.
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            // %tF gives yyyy-MM-dd, the form that stateOf takes and that getView cuts with
            // substring(8).
            days.add(String.format(Locale.ENGLISH, "%tF", day));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        ((BaseAdapter) gridDays.getAdapter()).notifyDataSetChanged();
    }

    class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their old text, colour and typeface, so every property is set
            // again on each call; that is why blank cells reset their text and background.
            TextView view = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            view.setGravity(Gravity.CENTER);
            view.setHeight(DensityUtils.dip2px(parent.getContext(), 40));
            String date = days.get(position);
            if (TextUtils.isEmpty(date)) {
                view.setText("");
                view.setBackgroundColor(Color.TRANSPARENT);
                return view;
            }
            // Characters from index 8 are the two day digits, and parseInt drops a leading zero:
            // "05" shows as "5".
            view.setText(String.valueOf(Integer.parseInt(date.substring(8))));
            view.setTextColor(Color.WHITE);
            // Today's date is built in the same %tF form, so an exact string match marks today's
            // cell in bold.
            view.setTypeface(null, date.equals(String.format(Locale.ENGLISH, "%tF", Calendar.getInstance())) ? Typeface.BOLD : Typeface.NORMAL);
            int state = JqDataUtils.stateOf(appArgs.getJingqiStartDay(), appArgs.getJingqiGap(), appArgs.getJingqiDuration(), date);
            view.setBackgroundColor(STATE_COLORS[state]);
            return view;
        }
    }
}

/*
 * Builds a date-picking dialog entirely in code: a header with previous and next arrows around a
 * month title, a row of short weekday names, and a CalendarView. An OnCalenderListener ties the
 * view to the date set. It marks the days found in the set and forwards a click on a marked day to
 * the caller's OnDateSelected, then closes the dialog. It also writes the month into the title
 * whenever the view reports one through slideDate. The arrows and the constructor all move the
 * view through showMonth.
 */
package com.mivoto.readsport.ui.homepage.calendarlibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CalendarView;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CustomDate;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.RecordState;
import com.mivoto.readsport.utils.DensityUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * Month calendar for jumping to a date. Only the dates in the given set ("yyyy-MM-dd", the days
 * that have data) are marked and can be picked; picking one reports it and closes the calendar.
 * The arrows page between months.
 */
public class CalendarPopupWindow extends Dialog {

    /**
     * Called with the picked day just before the dialog closes.
     */
    public interface OnDateSelected {
        void onDateSelected(Date date);
    }

    private final CalendarView calendarView;
    private final TextView title;

    public CalendarPopupWindow(Activity activity, Set<String> dates, OnDateSelected listener) {
        super(activity);
        int pad = DensityUtils.dip2px(activity, 12);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(activity);
        // A weight of 0 only gives the arrows the wider 12dp padding in text(). The title's share
        // of the row comes from the LayoutParams passed to addView.
        TextView previous = text("\u2039", 0);
        title = text("", 1f);
        TextView next = text("\u203A", 0);
        header.addView(previous);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        content.addView(header);

        LinearLayout weekdays = new LinearLayout(activity);
        // getShortWeekdays is indexed by the Calendar constants SUNDAY to SATURDAY and leaves
        // index 0 unused, so the loop yields seven names starting with Sunday.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            weekdays.addView(text(names[d], 1f), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(weekdays);

        calendarView = new CalendarView(activity, new OnCalenderListener() {
            @Override
            public RecordState setSignDateStatus(CustomDate date) {
                // clickDate also uses this check. A null set marks no day.
                return dates != null && dates.contains(date.formatYMD()) ? RecordState.RECORDED : null;
            }

            @Override
            public int setProgressValue(CustomDate date) {
                return 0;
            }

            @Override
            public void clickDate(CustomDate date) {
                // A click on a day outside the set does nothing, and the dialog stays open.
                if (setSignDateStatus(date) == RecordState.RECORDED) {
                    listener.onDateSelected(date.toDate());
                    dismiss();
                }
            }

            @Override
            public void slideDate(CustomDate date) {
                // The month is zero-padded, so month 3 shows as 03.
                title.setText(String.format("%d-%02d", date.year, date.month));
            }

            @Override
            public void changeRowCount(int rowCount) {
            }

            @Override
            public void onMeasureCellHeight(int cellHeight) {
            }
        });
        content.addView(calendarView);
        previous.setOnClickListener(v -> showMonth(-1));
        next.setOnClickListener(v -> showMonth(1));
        showMonth(0);
        setContentView(content);
    }

    private TextView text(String value, float weight) {
        TextView t = new TextView(getContext());
        t.setText(value);
        t.setTextColor(0xFF333333);
        t.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dip2px(getContext(), weight > 0 ? 4 : 12);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /**
     * offset counts months from the month the view currently shows: -1 and 1 for the arrows, 0 to
     * redraw that month.
     */
    private void showMonth(int offset) {
        calendarView.showMonth(calendarView.getMonth().plusMonths(offset));
        calendarView.notifyShown();
    }
}

package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;

/**
 * Summary of one recorded track: sport type, date and time, then one labelled row per figure.
 * Values are shown as given; the distance is followed by the unit set with setKmUnit.
 */
public class DetailItemView extends LinearLayout {
    private final TextView sportType, date, time, duration, distance, kmUnit, aveSpeed, speed, calo, step;

    public DetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        sportType = cell(header, 1f);
        sportType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        date = cell(header, 0);
        time = cell(header, 0);
        duration = labelled(R.string.duration);
        LinearLayout distanceRow = row();
        cell(distanceRow, 1f).setText(R.string.licheng);
        distance = cell(distanceRow, 0);
        kmUnit = cell(distanceRow, 0);
        kmUnit.setText(R.string.kilometer);
        aveSpeed = labelled(R.string.avgSpeed);
        speed = labelled(R.string.pace);
        calo = labelled(R.string.caloies);
        step = labelled(R.string.stepNum);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, float weight) {
        TextView t = new TextView(getContext());
        t.setTextColor(0xFF333333);
        t.setPadding(12, 8, 12, 8);
        row.addView(t, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    private TextView labelled(int label) {
        LinearLayout row = row();
        cell(row, 1f).setText(label);
        return cell(row, 0);
    }

    public void setSportType(String type) {
        sportType.setText(type);
    }

    /** The date part (before the first space) of a "date time" text. */
    public void setDate2(String dateTime) {
        date.setText(dateTime == null ? "" : dateTime.split(" ")[0]);
    }

    /** The time part (after the first space) of a "date time" text, if it has one. */
    public void setDateTime(String dateTime) {
        int space = dateTime == null ? -1 : dateTime.indexOf(' ');
        time.setText(space < 0 ? "" : dateTime.substring(space + 1));
    }

    public void setDuration(String value) {
        duration.setText(value);
    }

    public void setDistance2(String value) {
        distance.setText(value);
    }

    public void setKmUnit(String unit) {
        kmUnit.setText(unit);
    }

    public void setAveSpeed(String value) {
        aveSpeed.setText(value);
    }

    public void setSpeed(String value) {
        speed.setText(value);
    }

    public void setTxtCalo(String value) {
        calo.setText(value);
    }

    public void setStep(String value) {
        step.setText(value);
    }
}

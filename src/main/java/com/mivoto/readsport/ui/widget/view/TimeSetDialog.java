package com.mivoto.readsport.ui.widget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.mivoto.readsport.R;

/**
 * Time of day picker opened at the given minutes after midnight. OK hands hour and minute to the
 * listener as plain numbers ("7", "5"); cancel reports onCancel.
 */
public class TimeSetDialog extends AlertDialog {

    public interface OnSelectItemValue {
        void onOk(String firstVlaue, String secondValue);

        void onCancel();
    }

    public TimeSetDialog(Context context, int minutes, String title, OnSelectItemValue listener) {
        super(context);
        TimePicker picker = new TimePicker(context);
        picker.setIs24HourView(true);
        picker.setHour(minutes / 60 % 24);
        picker.setMinute(minutes % 60);
        setTitle(title);
        setView(picker);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> listener.onCancel());
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure),
                (d, w) -> listener.onOk(String.valueOf(picker.getHour()), String.valueOf(picker.getMinute())));
    }
}

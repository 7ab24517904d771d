/*
 * Bottom-sheet dialog with three wheel pickers, for hours (00-23), minutes (00-99) and seconds
 * (00-59), used to choose a duration. The constructor splits a total second count into zero-padded
 * hour, minute and second strings. init runs from onCreate: it builds the wheels, selects those
 * strings and attaches change handlers that keep the three fields matched to the wheels. While the
 * minute is 00, the minute and second handlers push any second below 30 up to 30. OK passes the
 * three strings to the listener.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class RopeDwonTimeSetDialog extends Dialog implements View.OnClickListener {

    private final String tag = RopeDwonTimeSetDialog.class.getSimpleName();

    private Context context;

    NumberPickerView hourPicker;
    NumberPickerView minutePicker;
    NumberPickerView secondPicker;
    TextView okButton;
    TextView cancelButton, tipText;
    OnSelectItemValue listener;
    /**
     * Current selections as zero-padded strings. They start from the constructor split, are
     * replaced by wheel labels on each change, and are exactly what OK reports.
     */
    String hour = null;
    String minute = null;
    String second = null;
    String tipMessage = "";

    private String[] hourValues;
    private String[] minuteValues;
    private String[] secondValues;

    public enum Type {
        LONGSIT
    }


    public RopeDwonTimeSetDialog(Context context, int defaultSeconds, String tipMessage, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // Hour is total/3600, minute is (total%3600)/60 and second is
        // total%60. For example, 3725 gives "01", "02", "05".
        this.hour = formatData("" + defaultSeconds / (60 * 60));
        this.second = formatData("" + (defaultSeconds % 60));
        this.minute = formatData("" + ((defaultSeconds % 3600) / 60));
        this.listener = listener;
        this.tipMessage = tipMessage;
    }

    /**
     * Called from init once the pickers exist. Starting indexes come from looking up the
     * constructor strings in the label lists. An hour of 24 or more (86400 seconds upward) is not
     * in the list and falls back to 00. Minute and second come from remainders below 60, so both
     * lookups find a label.
     */
    private void initPickerValues() {
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();

        for (int i = 0; i <= 23; i++) {
            hourList.add(formatData("" + i));
        }
        hourValues = hourList.toArray(new String[hourList.size()]);

        minuteList.clear();

        for (int i = 0; i <= 99; i++) {
            minuteList.add(formatData("" + i));
        }

        secondList.clear();
        for (int i = 0; i <= 59; i++) {
            secondList.add(formatData("" + i));
        }

        minuteValues = minuteList.toArray(new String[minuteList.size()]);
        secondValues = secondList.toArray(new String[secondList.size()]);

        int defaultHour = hourList.indexOf(hour);
        int defaultMinute = minuteList.indexOf(minute);
        int defaultSecond = minuteList.indexOf(second);
        if (defaultHour < 0) {
            defaultHour = 0;
        }

        hourPicker.setDisplayedValuesAndPickedIndex(hourValues, defaultHour, false);
        minutePicker.setDisplayedValuesAndPickedIndex(minuteValues, defaultMinute, false);
        secondPicker.setDisplayedValuesAndPickedIndex(secondValues, defaultSecond, false);
    }

    /**
     * Prepends one zero when the length is odd, so "7" becomes "07", "12" stays as it is, and
     * "100" becomes "0100".
     */
    public static String formatData(String data) {
        String result = data;
        if (data.length() % 2 == 1) {
            result = "0" + data;
        }
        return result;
    }

    private void onHourChanged(NumberPickerView picker, int oldVal, int newVal) {
        hour = hourValues[newVal];
    }

    private void onSecondChanged(NumberPickerView picker, int oldVal, int newVal) {
        // Reads the stored minute before taking the new second. While the minute is 00, a second
        // index below 30 is overridden: the field becomes "30" and the wheel moves to index 30. So
        // with minute 00 the seconds never stay below 30, whatever the hour.
        int minVal = Integer.valueOf(minute);
        second = secondValues[newVal];
        LogUtil.log(tag, "npvSecondValue oldVal: " + oldVal + "  newVal: " + newVal);
        if (minVal == 0) {
            if (newVal < 30) {
                second = "30";
                secondPicker.setDisplayedValuesAndPickedIndex(secondValues, 30, true);
            }
        }
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ropetime_set, null);
        hourPicker = view.findViewById(R.id.picker_hour);
        minutePicker = view.findViewById(R.id.picker_minute);
        secondPicker = view.findViewById(R.id.picker_second);
        okButton = view.findViewById(R.id.txtOk);
        cancelButton = view.findViewById(R.id.txtCancel);
        tipText = view.findViewById(R.id.txtTip);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(view);
        tipText.setText(tipMessage);
        hourPicker.setWrapSelectorWheel(false);
        minutePicker.setWrapSelectorWheel(false);
        secondPicker.setWrapSelectorWheel(false);
        initPickerValues();

        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            onHourChanged(picker, oldVal, newVal);
        });

        minutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView numberPickerView, int i, int i1) {
                // Mirror of the second-wheel rule. Moving the minute to index 0 ("00") while the
                // stored second is below 30 forces the second to "30" and moves that wheel to it.
                minute = minuteValues[i1];
                int secondVal = Integer.valueOf(second);
                LogUtil.log(tag, "npvMinValue oldVal: " + i + "  newVal: " + i1);
                if (i1 == 0) {
                    if (secondVal < 30) {
                        second = "30";
                        secondPicker.setDisplayedValuesAndPickedIndex(secondValues, 30, true);
                    }
                }

            }
        });

        secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            onSecondChanged(picker, oldVal, newVal);
        });


    }


    @Override
    public void onClick(View v) {
        // OK sends the three padded strings and closes only when a listener is set. For example,
        // 3725 seconds left untouched sends "01", "02", "05". Cancel closes without calling
        // onCancel.
        switch (v.getId()) {
            case R.id.txtOk:
                if (listener != null) {
                    listener.onOk(hour, minute, second);
                    dismiss();
                }
                break;
            case R.id.txtCancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge and clears the decor padding before the content is
        // built.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        init();
    }

    public interface OnSelectItemValue {
        public void onOk(String h, String m, String s);

        public void onCancel();
    }
}

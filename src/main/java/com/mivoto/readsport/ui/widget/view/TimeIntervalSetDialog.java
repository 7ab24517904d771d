/*
 * A dialog at the bottom of the screen with a number picker of fixed durations. It preselects the
 * duration passed in, tracks the picked value and hands it as a string to the listener's onOk when
 * OK is tapped. onCreate places the window and calls init, which inflates the layout, wires both
 * buttons and fills the picker, so the picker exists only once the dialog is created.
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

import com.mivoto.readsport.R;

import java.util.ArrayList;
import java.util.List;

public class TimeIntervalSetDialog  extends Dialog implements View.OnClickListener {

    private Context context;

    TextView okButton;
    TextView cancelButton;
    OnSelectItemValue listener;
    NumberPickerView picker;

    String selectedValue = null;

    private String[] values;

    public TimeIntervalSetDialog(Context context, int duration,String value, OnSelectItemValue listener_) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // duration is kept as its decimal string so it can be matched against the picker entries,
        // for example 120 becomes "120".
        selectedValue = "" + duration;
        listener = listener_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow(); //得到对话框的窗口．
        window.setGravity(Gravity.BOTTOM); //设置对话框显示位置
        // Clears the decor view's default padding around the dialog content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        init();
    }

    private void setupPicker() {
        List<String> list = new ArrayList<String>();
        list.clear();

        list.add("45");
        list.add("60");
        list.add("120");
        list.add("180");
        list.add("240");

        values = list.toArray(new String[list.size()]);
        // A duration that is not in the list shows the first entry, "45", which OK then returns.
        int i = list.indexOf(selectedValue);
        if (i == -1)
            i = 0;
        picker.setDisplayedValuesAndPickedIndex(values, i, false);
        // Storing the shown entry means pressing OK without scrolling returns what the picker
        // displays.
        selectedValue = values[i];
    }

    public static String formatData(String data) {
        // Pads an odd-length string with one leading zero: "5" becomes "05" and "123" becomes
        // "0123", while even lengths pass through unchanged.
        if (data.length() % 2 == 1) {
            data = "0" + data;
        }
        return data;
    }

    public void init() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_timegap, null);
        picker = dialog.findViewById(R.id.picker_minute);
        okButton = dialog.findViewById(R.id.txtOk);
        cancelButton = dialog.findViewById(R.id.txtCancel);
        TextView hourLabel = dialog.findViewById(R.id.txtTip);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(dialog);


        // setupPicker needs picker, which is assigned above. The change listener is added only
        // afterwards, so it is not yet attached while the initial index is applied.
        setupPicker();
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is an index into values, because the picker was given that array.
                selectedValue = values[newVal];
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancel: {
                TimeIntervalSetDialog.this.dismiss();
                break;
            }
            case R.id.txtOk: {
                // OK calls onOk and dismisses only when a listener is set. With no listener, the
                // dialog stays open.
                if (listener != null) {
                    listener.onOk(selectedValue);
                    TimeIntervalSetDialog.this.dismiss();
                }
                break;

            }
            default:
                break;
        }
    }

    public enum Type {
        LONGSIT
    }

    public interface OnSelectItemValue {
        void onOk(String value);

        void onCancel();
    }

}

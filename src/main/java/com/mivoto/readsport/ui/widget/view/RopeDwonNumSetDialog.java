/*
 * Bottom-sheet dialog with one wheel picker for choosing either a count (50 to 200 in steps of 50)
 * or a duration in seconds (20 to 60 in steps of 10), each list ending in a custom entry. The mode
 * is set by the five-argument constructor and defaults to count. In init it decides which setup
 * method fills the wheel and which change handler is attached. The starting value is clamped and
 * snapped onto the list, each wheel change updates selectedValue, and OK hands that value to the
 * listener as a string, with -1 standing for the custom entry.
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

public class RopeDwonNumSetDialog extends Dialog implements View.OnClickListener {
    public static int NUM_MODE = 0; //次数模式
    public static int DURATION_MODE = 1; //时长模式

    private int mode = NUM_MODE;//默认是次数模式
    private Context context;
    OnSelectItemValue listener;
    NumberPickerView picker;
    TextView okButton;
    TextView cancelButton, tipText;
    private String[] displayedValues;
    String tipMessage = "";
    /**
     * Holds the constructor's default until a setup method clamps and snaps it, then the number
     * under the wheel, or -1 for the trailing custom entry; this is what OK reports.
     */
    int selectedValue = 0;

    public RopeDwonNumSetDialog(Context context, int defalutValue, String tipMessage, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.selectedValue = defalutValue;
        this.listener = listener;
        this.tipMessage = tipMessage;

    }

    /**
     * Builds the labels 50, 100, 150 and 200 plus the custom string, so the custom entry is always
     * index 4. The default is clamped, then snapped down by integer division: 120 gives index (120
     * - 50) / 50 = 1, so the wheel starts on 100 and selectedValue becomes 100. Wrapping is off,
     * so the wheel stops at both ends.
     */
    private void setupCountPicker() {
        List<String> list = new ArrayList<>();
        picker.setWrapSelectorWheel(false);

        for (int i = 50; i <= 200; i += 50) {
            list.add("" + i);
        }
        list.add(context.getString(R.string.customD));

        displayedValues = list.toArray(new String[list.size()]);
        if (selectedValue < 50) {
            selectedValue = 50;
        }
        if (selectedValue > 200) {
            selectedValue = 100;
        }

        int defaultInde = (selectedValue - 50) / 50;
        selectedValue = Integer.valueOf(list.get(defaultInde));
        picker.setDisplayedValuesAndPickedIndex(displayedValues, defaultInde, false);
    }

    /**
     * Same scheme with labels 20 to 60 in steps of 10 (custom entry at index 5), and the seconds
     * hint is shown from the start. A default of 45 gives index (45 - 20) / 10 = 2 and snaps to
     * 40, while 75 is clamped to 60 at index 4.
     */
    private void setupSecondPicker() {
        List<String> list = new ArrayList<>();
        picker.setWrapSelectorWheel(false);

        for (int i = 20; i <= 60; i += 10) {
            list.add("" + i);
        }
        list.add(context.getString(R.string.customD));

        displayedValues = list.toArray(new String[list.size()]);
        if (selectedValue < 20) {
            selectedValue = 20;
        }
        if (selectedValue > 60) {
            selectedValue = 60;
        }

        picker.setHintText(getContext().getString(R.string.second));
        int defaultInde = (selectedValue - 20) / 10;
        selectedValue = Integer.valueOf(list.get(defaultInde));
        picker.setDisplayedValuesAndPickedIndex(displayedValues, defaultInde, false);
    }

    private void onCountChanged(NumberPickerView picker, int oldVal, int newVal) {
        // The last index holds the custom label, which is not a number, so it is marked with -1
        // and the unit hint is cleared instead of parsing the label.
        if (newVal == displayedValues.length - 1) {
            selectedValue = -1;
            this.picker.setHintText("");
        } else {
            this.picker.setHintText(context.getString(R.string.ge));
            selectedValue = Integer.parseInt(displayedValues[newVal]);
        }
    }

    private void onSecondChanged(NumberPickerView picker, int oldVal, int newVal) {
        if (newVal == displayedValues.length - 1) {
            selectedValue = -1;
            this.picker.setHintText("");
        } else {
            // Same rule as onCountChanged, but with the seconds unit as the hint.
            this.picker.setHintText(context.getString(R.string.second));
            selectedValue = Integer.parseInt(displayedValues[newVal]);

        }
    }

    /**
     * Runs from onCreate. The views must be found and the content view set before a setup method
     * runs, because both setup methods write into picker. The change handler is attached only
     * after the starting index has been set.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ropenum_set, null);
        picker = view.findViewById(R.id.picker_hour);
        okButton = view.findViewById(R.id.txtOk);
        cancelButton = view.findViewById(R.id.txtCancel);
        tipText = view.findViewById(R.id.txtTip);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(view);
        tipText.setText(tipMessage);

        if (mode == NUM_MODE) {
            setupCountPicker();
            picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                onCountChanged(picker, oldVal, newVal);
            });
        } else { //时长模式
            setupSecondPicker();
            picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                onSecondChanged(picker, oldVal, newVal);
            });
        }


    }


    @Override
    public void onClick(View v) {
        // OK passes selectedValue as text (for example "100" or "-1") and closes only when a
        // listener is set. Cancel closes without calling onCancel.
        switch (v.getId()) {
            case R.id.txtOk:
                if (listener != null) {
                    listener.onOk("" + selectedValue);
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
        // Pins the window to the bottom edge and clears the decor padding so the content sits
        // flush against the window edges.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        init();
    }

    /**
     * @param mode  模式：次数模式 时长模式
     */
    public RopeDwonNumSetDialog(Context context, int defalutValue, String tipMessage, int mode, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.selectedValue = defalutValue;
        this.listener = listener;
        this.tipMessage = tipMessage;
        this.mode = mode;
    }

    /**
     * Result callback; within this dialog only onOk is ever invoked.
     */
    public interface OnSelectItemValue {
        public void onOk(String value);

        public void onCancel();
    }
}

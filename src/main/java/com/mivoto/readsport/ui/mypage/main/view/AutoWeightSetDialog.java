/*
 * Bottom-anchored dialog that lets the user pick a weight as a whole-number part plus one decimal
 * digit, in pounds, jin or kilograms depending on unitType. The constructor turns the incoming
 * weight into text once. onCreate positions the window and then calls setupView, which splits that
 * text at the decimal point, fills both pickers and preselects the current value. Change listeners
 * on the two wheels keep selectedValue and selectedDecimal in step, and the OK button hands both
 * strings to OnSelectItemValue before closing.
 */
package com.mivoto.readsport.ui.mypage.main.view;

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
import com.mivoto.readsport.utils.HealthUtil;
import com.mivoto.readsport.utils.MCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoWeightSetDialog extends Dialog implements View.OnClickListener {
    NumberPickerView valuePicker;
    NumberPickerView unitPicker;

    /**
     * Digits "0" to "9" for the decimal wheel; built in setupView, so it is null until the dialog
     * has been created.
     */
    String[] decimalDigits = null;
    private String[] displayValues;
    /**
     * Scratch list reused by each load method; it is cleared first so switching loaders never
     * mixes ranges.
     */
    private List<String> valueList = new ArrayList<>();
    TextView okButton;
    TextView cancelButton;
    /**
     * Current wheel text for the whole and decimal parts, passed unchanged to onOk; both stay null
     * if setupView never reaches its assignments.
     */
    String selectedValue = null;
    String selectedDecimal = null;
    private Context context;
    int unitType;
    /**
     * Weight already converted to the chosen unit, as text; setupView expects an integer part
     * before "." and a single digit after it.
     */
    String weightText;
    AutoWeightSetDialog.OnSelectItemValue listener;


    public AutoWeightSetDialog(Context context, float weightVal, int unitType, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.unitType = unitType;
        // Converted here once, so setupView works only on this text and never on the raw float.
        weightText = "" + MCommonUtil.keepOneDecimalStringNoRound(MCommonUtil.getAfterTransfWeight(unitType, weightVal));
        this.listener = listener;
    }

    /**
     * 241 whole-number entries, 60 through 300 inclusive; index i holds the value 60 + i.
     */
    private void loadJinValues() {
        valueList.clear();
        for (int i = 60; i <= 300; i++) {
            valueList.add(String.valueOf("" + i));
        }
        displayValues = valueList.toArray(new String[valueList.size()]);
    }
    /**
     * 121 entries, 30 through 150; index i holds 30 + i, which setupView relies on to compute the
     * picked index without searching.
     */
    private void loadKilogramValues() {
        valueList.clear();
        for (int i = 30; i <= 150; i++) {
            valueList.add(String.valueOf("" + i));
        }
        displayValues = valueList.toArray(new String[valueList.size()]);
    }
    /**
     * 482 entries, 70 through 551; index i holds 70 + i.
     */
    private void loadPoundValues() {
        valueList.clear();
        for (int i = 70; i <= 551; i++) {
            valueList.add(i + "");
        }
        displayValues = valueList.toArray(new String[valueList.size()]);
    }

    /**
     * Called with the wheel's new index; displayValues must be the array currently shown on
     * valuePicker, or the lookup returns the wrong text.
     */
    private void onWeightChanged(NumberPickerView parent, int position, int newVal) {
        selectedValue = displayValues[newVal];
    }

    public void setupView() {

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_hwweightsetting, null);
        this.valuePicker = (NumberPickerView)root.findViewById(R.id.picker_hour);
        this.unitPicker = (NumberPickerView)root.findViewById(R.id.picker_minute);
        this.okButton = (TextView)root.findViewById(R.id.txtOk);
        this.cancelButton = (TextView)root.findViewById(R.id.txtCancel);
        TextView txtType = (TextView)root.findViewById(R.id.txtType);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.setContentView(root);
        String weight = "";
        String typeWeight = "";
        int temp = 0;
        try {
            // For "65.3", weight becomes "65" and typeWeight "3".
            weight = this.weightText.split("\\.")[0];
            typeWeight = this.weightText.split("\\.")[1];
            List<String> list = new ArrayList<>();
            // temp records which digit matches the stored decimal; if none matches it stays 0 and
            // the wheel starts at "0".
            for (int i = 0; i <= 9; i++) {
                list.add("" + i);
                if (("" + i).equals(typeWeight)) {
                    temp = i;
                }
            }
            decimalDigits = list.toArray(new String[list.size()]);
            selectedDecimal = decimalDigits[temp];
            if (unitType == 1) {
                unitPicker.setHintText("lb");
                loadPoundValues();
                int index = 0;
                // Linear search for the integer part; a weight outside 70 to 551 lb finds nothing
                // and falls back to index 0, the lowest value.
                for (int i = 0; i < displayValues.length; i++) {
                    if (displayValues[i].equals(weight)) {
                        index = i;
                        break;
                    }
                }
                selectedValue = displayValues[index];
                valuePicker.setDisplayedValuesAndPickedIndex(displayValues,index,false);
            }else if (unitType == 2) {
                //斤
                unitPicker.setHintText(HealthUtil.getUnitState(unitType));
                loadJinValues();
                int index = 0;
                for (int i = 0; i < displayValues.length; i++) {
                    if (displayValues[i].equals(weight)) {
                        index = i;
                        break;
                    }
                }
                selectedValue = displayValues[index];
                valuePicker.setDisplayedValuesAndPickedIndex(displayValues,index,false);
            } else {
                //千克
                unitPicker.setHintText("kg");
                loadKilogramValues();
                // Kilograms are clamped instead of searched: 25 becomes 30 (index 0), 160 becomes
                // 150 (index 120), and 72 maps straight to index 42.
                int integerVal = Integer.parseInt(weight);
                if (integerVal < 30) {
                    integerVal = 30;
                }else if (integerVal >150) {
                    integerVal = 150;
                }
                selectedValue = displayValues[integerVal - 30];
                valuePicker.setDisplayedValuesAndPickedIndex(displayValues,integerVal - 30,false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        unitPicker.setDisplayedValuesAndPickedIndex(decimalDigits,temp,false);
        // The lambda passes the old index as the second argument, but onWeightChanged reads only
        // newVal.
        this.valuePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onWeightChanged(picker,oldVal,newVal));
        this.unitPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedDecimal = decimalDigits[newVal];
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks from other views fall through the switch unhandled.
        int id = v.getId();
        switch(id) {
            case R.id.txtCancel:
                this.dismiss();
                break;
            case R.id.txtOk:
                // With no listener, OK does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onOk(selectedValue,selectedDecimal);
                    this.dismiss();
                }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Anchors the sheet to the bottom of the screen with no decor padding before the content
        // is built.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        this.setupView();
    }

    /**
     * Callback receiving the whole-number text and the decimal digit text as separate strings, for
     * example "65" and "3".
     */
    public interface OnSelectItemValue {
        void onOk(String value,String valueF);
    }
}

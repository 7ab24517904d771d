/*
 * Bottom-anchored dialog for choosing the user's height, either as feet-and-inches text such as
 * 5'7" or as whole centimetres. onCreate loads the saved height string from AppArgs, then
 * setupView reads the saved unit, builds the matching value list, preselects the saved height and
 * shows a unit wheel. The value wheel's listener keeps selectedValue current, and OK passes it
 * with the unit to OnSelectItemValue.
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
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

public class HeightSetDialog extends Dialog implements View.OnClickListener {
    NumberPickerView valuePicker;
    NumberPickerView typePicker;

    /**
     * Saved height text from AppArgs; its format must match heightType, feet-inch text for 0 and
     * an integer string otherwise.
     */
    String height;
    String[] unitLabels = null;
    private String[] displayValues;
    private List<String> valueList = new ArrayList<>();
    TextView okButton;
    TextView cancelButton;
    String selectedValue = null;
    private Context context;
    /**
     * Overwritten in setupView from the stored "heightType" setting, so the constructor argument
     * reaches neither the pickers nor the callback.
     */
    int heightType;
    HeightSetDialog.OnSelectItemValue listener;


    public HeightSetDialog(Context context, int heightType, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.heightType = heightType;
        this.listener = listener;
    }

    private void loadCentimeterValues() {
        valueList.clear();
        // 201 entries, 50 through 250; index i holds 50 + i.
        for (int i = 50; i <= 250; i++) {
            valueList.add(String.valueOf("" + i));
        }
        displayValues = valueList.toArray(new String[valueList.size()]);
    }

    /**
     * Returns the index of the first entry whose feet equal the saved feet and whose inches are at
     * least the saved inches, or 0 if none do.
     */
    private int loadFootInchValues() {
        valueList.clear();

        int iFeet = 0, iFirstFt = 1;
        float iInch = 0.f, iFirstInch = 8.f;
        int cF = 0;

        // For 5'7" the parts are "5" and 7" ; the closing quote is cut off below, leaving 7 to
        // parse as the inches.
        String[] htArr = height.split("'");
        iFeet = Integer.valueOf(htArr[0]);
        if (htArr.length > 1) {
            String tmp = htArr[1];
            if (tmp.contains("\"")) {
                tmp = tmp.substring(0, tmp.indexOf("\""));
            }
            iInch = Float.valueOf(tmp);
        }

        // 79 entries from 1'8" upwards; remembers the first one at or above the saved height
        for (int i = 0; i < 79; i++) {
            valueList.add("" + iFirstFt + "'" + (int) iFirstInch + "\"");
            if (iFirstFt == iFeet && iFirstInch >= iInch && cF == 0) {
                cF = i;
            }

            // Inches roll over after 11, so entry i stands for 20 + i total inches: 5'7" is 67
            // inches at index 47, and the last entry, index 78, is 8'2".
            if (iFirstInch >= 11) {
                iFirstFt++;
                iFirstInch = 0;
            } else {
                iFirstInch++;
            }
        }
        displayValues = valueList.toArray(new String[valueList.size()]);
        return cF;
    }

    private void loadSavedHeight()
    {
        height = AppArgs.getInstance(context).getHeight();
    }


    public void setupView() {

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_hwsetting, null);
        valuePicker = (NumberPickerView) root.findViewById(R.id.valueView);
        typePicker = (NumberPickerView)root.findViewById(R.id.typeView);
        okButton = (TextView) root.findViewById(R.id.txtOk);
        cancelButton = (TextView) root.findViewById(R.id.txtCancel);
        TextView txtType = (TextView) root.findViewById(R.id.txtType);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(root);

        // Label order matches heightType: index 0 is inch for the feet-inch list, index 1 is cm.
        this.unitLabels = new String[]{this.getContext().getString(R.string.inch), this.getContext().getString(R.string.cm)};
        heightType = AppArgs.getInstance(this.getContext()).getInt("heightType", 0);

        valuePicker.setWrapSelectorWheel(false);
        if (heightType == 0) {
            valuePicker.setHintText(context.getString(R.string.ft));
            int cF = this.loadFootInchValues();
            // An exact text match overrides the approximate index from loadFootInchValues.
            for (int i = 0,len = this.displayValues.length; i < len; i++) {
                String ht = this.displayValues[i];
                if (ht.equals(height)) {
                    cF = i;
                    break;
                }
            }
            // Keeps the index inside the 79-entry list, whose last index is 78.
            if (cF >= 78) {
                cF = 78;
            }
            selectedValue = displayValues[cF];
            valuePicker.setDisplayedValuesAndPickedIndex(displayValues,cF,false);
        } else {
            valuePicker.setHintText(context.getString(R.string.cm));
            this.loadCentimeterValues();
            // Clamped to 50 through 250, then offset: 175 picks index 125 and 40 picks index 0.
            int height = Integer.parseInt(this.height);
            if (height < 50) {
                height = 50;
            } else if (height >= 250) {
                height = 250;
            }
            selectedValue = displayValues[height - 50];
            valuePicker.setDisplayedValuesAndPickedIndex(displayValues,height-50,false);
        }
        // The unit wheel gets no change listener, so turning it changes neither heightType nor the
        // value list.
        typePicker.setDisplayedValuesAndPickedIndex(unitLabels,heightType,false);


        valuePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedValue = displayValues[newVal];
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txtCancel:
                this.dismiss();
                break;
            case R.id.txtOk:
                // Without a listener, OK leaves the dialog open.
                if (listener != null) {
                    listener.onHeightSelected(selectedValue, heightType);
                    this.dismiss();
                }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The saved height must be loaded before setupView, which parses it.
        loadSavedHeight();
        setupView();
    }

    /**
     * Callback receiving the chosen text (feet-inch or centimetre) and the unit code read in
     * setupView.
     */
    public interface OnSelectItemValue {
        void onHeightSelected(String value, int unitType);
    }
}

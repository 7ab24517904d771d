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

/**
 * Bottom-sheet weight picker, the weight counterpart of HeightSetDialog. The unit comes from the
 * stored "weightType" setting (0 pounds, 44 to 550; 1 kilograms, 20 to 250, the default), and the
 * stored weight is preselected, clamped to that range.
 */
public class WeightSetDialog extends Dialog implements View.OnClickListener {

    public interface OnSelectItemValue {
        void onWeightSelected(String value, int unitType);
    }

    private final OnSelectItemValue listener;
    private String[] values;
    private String selectedValue;
    private int weightType;

    public WeightSetDialog(Context context, int weightType, OnSelectItemValue listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.weightType = weightType;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hwsetting, null);
        setContentView(root);
        NumberPickerView valuePicker = root.findViewById(R.id.valueView);
        NumberPickerView typePicker = root.findViewById(R.id.typeView);
        root.findViewById(R.id.txtOk).setOnClickListener(this);
        root.findViewById(R.id.txtCancel).setOnClickListener(this);
        ((TextView) root.findViewById(R.id.txtType)).setText(R.string.weight);

        AppArgs appArgs = AppArgs.getInstance(getContext());
        weightType = appArgs.getInt("weightType", 1);
        int min = weightType == 0 ? 44 : 20;
        int max = weightType == 0 ? 550 : 250;
        values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(min + i);
        int saved;
        try {
            saved = Math.round(Float.parseFloat(appArgs.getWeight()));
        } catch (NumberFormatException e) {
            saved = min;
        }
        int index = Math.max(0, Math.min(values.length - 1, saved - min));
        selectedValue = values[index];
        valuePicker.setWrapSelectorWheel(false);
        valuePicker.setDisplayedValuesAndPickedIndex(values, index, false);
        valuePicker.setOnValueChangedListener((picker, oldVal, newVal) -> selectedValue = values[newVal]);
        String[] units = {getContext().getString(R.string.pound), getContext().getString(R.string.kg)};
        typePicker.setDisplayedValuesAndPickedIndex(units, weightType == 0 ? 0 : 1, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtOk && listener != null) {
            listener.onWeightSelected(selectedValue, weightType);
        }
        dismiss();
    }
}

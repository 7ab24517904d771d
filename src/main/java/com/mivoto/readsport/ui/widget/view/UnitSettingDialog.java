/*
 * Shows a white radio group built in code, with metric as option 0 and imperial as option 1. The
 * option whose index equals selected starts checked. A click on either option reports its index to
 * the listener and dismisses the dialog.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DensityUtils;

/**
 * Choice between two units; for Type.METRIC index 0 is metric and 1 imperial. Picking one reports
 * its index and closes the dialog.
 */
public class UnitSettingDialog extends Dialog {

    public enum Type {
        METRIC
    }

    public interface OnUnitSelected {
        void onSelected(int index);
    }

    public UnitSettingDialog(Context context, Type type, int selected, OnUnitSelected listener) {
        super(context);
        int pad = DensityUtils.dip2px(context, 16);
        RadioGroup group = new RadioGroup(context);
        group.setBackgroundColor(Color.WHITE);
        group.setPadding(pad, pad, pad, pad);
        int[] labels = {R.string.metric, R.string.imperial};
        for (int i = 0; i < labels.length; i++) {
            RadioButton option = new RadioButton(context);
            option.setText(labels[i]);
            option.setTextColor(0xFF333333);
            // A selected value other than 0 or 1 leaves both options unchecked.
            option.setChecked(i == selected);
            // Copied to an effectively final local because the lambda cannot capture the changing
            // loop variable.
            int index = i;
            option.setOnClickListener(v -> {
                listener.onSelected(index);
                dismiss();
            });
            group.addView(option);
        }
        setContentView(group);
    }
}

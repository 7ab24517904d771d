/*
 * A centred vertical pair of text views built in code: a large value on top that starts as "--",
 * and a smaller label read from android:text. The getters hand out both views so callers can style
 * them directly.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value over its label. The label starts as the layout's android:text.
 */
public class ItemSelectorView extends LinearLayout {
    private final TextView txtValue;
    private final TextView txtLabel;

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        txtValue = new TextView(context);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        txtValue.setTextColor(0xFF333333);
        // The placeholder stays until setValue is called, so getValue returns "--" before then.
        txtValue.setText("--");
        addView(txtValue);
        txtLabel = new TextView(context);
        txtLabel.setTextColor(0xFF666666);
        // When the XML sets no android:text, getText(0) returns null and the label starts empty.
        // The TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        txtLabel.setText(a.getText(0));
        a.recycle();
        addView(txtLabel);
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }

    public String getValue() {
        // Returns whatever the value view currently shows, including any text set through
        // getTxtValue.
        return txtValue.getText().toString();
    }

    public void setTextLabel(String label) {
        txtLabel.setText(label);
    }

    public TextView getTxtValue() {
        return txtValue;
    }

    public TextView getTxtLabel() {
        return txtLabel;
    }
}

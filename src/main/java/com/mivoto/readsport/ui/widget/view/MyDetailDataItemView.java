/*
 * Lays out one horizontal row in code. The title comes from android:text and takes the spare
 * width. It is followed by the first value, its unit, the second value and a fixed calorie label,
 * each wrapping its text. Callers fill the three middle fields through the setters, and both
 * values start as "0".
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.readsport.R;

/**
 * One sport of the exercise data screen: its name (android:text), a first value with its unit and
 * the calories burnt.
 */
public class MyDetailDataItemView extends LinearLayout {
    private final TextView value1, unit1, value2;

    public MyDetailDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView title = text(context, 1f);
        // Reads android:text from the layout's attributes. The TypedArray must be recycled once
        // the text is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        value1 = text(context, 0);
        unit1 = text(context, 0);
        value2 = text(context, 0);
        value1.setText("0");
        value2.setText("0");
        text(context, 0).setText(R.string.kcal);
    }

    private TextView text(Context context, float weight) {
        TextView t = new TextView(context);
        t.setTextColor(0xFF333333);
        t.setPadding(8, 8, 8, 8);
        // A weight above zero gets width 0, so the row's spare space sets its width; the other
        // views wrap their text.
        addView(t, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    public void setValue1(String value) {
        value1.setText(value);
    }

    public void setUnit1(String unit) {
        unit1.setText(unit);
    }

    public void setValue2(String value) {
        value2.setText(value);
    }
}

package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** One total of the personal centre: a number over its label (android:text). */
public class MyDataItemView extends ItemSelectorView {
    public MyDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }
}

/*
 * Adds no behaviour to AppCompatTextView. Only the inflation constructor is defined, so the class
 * can be named in XML layouts.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Value text of the data screens. */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

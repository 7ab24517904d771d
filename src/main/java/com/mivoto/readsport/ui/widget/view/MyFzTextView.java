package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Label text of the challenge and profile screens. */
public class MyFzTextView extends AppCompatTextView {
    public MyFzTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

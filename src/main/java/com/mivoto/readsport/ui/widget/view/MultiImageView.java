package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** Round avatar of the challenge podium. */
public class MultiImageView extends CircleImageView {
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

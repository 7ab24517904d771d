package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Summary strip above the blood pressure chart; holds what its layout puts in it. */
public class LineStatisticBloodPressureItemView extends LinearLayout {
    public LineStatisticBloodPressureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

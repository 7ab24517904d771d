package com.mivoto.readsport.ui.homepage.step.view;

import android.content.Context;
import android.util.AttributeSet;

/** Progress ring of the rope home page, drawn like the step ring. */
public class RopeProgressBar extends StepProgressBar {
    public RopeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

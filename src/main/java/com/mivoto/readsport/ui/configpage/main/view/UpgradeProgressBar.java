package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal firmware upgrade progress bar. */
public class UpgradeProgressBar extends ProgressBar {
    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

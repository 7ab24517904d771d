package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** Tab strip of the history screens. */
public class EnhanceTabLayout extends TabLayout {
    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
